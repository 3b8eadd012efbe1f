package com.zalravo.user.vehicleuse.bean

/**
 * A request to use one of the fleet boss's vehicles for an order: state "0" to examine, "1"
 * agreed, "2" rejected; isYard "0" a single order, otherwise a batch order.
 */
class VehicleUseBean {
    var id: String? = null
    var orderId: String? = null
    var isYard: String? = null
    var createdTime: String? = null
    var createdByName: String? = null
    var plateNumber: String? = null
    var state: String? = null
}
