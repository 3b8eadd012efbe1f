/*
 * Requests the order config path for one order, typed with BaseRsp<EOilInfo> through
 * BaseOrderRequest.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.pick.entity.EOilInfo

/**
 * orderId has no default, so every instance must be given one.
 */
data class ReqQueryOrderConfig(var orderId: String
) : BaseOrderRequest<BaseRsp<EOilInfo>>("oms-app/carrier/common/queryOrderConfig")
