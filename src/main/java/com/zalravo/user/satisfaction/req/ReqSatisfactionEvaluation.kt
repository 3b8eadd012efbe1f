/*
 * Request for one page of evaluations, sent to the listEvaluate path and typed to return a paged
 * list of RspSatisfactionEvaluation.
 */
package com.zalravo.user.satisfaction.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.user.satisfaction.rsp.RspSatisfactionEvaluation

data class ReqSatisfactionEvaluation(
    var evaluateFlag: String = "",
    var nowPage: Int = 1,
    var pageSize: Int = 10
) : BaseOrderRequest<BaseRsp<PageList<RspSatisfactionEvaluation>>>(
    "mms-app/consultationEvaluate/listEvaluate"
)
