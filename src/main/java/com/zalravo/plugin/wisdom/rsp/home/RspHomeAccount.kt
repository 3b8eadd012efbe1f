package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

/**
 * 账户首页金额：余额、授信额、近期收支、冻结金额
 */
class RspHomeAccount : ResultData() {
    var accountBalance: String = ""
    /** "1": the account has credit money, shown instead of the balance */
    var haveCreditMoney: String = ""
    var accountCredit: String = ""
    var lastIncome: String = ""
    var lastOutcome: String = ""
    var accountFreeze: String = ""
}
