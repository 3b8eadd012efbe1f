/*
 * Sends a decision to oms-app/orderChange/decideChange through BaseOrderRequest, expecting
 * BaseRsp<ResultData>.
 */
package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Both fields are nullable and default to empty strings.
 */
data class ReqMessageDecideChange(
    var carrierState: String? = "", // 0:代表不同意，1:代表同意
    var changeId: String? = "" //  变更Id
) : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/orderChange/decideChange")
