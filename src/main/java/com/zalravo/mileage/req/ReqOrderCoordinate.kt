/*
 * Declares the request that queries an order's coordinates by order ID, answered with an
 * OrderCoordinate wrapped in BaseRsp.
 */
package com.zalravo.mileage.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.mileage.entity.OrderCoordinate

class ReqOrderCoordinate(var orderId:String = "") :
    BaseNewRequest<BaseRsp<OrderCoordinate>>("oms-app/order/common/queryOrderCoordinate") {
}
