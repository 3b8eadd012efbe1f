/*
 * Holds one bid by a carrier company on a single order, posted to the big-carrier bidding path
 * with a plain result reply; unlike the other offer requests it has no oil-card fields.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * A carrier company's offer on a single order, naming its driver and plate.
 */
class ReqOfferCysOrderBidding : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/order/bigCarrier/bigCarrierOrderBidding") {
    var orderId: String? = null
    var carrierMoney: String? = null
    var heavy: String? = null
    var checkedId: String? = null
    var expectValidityHours: String? = null
    var bondMoneyCouponId: String? = null
    var plateNumber: String? = null
    /**
     * The driver is named by name and mobile here, not by a user id as in the boss offers.
     */
    var driverName: String? = null
    var driverMobile: String? = null
    var carrierPolicyFlag: String? = null
    var arriveTime: String? = null
}
