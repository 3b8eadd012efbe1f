package com.zalravo.plugin.order.waybill.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * @des  根据运单id 查询异常审核状态
 */
class ReqExceptionTypeByOrderId(
    var orderId: String? = "",
    var exceptionType: String? = ""
) : BaseNewRequest<BaseRsp<RspExceptionTypeByOrderId>>("oms-app/order/receipt/queryExceptionOrderExamineInfoByOrderId")
