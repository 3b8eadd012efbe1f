package com.zalravo.plugin.order.violate.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * 违约申请数量 (shown as the badge of the applications tab)
 */
class Req1QueryBreachApplyCount : BaseOrderRequest<BaseRsp<Rsp1QueryBreachApplyCount>>("mms-app/order/breach/queryBreachApplyCount")
