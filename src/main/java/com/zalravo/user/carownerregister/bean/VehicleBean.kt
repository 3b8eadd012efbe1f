package com.zalravo.user.carownerregister.bean

/**
 * One of the carrier's vehicles, offered when a fleet boss is linked to it.
 */
class VehicleBean {
    var vehicleId: String? = null
    var plateNumber: String? = null
}
