/*
 * Holds an order's identifiers, each defaulting to an empty string.
 */
package com.zalravo.plugin.order.source.bean.entity

data class OrderBean (
    /**
     * 订单编号
     */
    var orderId:String = "",

    var orderModel:String = "",

    var hugeOrderId:String = ""
)
