package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.pick.entity.ECheckRecords

/**
 * Check records of a heavy truck for an order.
 */
class ReqQueryCheckRecords(var orderId: String? = "", var vehicleId: String? = "") :
    BaseOrderRequest<BaseRsp<ECheckRecords>>("oms-app/carrier/common/queryCheckRecords")
