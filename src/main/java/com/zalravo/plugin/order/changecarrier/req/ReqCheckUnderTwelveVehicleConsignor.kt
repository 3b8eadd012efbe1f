package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 *
 * @param vehicleId 车辆id
 * @param consignorUserId 货主用户ID
 */
data class ReqCheckUnderTwelveVehicleConsignor(
    var vehicleId: String? = "",
    var consignorUserId: String? = "",
) : BaseNewRequest<BaseRsp<ResultData>>(
    "oms-app/carrier/common/checkUnderTwelveVehicleConsignor")
