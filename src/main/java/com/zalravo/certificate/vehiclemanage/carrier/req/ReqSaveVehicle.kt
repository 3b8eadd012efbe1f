/*
 * Request body for mms-app/vehicle/carrier/add; the reply carries a nullable ResultData. It takes
 * no constructor parameters, so callers set its mutable fields after construction. Every field is
 * a nullable String that starts empty, so an unset field holds the empty string, not null.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

class ReqSaveVehicle : BaseNewRequest<BaseRsp<ResultData?>>("mms-app/vehicle/carrier/add") {
    var vehicleId: String? = ""
    var userId: String? = ""
    var carriageType: String? = ""
    var plateNumber: String? = ""
    var roadTransportPermitUrl: String? = ""
    var vehicleOwner: String? = ""
    var vehicleFlag: String? = ""
    var vehicleType: String? = ""
    var triverPermitUrl: String? = ""
    var trailerPermitUrl: String? = ""
    var trailerNewUrl: String? = ""
    var roadTransportDate: String? = ""
    /**
     * Dimensions and load travel as strings, so any number formatting is left to the caller.
     */
    var vehicleLength: String? = ""
    var vehicleWidth: String? = ""
    var vehicleLoad: String? = ""
    var plantainUrl: String? = ""
    var remark: String? = ""
    var vehicleHeight: String? = ""
    var proofPictureUrl1: String? = ""
    var proofPictureUrl2: String? = ""
    var orderVerify: String? = ""
    var selectOil: String? = ""
    var businessPermit: String? = ""

    //新能源类型
    var newEnergyType: String? = ""

    //车牌颜色
    var plateNumberColor: String? = ""
}
