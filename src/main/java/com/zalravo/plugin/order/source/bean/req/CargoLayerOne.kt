package com.zalravo.plugin.order.source.bean.req

/**
 * 一级货物类型
 */
data class CargoLayerOne(
    /**
     * 一级货物类型ID
     */
    var layerOneId: Int = 0,
    /**
     * 一级货物类型名称
     */
    var layerOneName: String = ""
)
