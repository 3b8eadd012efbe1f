/*
 * Has the same shape as the order config request but targets the strong oil flag path, also typed
 * with EOilInfo.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.pick.entity.EOilInfo

/**
 * A plain class, so unlike the data-class requests it has no generated equals, hashCode or copy.
 */
class ReqQueryStrongOilFlag(var orderId: String
) : BaseOrderRequest<BaseRsp<EOilInfo>>("oms-app/carrier/common/queryStrongOilFlag")
