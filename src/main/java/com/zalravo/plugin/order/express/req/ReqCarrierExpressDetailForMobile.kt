/*
 * Requests the carrier express detail for one order, keyed by an order id that is empty by
 * default.
 */
package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqCarrierExpressDetailForMobile(
    var orderId: String = ""
) :
    BaseOrderRequest<BaseRsp<RspCarrierExpressDetailForMobile>>("oms-app/order/express/carrierExpressDetailForMobile")
