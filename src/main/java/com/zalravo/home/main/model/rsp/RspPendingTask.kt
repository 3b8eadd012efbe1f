/*
 * Describes one pending task; every field defaults to an empty string except data, which callers
 * must supply.
 */
package com.zalravo.home.main.model.rsp

data class RspPendingTask(
    // 任务标题
    var taskTitle: String = "",
    // 任务类型标识
    var taskType: String = "",
    // 任务索引
    var taskIndex: String = "",
    // 任务数量
    var taskCount: String = "",
    // 车辆ID
    var vehicleId: String = "",
    // 过期证照列表
    var data: MutableList<Expire>
)
