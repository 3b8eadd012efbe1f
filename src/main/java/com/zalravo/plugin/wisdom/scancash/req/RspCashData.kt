/*
 * Carries a cash-deposit response as mutable strings that all default to empty, and extends
 * ResultData so it can be used as a response entity.
 */
package com.zalravo.plugin.wisdom.scancash.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Every field is a String, so the amount and the times stay as text and are never parsed here.
 */
data class RspCashData(var authToken: String = "",
                       var depositName: String = "", // 姓名
                       var depositBankName: String = "", // 开户银行
                       var depositBankCardNumber: String = "",//开户账号
                       var depositTime: String = "",
                       var depositMoney: String = "", //金额
                       var checkState: String = "",
                       var expireTime: String = "")
    : ResultData()
