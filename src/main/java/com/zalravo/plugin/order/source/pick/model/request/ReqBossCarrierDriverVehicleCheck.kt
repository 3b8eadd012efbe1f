package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.pick.entity.ECarBossCheck

/**
 * Whether a driver may use the vehicle with this plate for the order, or needs its boss first.
 */
class ReqBossCarrierDriverVehicleCheck(var orderId: String? = "", var plateNumber: String? = "") :
    BaseOrderRequest<BaseRsp<ECarBossCheck>>("oms-app/carrier/common/bossCarrierDriverVehicleCheck")
