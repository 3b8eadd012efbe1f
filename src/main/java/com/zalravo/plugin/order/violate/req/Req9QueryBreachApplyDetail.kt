/*
 * Fetches the details of one breach application by its id and expects a wrapped
 * RspQueryBreachApplyDetail reply.
 */
package com.zalravo.plugin.order.violate.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

data class Req9QueryBreachApplyDetail(var breachApplyId: String=""
) : BaseOrderRequest<BaseRsp<RspQueryBreachApplyDetail>>("mms-app/order/breach/queryBreachApplyDetail")
