package com.zalravo.plugin.wisdom.req.cash

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList

/**
 * 现金账户-绑定银行卡
 */
class ReqCashBank : BaseWisdomRequest<BaseRsp<PageList<RspBankList>>>(
    "als-pps-cal-platform/pps-app/account/bankCard/queryOwnerCardList"
)
