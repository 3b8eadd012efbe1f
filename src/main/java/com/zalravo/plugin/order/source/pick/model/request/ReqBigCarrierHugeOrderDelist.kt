/*
 * Describes one call to the bigCarrierHugeOrderDelist endpoint, whose reply is read as a BaseRsp
 * wrapping ResultData.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Every field is nullable and defaults to null, so callers set only the values they have.
 */
data class ReqBigCarrierHugeOrderDelist(
    var orderId: String? = null,  // 订单号
    // 给对应的选中司机
    var driverMobile: String? = null,
    var vehicleId: String? = null,

    var userCouponIds: String? = null, // 用户券 ids
    var bondMoneyCouponId: String? = null,
    var heavy: String? = null,
    var carrierPolicyFlag: String? = null,
): BaseOrderRequest<BaseRsp<ResultData>>("oms-app/order/bigCarrier/bigCarrierHugeOrderDelist")
