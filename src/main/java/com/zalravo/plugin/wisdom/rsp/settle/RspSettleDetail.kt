/*
 * Mutable ResultData response for a settlement awaiting payment, adding districts, model, unit,
 * weight, bond freeze and unfreeze amounts, freight type and delist money to the list entry's
 * fields, all empty-string defaults.
 */
package com.zalravo.plugin.wisdom.rsp.settle

import com.zalravo.comm.http.entity.ResultData

/**
 * des    :待支付结算详情
 */
class RspSettleDetail : ResultData() {

    var orderId: String = ""
    var despatchCity: String = ""
    var despatchDis: String = ""
    var deliverCity: String = ""
    var deliverDis: String = ""
    var orderModel: String = ""
    var settleMoney: String = ""
    var slipLoad: String = ""
    var unit: String = ""
    var settleTime: String = ""
    var weight: String = ""
    var bondFreezeMoney: String = ""
    var bondUnfreezeMoney: String = ""
    var freightType: String = ""
    var delistMoney: String = ""
}
