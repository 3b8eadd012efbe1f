/*
 * Sends an optional data string, null by default, to checkCanAddVehicle; the reply wraps
 * CheckCanAddVehicleRes.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class CheckCanAddVehicleReq(
    val data: String? = null
) : BaseNewRequest<BaseRsp<CheckCanAddVehicleRes>>("mms-app/vehicle/checkCanAddVehicle")
