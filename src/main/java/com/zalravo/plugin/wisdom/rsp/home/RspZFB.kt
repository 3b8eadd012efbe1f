/*
 * Alipay recharge reply; rechargeUrl carries the Alipay order information.
 */
package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

/**
 * 支付宝充值：支付宝订单信息
 */
class RspZFB : ResultData() {
    var rechargeUrl: String = ""
}
