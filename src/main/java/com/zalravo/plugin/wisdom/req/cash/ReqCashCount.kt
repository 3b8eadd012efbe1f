package com.zalravo.plugin.wisdom.req.cash

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest

/**
 *查询剩余提现次数
 */
class ReqCashCount(var depositType: String = "1") :
        BaseWisdomRequest<BaseRsp<RspCashCount>>(
                "als-pps-cal-platform/pps-app/account/deposit/queryDepositLeftTimes"
        )
