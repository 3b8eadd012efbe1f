/*
 * Holds the route search filters: start and end city lists, cargo, a time range, vehicle choices
 * and a preset flag, all defaulting to empty values.
 */
package com.zalravo.plugin.order.source.search.entity

import com.zalravo.comm.data.entity.ECityAddress

data class OrderSourceSearchData(
        //起点地址列表
        var startAddressList: MutableList<ECityAddress> = ArrayList(),
        //终点地址列表
        var endAddressList: MutableList<ECityAddress> = ArrayList(),
        var cargoName: String = "",
        //开始时间
        var startTime: String = "",
        //结束时间
        var endTime: String = "",
        var vehicleType: String = "",
        var vehicleLength: String = "",
        var presetFlag: String = ""
)
