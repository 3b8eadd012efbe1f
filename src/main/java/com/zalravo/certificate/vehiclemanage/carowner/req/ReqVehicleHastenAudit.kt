/*
 * Request that posts one vehicle ID to the hasten-audit endpoint and expects a BaseRsp wrapping an
 * optional RspHastenAudit.
 */
package com.zalravo.certificate.vehiclemanage.carowner.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqVehicleHastenAudit(
    //车辆ID
    var vehicleId: String? = "",
) : BaseNewRequest<BaseRsp<RspHastenAudit?>>("mms-app/vehicle/hastenAudit")
