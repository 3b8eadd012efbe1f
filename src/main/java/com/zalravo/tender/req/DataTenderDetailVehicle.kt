/*
 * Carries a vehicle's unit, type, length and load, all as plain strings.
 */
package com.zalravo.tender.req

/**
 * Every field defaults to an empty string.
 */
data class DataTenderDetailVehicle(var unit: String = "",
                               var vehicleType: String = "",  //车辆类型
                               var vehicleLength: String = "",  //车辆长度
                               var vehicleLoad: String = "" //车辆载重
)
