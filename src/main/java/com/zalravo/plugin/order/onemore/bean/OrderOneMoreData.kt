/*
 * Holds the search filters for repeating an order: cargo name, origin and destination address
 * lists, preset flag, order id and current coordinates.
 */
package com.zalravo.plugin.order.onemore.bean

import com.zalravo.comm.data.entity.ECityAddress

data class OrderOneMoreData(
        var cargoName: String = "",
        var startAddress: MutableList<ECityAddress> = arrayListOf(),
        var endAddress: MutableList<ECityAddress> = arrayListOf(),
        var presetFlag: String = "",
        var orderId: String = "",
        var currentLng: String = "",
        var currentLat: String = ""
)
