/*
 * Holds the fields of a carrier vehicle submission as mutable strings, bound to the relative path
 * passed to BaseNewRequest. The reply is typed as a BaseRsp wrapping a nullable ResultData.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

class ReqSubmitVehicle : BaseNewRequest<BaseRsp<ResultData?>>("mms-app/vehicle/carrier/submit") {
    /**
     * Nullable fields start empty but may be set to null; the others always hold a string, empty
     * when unset.
     */
    var vehicleId: String? = ""
    var userId: String = ""
    var carriageType: String = ""
    var plateNumber: String? = ""
    var roadTransportPermitUrl: String? = ""
    var vehicleOwner: String = ""
    var vehicleFlag: String? = ""
    var vehicleType: String = ""
    var triverPermitUrl: String? = ""
    var trailerPermitUrl: String = ""
    var trailerNewUrl: String? = ""
    var roadTransportDate: String = ""
    var vehicleLength: String = ""
    var vehicleWidth: String = ""
    var vehicleLoad: String = ""
    var plantainUrl: String = ""
    var remark: String = ""
    var vehicleHeight: String = ""
    var proofPictureUrl1: String = ""
    var proofPictureUrl2: String = ""
    var orderVerify: String = ""
    var selectOil: String = ""
    var businessPermit: String = ""
    var newEnergyType: String = ""
    var plateNumberColor: String = ""
}
