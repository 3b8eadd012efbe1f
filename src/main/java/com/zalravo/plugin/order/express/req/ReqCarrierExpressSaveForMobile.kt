/*
 * Request that sends an order's waybill number and express company to the
 * carrierExpressSaveForMobile path and expects a BaseRsp wrapping ResultData.
 */
package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqCarrierExpressSaveForMobile(
    var orderId: String = "",
    var expressNum: String? = null,//运单号
    var expressCompany: String? = null,//快递公司名称
    var searchType: String = ""
) : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/order/express/carrierExpressSaveForMobile") {

}
