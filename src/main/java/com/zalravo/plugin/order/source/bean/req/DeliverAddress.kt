package com.zalravo.plugin.order.source.bean.req

/**
 * 发货地址（省、市、区）
 */
data class DeliverAddress(
    var pro: String = "",
    var city: String = "",
    var area: String = ""
)
