/*
 * Request body for the add endpoint passed to BaseNewRequest, with its response typed as
 * BaseRsp<ResultData>. Every field is a nullable String that starts as an empty string, so fields
 * the caller never sets hold empty text rather than null.
 */
package com.zalravo.certificate.vehiclemanage.carowner.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

class ReqCarOwnerNewVehicle : BaseNewRequest<BaseRsp<ResultData>>("mms-app/vehicle/carrierBoss/add") {

    /**
    车辆id
     */
    var vehicleId: String? = ""
    /**
     * 车主id
     */
    var userId: String? = ""
    /**
     * 车长类型
     */
    var carriageType: String? = ""
    /**
     * 车牌号
     */
    var plateNumber: String? = ""
    /**
     * 车辆行驶证（主车）
     */
    var roadTransportPermitUrl: String? = ""

    var vehicleOwner: String? = ""
    /**
     * 车辆所有权标识
     */
    var vehicleFlag: String? = ""
    /**
     * 车辆类型
     */
    var vehicleType: String? = ""
    /**
     * 驾驶证
     */
    var triverPermitUrl: String? = ""
    /**
     * 挂车行驶证
     */
    var trailerPermitUrl: String? = ""
    /**
     * 新增挂车行驶证
     */
    var trailerNewUrl: String? = ""
    /**
     * 车辆注册日期
     */
    var roadTransportDate: String? = ""
    /**
     * 车长
     */
    var vehicleLength: String? = ""

    var vehicleWidth: String? = ""
    /**
     *  载重
     */
    var vehicleLoad: String? = ""
    /**
     * 车头照url
     */
    var plantainUrl: String? = ""

    var remark: String? = ""

    var vehicleHeight: String? = ""
    /**
     * 人车证件照
     */
    var proofPictureUrl1: String? = ""

    var proofPictureUrl2: String? = ""

    var proofPictureUrl3: String? = ""

    /**
     * ReqUpdateOrderVerify sends this same field name, paired with vehicleId, to its own update
     * endpoint.
     */
    var orderVerify: String? = ""
    /**
     * 加油卡类型
     */
    var selectOil: String? = ""
    /**
     * 道路运输经营许可证
     */
    var businessPermit: String? = ""
    /**
     * 人车照
     */
    var personCarPictureUrl: String? = ""
    /**
     * 新能源车辆类型
     */
    var newEnergyType: String? = ""
    /**
     * 是否自有车
     */
    var ownFlag: String? = ""

    var plateNumberColor: String? = ""
}
