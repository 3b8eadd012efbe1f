/*
 * Request to cancel following one consignor, identified by followId, answered with a BaseRsp of
 * ResultData.
 */
package com.zalravo.plugin.order.source.follow.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqCancelFollowConsignor(var followId: String = "") : BaseOrderRequest<BaseRsp<ResultData>>("mms-app/follow/cancelFollowConsignor")
