package com.zalravo.plugin.wisdom.req.bank

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.BaseWisdomRequest

/**
 * 校验代办支付人是否授权
 */
class ReqHaveAuthRelationBank  : BaseWisdomRequest<BaseRsp<ResultData>>(
    "als-pps-cal-platform/pps-app/account/bankRelative/isHaveAuth",
)
