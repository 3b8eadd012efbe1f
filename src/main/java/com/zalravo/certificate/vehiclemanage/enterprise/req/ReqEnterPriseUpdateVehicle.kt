package com.zalravo.certificate.vehiclemanage.enterprise.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 企业编辑车辆信息
 *
 */

class ReqEnterPriseUpdateVehicle: BaseNewRequest<BaseRsp<ResultData>>("mms-app/vehicle/logistics/update"){

    /**
     * Identifies the vehicle to change. This body has plantainUrl, which the add request lacks,
     * and has no ownFlag, which the add request has.
     */
    var vehicleId  = ""   //车辆id

    var userId  = ""  //  	车主ID

    var carriageType  = ""  //   	车厢类型（对应数据字典）

    var plateNumber  = "" // 	车牌号

    var roadTransportPermitUrl  = ""  //     	道路运输证正面照片

    var vehicleOwner  = ""  //    车主

    /**
     * Lists only 0 and 1, while the add request also lists 2 for 外雇.
     */
    var vehicleFlag  = ""  // 	挂靠标识：0挂靠，1自有

    var vehicleType  = ""  // 	车辆箱型（对应数据字典）
    var triverPermitUrl  = ""  // 	司机驾驶证照片
    var trailerPermitUrl  = ""  // 	挂车行驶证照片
    var trailerNewUrl  = ""  // 		挂车登记证照片

    var roadTransportDate  = ""  // 道路运输证有效期
    var roadCertificateNum  = ""   // 运营证号

    var vehicleLength  = ""   // 车长
    var vehicleWidth  = ""  // 车宽
    var vehicleLoad  = ""   // 车载

    var plantainUrl  = ""
    var remark  = ""   // 备注

    var vehicleHeight  = ""  // 高度

    var proofPictureUrl1  = ""  // 能证明拥有车辆的凭证1
    var proofPictureUrl2  = ""  //  能证明拥有车辆的凭证2


    /**
     * 订单核实
     * 1需要核实，0不需要核实
     */
    var orderVerify: String = ""

    var selectOil: String = ""        //   用油类别

    var businessPermit: String = ""         //  业务许可证照片

    var newEnergyType: String = ""         //  新能源类型
}
