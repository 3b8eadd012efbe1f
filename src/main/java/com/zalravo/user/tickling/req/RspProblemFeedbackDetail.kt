package com.zalravo.user.tickling.req

import com.zalravo.comm.http.entity.ResultData

/**
 * One feedback record in full: what was sent and the platform's reply, if any.
 */
data class RspProblemFeedbackDetail(
    var problemId: String = "",// 问题编号
    var state: String = "",// 状态
    var problemDescription: String = "",// 问题描述
    var orderId: String = "",// 订单号
    var contacter: String = "",// 提交人
    var contacterPhone: String = "",// 提交人电话
    var replyContent: String = ""// 处理回复
) : ResultData()
