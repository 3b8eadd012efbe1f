/*
 * Holds an order id and an order model as mutable strings that default to empty.
 */
package com.zalravo.plugin.order.waybill.entity

data class WaybillBean(var orderId: String = "", var orderModel: String = "")
