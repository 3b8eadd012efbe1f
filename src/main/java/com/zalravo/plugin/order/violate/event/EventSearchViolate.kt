/*
 * Data holder for a search type and an order id, defaulting to 0 and an empty string.
 */
package com.zalravo.plugin.order.violate.event

data class EventSearchViolate(
        var searchType: Int = 0,
        var searchOrderId: String = ""
)
