/*
 * Describes a reply request for order exception feedback, passing its endpoint path and the
 * BaseRsp<ResultData> response type to BaseNewRequest.
 */
package com.zalravo.user.tickling.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * All five fields default to empty strings, so callers can set only the ones they need.
 */
data class ReqReplyAndNoReply(
    var readState: String = "",//<string>,非必须) 读取状态
    var orderId: String = "",//<string>,非必须) 订单id
    var informTemplateId: String = "",//<string>,非必须) 模板id
    var feedbackContent: String = "",//<string>,非必须) 反馈内容
    var feedbackContentImg: String = ""//<string>,非必须) 反馈文件ID
) :
    BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/exceptionFeedbackReason/replyAndNoReply")
