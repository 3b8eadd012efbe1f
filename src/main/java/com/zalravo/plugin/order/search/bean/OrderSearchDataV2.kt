/*
 * Filter values for the order search screen: chosen start and end cities, cargo name, loading time
 * range and the reservation flag.
 */
package com.zalravo.plugin.order.search.bean

import com.zalravo.comm.data.entity.ECityAddress

data class OrderSearchDataV2(
        var startAddress: MutableList<ECityAddress> = arrayListOf(),
        var endAddress: MutableList<ECityAddress> = arrayListOf(),
        var cargoName: String = "",//货物名称
        var despatchStart: String = "",//装货时间，起始时间
        var despatchEnd: String = "",//装货时间，结束时间
        var presetFlag: String = "",//是否预约单
)
