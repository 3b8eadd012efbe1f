/*
 * Carries an order id and a detail id to the carrierBackOrderApply endpoint, with the reply typed
 * as BaseRsp of ResultData.
 */
package com.zalravo.plugin.order.waybill.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqCarrierBackOrderApply(
    var orderId: String = "",
    var detailId: String = ""
) : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/order/consignor/carrierBackOrderApply")
