package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * 批量承运 （报价）
 * */
data class ReqBigCarrierBatchOrderBidding(
    var hugeOrderId: String? = null,
    var carrierMoney: String? = null,  // 报价
    var heavy: String? = null,
    var checkedId: String? = null,
    var bondMoneyCouponId: String? = null,
    var driverMobile: String? = null, // 司机
    var driverName: String? = null,
    var plateNumber: String? = null, // 车辆
    var vehicleId: String? = null,
    var expectValidityHours: String? = null,
    var money: String? = null,
    var carrierPolicyFlag: String? = null,
): BaseOrderRequest<BaseRsp<ResultData>>("oms-app/order/bigCarrier/bigCarrierBatchOrderBidding")
