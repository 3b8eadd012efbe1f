/*
 * Carries count fields as strings and a pending-task list on a ResultData response; the extension
 * functions below turn each count into an Int, using 0 whenever the string does not parse.
 */
package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.ResultData

data class RspCornerMarker(
    // 消息条数
    var messageCount: String = "",
    // 订单数
    var orderCount: String = "",
    var mCenterCount: String = "",
    // 装货数量
    var loadingNum: String = "",
    // 卸货数量
    var unloadingNum: String = "",
    // 待办任务列表
    var rootArray: MutableList<RspPendingTask> = mutableListOf()
) : ResultData()

fun RspCornerMarker.formatMessageCount(): Int {
    /**
     * For example "12" gives 12, while "", "3.5" or a number beyond Int range gives 0.
     */
    return messageCount.toIntOrNull() ?: 0
}

fun RspCornerMarker.formatOrderCount(): Int {
    return orderCount.toIntOrNull() ?: 0
}

fun RspCornerMarker.formatCenterCount(): Int {
    return mCenterCount.toIntOrNull() ?: 0
}

fun RspCornerMarker.formatLoadingNum(): Int {
    return loadingNum.toIntOrNull() ?: 0
}

fun RspCornerMarker.formatUnloadingNum(): Int {
    return unloadingNum.toIntOrNull() ?: 0
}
