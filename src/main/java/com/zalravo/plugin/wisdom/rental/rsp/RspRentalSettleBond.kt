/*
 * Holds one freeze or unfreeze row, and unlike the detail types it does not extend ResultData.
 */
package com.zalravo.plugin.wisdom.rental.rsp

/**
 * 租赁车冻结/解冻记录
 */
class RspRentalSettleBond {
    var freezeId: String = ""
    var operateRemark: String = ""
    var abstractRemark: String = ""
    var createTime: String = ""
    var money: String = ""
}
