/*
 * Holds the vehicle length, vehicle type and cargo class lists that queryVehicleInfo builds and
 * publishes. Each list defaults to an empty mutable list.
 */
package com.zalravo.plugin.order.source.list.model

import com.zalravo.plugin.order.source.bean.entity.RspDeliverBeanInfo
import com.zalravo.plugin.order.source.bean.req.CargoLayerOne

data class SourceOfGoodsSearchData(
        var lengths: List<RspDeliverBeanInfo> = mutableListOf(),
        var types: List<RspDeliverBeanInfo> = mutableListOf(),
        var cargos: List<CargoLayerOne> = mutableListOf()
)
