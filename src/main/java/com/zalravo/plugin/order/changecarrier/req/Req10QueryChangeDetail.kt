/*
 * Request for one change's details by changeId, sent to the queryChangeDetail path and answered as
 * RspChangeDetail.
 */
package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

data class Req10QueryChangeDetail(var changeId: String = "") : BaseOrderRequest<BaseRsp<RspChangeDetail>>(
    "oms-app/orderChange/queryChangeDetail"
)
