/*
 * Reply that carries the bank payment page address for a card recharge.
 */
package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

/**
 * 银行卡充值：银行支付页面地址
 */
class RspBank : ResultData() {
    var rechargeUrl: String = ""
}
