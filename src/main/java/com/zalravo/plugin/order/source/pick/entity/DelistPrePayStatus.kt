package com.zalravo.plugin.order.source.pick.entity

import com.zalravo.comm.http.entity.ResultData

/**
 * Freight prepayment offered on a boss delist. preStatus "0" none, "1" on by default, "2" shown but
 * locked off; creditAmount "1" comes with a notice. serviceMoney and weight are refreshed by the
 * screen as the weight is typed.
 */
class DelistPrePayStatus : ResultData() {
    var preStatus: String? = ""
    var creditAmount: String? = ""
    var serviceMoney: String? = ""
    var preRatio: String? = ""
    var pbCarrierMoney: String? = ""
    var pbCarrierUnitMoney: String? = ""
    var serviceCoefficient: String? = ""
    var freightType: String? = ""
    var weight: String? = ""
}
