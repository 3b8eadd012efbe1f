package com.zalravo.certificate.driver.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Request for the mms-app/member/updateSeniorMemberInfo path, with a reply typed as
 * BaseRsp<ResultData>. Every field is a non-null String defaulting to an empty string, so an unset
 * field holds "" and is never null.
 */
data class ReqUpdateMemberInfo(
    //身份证正面 frontIdCardUrl
    var frontIdCardUrl: String = "",
    //身份证反面negativeIdCardUrl
    var negativeIdCardUrl: String = "",
    //资格证号码 qualificateNo
    var qualificateNo: String = "",
    //道路运输证正本 roadTransportPermitUrl
    var roadTransportPermitUrl: String = "",
    //驾驶证正本 driverLicUrl
    var driverLicUrl: String = "",
    //个人名下 车辆行驶证 personCarUrl
    var personCarUrl: String = "",
    //车辆 vehicleId
    var vehicleId: String = "",
    var plantainUrl: String = "", //驾驶证副本 plantainUrl
    var triverPermitUrl: String = "",//从业资格证正本 triverPermitUrl
    var trailerNewUrl: String = "",//挂车 trailerNewUrl

    var driverLicUrlSupplement: String = "",//驾驶人证件
    var roadTransportPermitSupplement: String = "",//道路运输证
    var drivingLicenseSupplement: String = "",//行驶证
    var carBodyDrivingLicenseSupplement: String = "",//挂车行驶证
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/member/updateSeniorMemberInfo")
