/*
 * Result of a recharge or transfer out: bank name, bank number and money.
 */
package com.zalravo.plugin.wisdom.rsp.cash

import com.zalravo.comm.http.entity.ResultData

/**
 * 充值/转出结果
 */
class RspCashResult : ResultData() {
    var bankName: String = ""
    var bankNo: String = ""
    var money: String = ""
}
