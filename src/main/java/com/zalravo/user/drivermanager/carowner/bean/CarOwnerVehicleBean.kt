package com.zalravo.user.drivermanager.carowner.bean

/**
 * One of the fleet boss's vehicles a driver can be assigned to.
 */
class CarOwnerVehicleBean {
    var vehicleId: String? = null
    var plateNumber: String? = null
    var vehicleType: String? = null
    var vehicleLength: String? = null
    var vehicleWidth: String? = null
    var vehicleHeight: String? = null
    var vehicleLoad: String? = null
}
