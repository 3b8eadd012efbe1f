/*
 * Reply body for CheckCanAddVehicleReq, carrying a single canAddVehicle flag.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req

import com.zalravo.comm.http.entity.ResultData

data class CheckCanAddVehicleRes(
    val canAddVehicle: Boolean
) : ResultData()
