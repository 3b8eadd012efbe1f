/*
 * Sends an order id to the carrier deposit adjust endpoint and receives a generic result.
 */
package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

class ReqCarrierAdjust(
    var orderId: String? = null
) :
    BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/carrier/deposit/carrierAdjust")
