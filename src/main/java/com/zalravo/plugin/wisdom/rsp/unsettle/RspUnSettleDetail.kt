/*
 * Detail reply for ReqUnSettleDetail. All twelve fields are strings that start empty, and together
 * they cover the order, its route, the cargo and the money.
 */
package com.zalravo.plugin.wisdom.rsp.unsettle

import com.zalravo.comm.http.entity.ResultData

/**
 * 未结算交易详情
 */
class RspUnSettleDetail : ResultData() {
    var orderId: String = ""
    var receiveTime: String = ""
    var receiveMoney: String = ""
    var despatchCity: String = ""
    var despatchDis: String = ""
    var deliverCity: String = ""
    var deliverDis: String = ""
    var freightType: String = ""
    var delistMoney: String = ""
    var weight: String = ""
    var cargoCategory: String = ""
    var slipLoad: String = ""
}
