/*
 * Holds one rental-vehicle withdrawal record. depositState and depositType may be null, and the
 * other fields default to empty strings.
 */
package com.zalravo.plugin.wisdom.rental.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 租赁车提现详情
 */
class RspRentalCashDetail : ResultData() {
    var imei: String = ""
    var depositState: String? = ""
    var depositType: String? = ""
    var depositBankName: String = ""
    var createTime: String = ""
    var remark: String = ""
    var money: String = ""
}
