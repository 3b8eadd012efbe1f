package com.zalravo.plugin.order.violate.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * 撤回违约申请
 */
data class Req11RetractBreachApply(var orderId: String = "",
                                   var breachApplyId: String = ""
) : BaseOrderRequest<BaseRsp<ResultData>>("mms-app/order/breach/retractBreachApply")
