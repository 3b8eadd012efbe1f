package com.zalravo.plugin.order.navigation.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 参数 orderId 订单id  获取该订单坐标信息
 */
class ReqOrderCoordinate(
    var orderId: String = ""
) : BaseNewRequest<BaseRsp<OrderCoordinate>>("oms-app/order/common/queryOrderCoordinate")
