/*
 * One unsettled transaction in a list. Every field is nullable, though each one starts as an empty
 * string.
 */
package com.zalravo.plugin.wisdom.rsp.unsettle

/**
 * 一条未结算交易
 */
class RspUnSettle {
    var detailId: String? = ""
    var despatchCity: String? = ""
    var deliverCity: String? = ""
    var cargoName: String? = ""
    var slipLoad: String? = ""
    var receiveTime: String? = ""
    var receiveMoney: String? = ""
}
