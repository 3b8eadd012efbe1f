/*
 * Requests an order's data for a change, identified by orderId, which defaults to an empty string.
 */
package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

class ReqChangeOverLoad(
    var orderId: String = "",
) : BaseOrderRequest<BaseRsp<RspChangeOverLoad>>(
    "oms-app/orderChange/orderChangeQueryOrderBean") {
}
