/*
 * Pairs an id with a value, both empty strings by default.
 */
package com.zalravo.plugin.order.source.bean.entity

data class RspDeliverBeanInfo(
    var id: String = "",
    var value: String = ""
)
