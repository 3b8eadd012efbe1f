/*
 * Holds one rental-vehicle bill entry. Every field defaults to an empty string, and only
 * operateType may be null.
 */
package com.zalravo.plugin.wisdom.rental.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 租赁车账单详情
 */
class RspRentalBudgetDetail : ResultData() {
    var imei: String = ""
    var operateType: String? = ""
    var abstractRemark: String = ""
    var money: String = ""
    var operaTime: String = ""
    var remark: String = ""
    var balanceMoney: String = ""
}
