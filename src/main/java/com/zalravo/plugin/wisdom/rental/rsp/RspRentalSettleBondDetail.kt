/*
 * Holds one freeze or unfreeze record's details. Every field is a non-null string defaulting to
 * empty.
 */
package com.zalravo.plugin.wisdom.rental.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 租赁车冻结/解冻记录详情
 */
class RspRentalSettleBondDetail : ResultData() {
    var freezeImei: String = ""
    var title: String = ""
    var abstractRemark: String = ""
    var createTime: String = ""
    var remark: String = ""
    var money: String = ""
}
