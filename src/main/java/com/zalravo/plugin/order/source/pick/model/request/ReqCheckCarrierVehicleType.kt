package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * checkCarrierVehicleType 接口
 * */
data class ReqCheckCarrierVehicleType(
    var driverUserId: String? = "",
    var vehicleId: String? = "",
): BaseNewRequest<BaseRsp<CheckVehicleType>>("oms-app/carrier/common/checkCarrierVehicleType")
