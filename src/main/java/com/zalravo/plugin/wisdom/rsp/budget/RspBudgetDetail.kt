/*
 * Detail of one ledger entry. Every field starts non-null: the strings start empty, and
 * depositInfo and rechargeInfo start as empty objects.
 */
package com.zalravo.plugin.wisdom.rsp.budget

import com.zalravo.comm.http.entity.ResultData

/**
 * 账单详情；提现单带 depositInfo，充值单带 rechargeInfo
 */
class RspBudgetDetail : ResultData() {
    var tradeImei: String = ""
    var title: String = ""
    /** 1 已提交待审核, 2 失败, other: 成功 */
    var tradingState: String = ""
    var abstractRemark: String = ""
    var createTime: String = ""
    var remark: String = ""
    var money: String = ""
    var balanceMoney: String = ""
    var depositInfo: RspCashDetail = RspCashDetail()
    var rechargeInfo: RspRechargeDetail = RspRechargeDetail()
}
