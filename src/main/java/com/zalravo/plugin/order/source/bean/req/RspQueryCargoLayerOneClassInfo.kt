/*
 * Response data that carries CargoLayerOne entries in rootArray, which defaults to an empty list.
 */
package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.http.entity.ResultData

data class RspQueryCargoLayerOneClassInfo(
    var rootArray: List<CargoLayerOne> = mutableListOf()
) : ResultData()
