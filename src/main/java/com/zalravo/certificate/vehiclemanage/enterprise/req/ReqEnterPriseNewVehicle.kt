/*
 * Request body for adding an enterprise vehicle; the caller fills it and passes it to
 * addCteVehicle in the view model. Every field is a mutable string that defaults to empty. A few
 * photo-URL fields are nullable String?, while the rest are non-null.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Binds the request to the "mms-app/vehicle/logistics/add" path. Its BaseRsp<ResultData> type
 * parameter matches the IResult type that addCteVehicle expects.
 */
class ReqEnterPriseNewVehicle : BaseNewRequest<BaseRsp<ResultData>>("mms-app/vehicle/logistics/add") {
    /**
     * Stays empty unless the caller sets it, even though this is an add request; the update
     * request carries the same field to identify the vehicle.
     */
    var vehicleId: String = ""

    // 	所属企业/司机ID
    var userId: String = ""

    //   	车厢类型（对应数据字典）
    var carriageType: String = ""

    // 	车牌号
    var plateNumber: String = ""

    //     	道路运输证正面照片
    var roadTransportPermitUrl: String? = ""

    //    车主
    var vehicleOwner: String = ""

    // 	挂靠标识：0挂靠，1自有，2外雇
    var vehicleFlag: String = ""

    // 	车辆箱型（对应数据字典）

    var vehicleType: String = ""

    // 	司机驾驶证照片
    var triverPermitUrl: String? = ""

    // 	挂车行驶证照片
    var trailerPermitUrl: String = ""

    // 		挂车登记证照片
    var trailerNewUrl: String? = ""

    // 道路运输证有效期
    var roadTransportDate: String = ""

    // 运营证号
    var roadCertificateNum: String = ""

    // 车长
    var vehicleLength: String = ""
    // 车宽
    var vehicleWidth: String = ""

    // 车载
    var vehicleLoad: String = ""

    // 备注
    var remark: String = ""

    // 高度
    var vehicleHeight: String = ""

    // 能证明拥有车辆的凭证1
    var proofPictureUrl1: String? = ""

    // 能证明拥有车辆的凭证2
    var proofPictureUrl2: String? = ""


    /**
     * 订单核实
     * 1需要核实，0不需要核实
     */
    var orderVerify: String = ""


    /**
     * 用油类别
     */
    var selectOil: String = ""


    /**
     * 业务许可证照片
     */
    var businessPermit: String = ""


    /**
     * 新能源类型
     */
    var newEnergyType: String = ""

    /**
     * 车辆性质
     * 0 自有  1 挂靠  2 外雇    车辆互认专用
     */
    var ownFlag: String = ""
}
