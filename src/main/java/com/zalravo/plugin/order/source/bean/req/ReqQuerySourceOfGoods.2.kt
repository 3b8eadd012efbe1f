package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.order.source.list.view.pop.FilterSearchData

/***
 * 设置出发
 */
fun ReqQuerySourceOfGoods.setDespatchCityAddress(eCityAddress: List<ECityAddress>?) {
    // A null list clears the filter.
    if (eCityAddress == null) {
        this.multiDespatchAddressStr = ""
    } else {
        var isAll = false
        var list = eCityAddress.map {
            // An entry named "全国" empties the whole filter, even when other entries are present.
            if (it.pro?.areaName == "全国") {
                isAll = true
            }
            // Missing province, city or area names are sent as empty strings.
            DeliverAddress(it.pro?.areaName ?: "", it.city?.areaName ?: "", it.area?.areaName ?: "")
        }
        this.multiDespatchAddressStr = if (isAll) "" else JsonUtil.toJson(list)
    }
}

/***
 * 设置目的
 */
fun ReqQuerySourceOfGoods.setDeliveryCityAddress(eCityAddress: List<ECityAddress>?) {
    if (eCityAddress == null) {
        this.multiDeliverAddressStr = ""
    } else {
        var isAll = false
        var list = eCityAddress.map {
            if (it.pro?.areaName == "全国") {
                isAll = true
            }
            DeliverAddress(it.pro?.areaName ?: "", it.city?.areaName ?: "", it.area?.areaName ?: "")
        }
        this.multiDeliverAddressStr = if (isAll) "" else JsonUtil.toJson(list)
    }
}

/**
 * 筛选的值 转换成req
 */
fun ReqQuerySourceOfGoods.setFilterData(filterSearchData: FilterSearchData) {
    this.vehicleTypeStr =  filterSearchData.types?.let {
        // Values are joined by "/": "A","B" becomes "/A/B", then "A/B" once the first slash is
        // dropped.
        val sb = StringBuffer()
        it.forEach {
            sb.append("/").append(it.value)
        }
        if (sb.isNotEmpty()){
            sb.deleteCharAt(0)
        }
        sb.toString()
    }?:""
    this.vehicleLengthStr = filterSearchData.lengths?.let {
        val sb = StringBuffer()
        it.forEach {
            sb.append("/").append(it.value)
        }
        if (sb.isNotEmpty()){
            sb.deleteCharAt(0)
        }
        sb.toString()
    }?:""
    this.despatchStart = filterSearchData.startTime
    this.despatchEnd = filterSearchData.endTime
    this.layerOneIdStr = filterSearchData.cargoList?.let {
        JsonUtil.toJson(it)
    }?:"[]"
    this.presetFlag = filterSearchData.presetFlag
    this.orderModel = filterSearchData.orderModel
}
