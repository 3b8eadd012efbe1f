package com.zalravo.plugin.wisdom.req.bank

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.rsp.bank.RspCheckProtocol

/**
 * 是否签署协议
 */
class ReqCheckProtocol : BaseWisdomRequest<BaseRsp<RspCheckProtocol>>(
    "als-pps-cal-platform/pps-app/account/checkIsSignAgreement",
)
