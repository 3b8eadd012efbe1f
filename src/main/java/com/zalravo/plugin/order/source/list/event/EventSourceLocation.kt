/*
 * Wraps a nullable, mutable OrderLocalAddressData value in a data-class holder.
 */
package com.zalravo.plugin.order.source.list.event

import com.zalravo.plugin.order.source.bean.entity.OrderLocalAddressData

data class EventSourceLocation(var data: OrderLocalAddressData?)
