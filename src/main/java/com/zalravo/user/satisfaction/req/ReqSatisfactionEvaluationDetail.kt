/*
 * Request that carries the evaluateId whose details viewEvaluate returns.
 * SatisfactionEvaluationDetailModel sets the id before sending.
 */
package com.zalravo.user.satisfaction.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.user.satisfaction.rsp.RspSatisfactionEvaluationDetail

data class ReqSatisfactionEvaluationDetail(
    var evaluateId : String = ""
) : BaseOrderRequest<BaseRsp<RspSatisfactionEvaluationDetail>>(
    "mms-app/consultationEvaluate/viewEvaluate"
)
