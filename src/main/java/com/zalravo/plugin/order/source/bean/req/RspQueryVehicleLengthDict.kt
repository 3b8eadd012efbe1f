/*
 * Response data that carries the vehicle-length dictionary as RspDeliverBeanInfo entries;
 * rootArray defaults to an empty, non-null mutable list.
 */
package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.source.bean.entity.RspDeliverBeanInfo

data class RspQueryVehicleLengthDict(
    var rootArray: MutableList<RspDeliverBeanInfo> = mutableListOf()
) : ResultData()
