/*
 * Sends one plate number to the vehicle transport check path, typed with BaseRsp<ResultData>.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * plateNumber is nullable and defaults to empty.
 */
data class ReqVehicleTransportCheck(var plateNumber: String? = ""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/carrier/common/vehicleTransportCheck")
