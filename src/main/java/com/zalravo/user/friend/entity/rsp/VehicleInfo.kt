package com.zalravo.user.friend.entity.rsp

/**
 * Every field is a string defaulting to empty, including the load, flag and status values.
 */
data class VehicleInfo(
    var vehicleLoad: String = "",//额定载重
    var createdTime: String = "",//认证时间
    var plantainUrl: String = "",//头像
    var vehicleFlag: String = "",//认证状态
    var vehicleId: String = "",//车辆id
    var plateNumber: String = "",//车牌号
    var vehicleType: String = "",//车型
    var vehicleStatus: String = "",//出车状态
)
