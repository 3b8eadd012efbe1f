package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * A carrier company's delist of a single order for its driver and vehicle.
 */
class ReqPickCysOrderDelist : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/order/bigCarrier/bigCarrierOrderDelist") {
    var orderId: String? = null
    var vehicleId: String? = null
    var driverMobile: String? = null
    var userCouponIds: String? = null
    var bondMoneyCouponId: String? = null
    var carrierPolicyFlag: String? = null
}
