package com.zalravo.certificate.vehiclemanage.enterprise.bean

/**
 *  车辆长度类型
 */
data class VehicleLeghtType(var id: String, var value: String)
