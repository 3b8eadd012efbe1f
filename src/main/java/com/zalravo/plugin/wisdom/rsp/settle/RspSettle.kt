/*
 * ResultData response for one settlement entry: order id, route cities, money, load, time and
 * cargo name, each a read-only nullable string defaulting to empty.
 */
package com.zalravo.plugin.wisdom.rsp.settle

import com.zalravo.comm.http.entity.ResultData

/**
 * des    :待卸车结算
 */
class RspSettle : ResultData() {

    val orderId: String? = ""
    val despatchCity: String? = ""
    val deliverCity: String? = ""
    val settleMoney: String? = ""
    val slipLoad: String? = ""
    val settleTime: String? = ""
    val cargoName: String? = ""
}
