package com.zalravo.user.tickling.req

/**
 * One feedback record of the list: its ids, state code ("1" to "3", see formatState) and the
 * contact who sent it.
 */
data class RspProblemListData(
    var feedbackId: String = "",// 反馈编号
    var problemId: String = "",// 问题编号
    var state: String = "",// 状态
    var contacter: String = "",// 提交人
    var contacterPhone: String = ""// 提交人电话
)
