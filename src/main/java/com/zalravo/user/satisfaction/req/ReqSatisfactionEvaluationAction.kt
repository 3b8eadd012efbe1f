/*
 * Request that saves a rating for a consultation. The level and reason codes default to 5 and 6
 * unless the caller sets them.
 */
package com.zalravo.user.satisfaction.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqSatisfactionEvaluationAction(
    var consultationId: String = "",
    var evaluateLevel: Int = 5,
    var evaluateReason: Int = 6,
    var message: String = ""
) : BaseOrderRequest<BaseRsp<ResultData>>(
    "mms-app/consultationEvaluate/saveEvaluate"
)
