/*
 * Holds one rental-vehicle top-up record. state and channel may be null, and the other fields
 * default to empty strings.
 */
package com.zalravo.plugin.wisdom.rental.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 租赁车充值详情
 */
class RspRentalRecargeDetail : ResultData() {
    var imei: String = ""
    var state: String? = ""
    var channel: String? = ""
    var operaTime: String = ""
    var remark: String = ""
    var money: String = ""
}
