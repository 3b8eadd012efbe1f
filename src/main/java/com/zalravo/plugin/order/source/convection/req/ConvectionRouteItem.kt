/*
 * One route row: its id and its despatch and deliver places.
 */
package com.zalravo.plugin.order.source.convection.req

data class ConvectionRouteItem(
        var routeId: String = "",
        var despatchPlace: String = "",
        var deliverPlace: String = ""
)
