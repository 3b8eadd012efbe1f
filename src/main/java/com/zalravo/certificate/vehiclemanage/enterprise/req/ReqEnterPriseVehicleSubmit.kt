/*
 * Request body for submitting a logistics vehicle to the path mms-app/vehicle/logistics/submit,
 * with the reply typed as BaseRsp<ResultData>.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Every field starts as an empty string and may be set to null; there are two proof picture URLs.
 */
class ReqEnterPriseVehicleSubmit(
    var vehicleId: String? = "",
    var memberName: String? = "",
    var plateNumber: String? = "",
    var vehicleFlag: String? = "",
    var roadTransportPermitUrl: String? = "",
    var triverPermitUrl: String? = "",
    var trailerNewUrl: String? = "",
    var ownFlag: String? = "",
    var proofPictureUrl1:String? ="",
    var proofPictureUrl2:String? ="",
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/vehicle/logistics/submit") {
}
