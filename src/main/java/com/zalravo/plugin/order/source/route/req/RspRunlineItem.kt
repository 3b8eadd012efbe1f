/*
 * Mutable data holder for one run line, with every field defaulting to empty.
 */
package com.zalravo.plugin.order.source.route.req

/**
 * Each of the two request-item lists starts as its own new list, and orderCount is kept as text.
 */
data class RspRunlineItem(
    var despatchPlace: String = "",
    var deliverPlace: String = "",
    var orderCount: String = "",
    var commonRouteId: String = "",
    var runlinelistStart: MutableList<ReqRunLineItem> = ArrayList(),
    var runlinelistEnd: MutableList<ReqRunLineItem> = ArrayList(),
    var vehicleType: String = "",
    var vehicleLength: String = ""
)
