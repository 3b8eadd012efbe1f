package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Asks the boss carrier of a vehicle to let the driver use it for the order.
 */
class ReqGoToApplicationMessage(
    var orderId: String? = "",
    var vehicleId: String? = "",
    var plateNumber: String? = "",
    var driverMobile: String? = "",
    var bossCarrierUserId: String? = ""
) : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/carrier/common/goToApplicationMessage")
