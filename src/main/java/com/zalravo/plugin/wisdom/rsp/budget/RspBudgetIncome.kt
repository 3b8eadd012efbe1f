package com.zalravo.plugin.wisdom.rsp.budget

/**
 * 一条账单流水
 */
class RspBudgetIncome {
    var recordId: String = ""
    /** 1 充值, 2 提现, other codes: settle, red envelope, receivables, deposit */
    var ordType: String = ""
    var title: String = ""
    var createTime: String = ""
    var plateNumber: String = ""
    var money: String = ""
    var tradingState: String = ""
}
