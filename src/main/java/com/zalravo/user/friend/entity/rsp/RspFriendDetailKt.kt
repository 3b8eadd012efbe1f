/*
 * Builds a display label for a vehicle's type and load.
 */
@file:JvmName("RspFriendDetailKt")

package com.zalravo.user.friend.entity.rsp

fun VehicleInfo.getFormatTypeMsg(): String {
    val sb = java.lang.StringBuilder()
    when(this.vehicleFlag){
        "1" ->{sb.append("普通")}
        "2" ->{sb.append("半挂")}
    }
    // Flag "2" with load "30" gives 半挂/30吨; an unmatched flag gives just /30吨.
    if (this.vehicleLoad.isNotEmpty()){
        sb.append("/"+this.vehicleLoad+"吨")
    }
    return sb.toString()
}
