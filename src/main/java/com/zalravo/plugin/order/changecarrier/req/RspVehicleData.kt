/*
 * Holds a vehicle's id, plate number and load as strings that default to empty, and toString
 * returns only the plate number.
 */
package com.zalravo.plugin.order.changecarrier.req

/**
 * @Description 车辆信息
 */
data class RspVehicleData(
    /** 车辆id */
    var vehicleId: String="",

    /** 车牌号 */
    var plateNumber: String="",

    /** 车辆载重 */
    var vehicleLoad: String=""
){
    override fun toString(): String {
        return plateNumber
    }
}
