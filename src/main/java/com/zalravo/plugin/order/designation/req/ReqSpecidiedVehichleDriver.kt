package com.zalravo.plugin.order.designation.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * 指定司机
 */
data class ReqSpecidiedVehichleDriver(
        var orderId: String = "",//	订单id
        var driverUserId: String = "",//	司机用户id
        var vehicleId: String = "",//	车辆id
        var isAdvance: String = "",//	是否发送预派单
) : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/carrier/common/bossAssignDriverVehicle")
