/*
 * Prepay order for a WeChat recharge. All seven fields are strings that are handed to WeChat as
 * they stand.
 */
package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

/**
 * 微信充值：预支付订单，字段原样交给微信
 */
class RspWX : ResultData() {
    var outTradeNo: String = ""
    var partnerid: String = ""
    var prepayid: String = ""
    var packaged: String = ""
    var noncestr: String = ""
    var timestamp: String = ""
    var sign: String = ""
}
