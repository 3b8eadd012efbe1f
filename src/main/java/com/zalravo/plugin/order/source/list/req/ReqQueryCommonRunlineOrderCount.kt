package com.zalravo.plugin.order.source.list.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Number of sources on the user's common run lines, for the route tab.
 */
class ReqQueryCommonRunlineOrderCount : BaseOrderRequest<BaseRsp<RspQueryCommonRunlineOrderCount>>("oms-app/order/source/queryCommonRunlineOrderCount")
