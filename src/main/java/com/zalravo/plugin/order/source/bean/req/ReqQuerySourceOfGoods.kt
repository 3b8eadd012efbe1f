package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.order.source.list.view.pop.FilterSearchData

/**
 * 货源查询请求
 */
data class ReqQuerySourceOfGoods(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var orderId: String = "",
    var cargoName: String = "",
    var isMobile: String = "1",
    var multiDespatchAddressStr: String = "",
    var multiDeliverAddressStr: String = "",
    var despatchStart: String = "",
    var despatchEnd: String = "",
    var locationProvince: String = "",
    var locationCity: String = "",
    var locationArea: String = "",
    var initFlag: String = "0",
    var presetFlag: String = "",
    var vehicleLengthStr: String = "",//车长
    var vehicleTypeStr: String = "",//车辆类型集合
    var layerOneIdStr: String = "",//货物类型ID集合
    var currentLng: String = "",
    var currentLat: String = "",
    var orderModel: String = "",
     var voiceText: String = "" //货源查询文案信息
) : BaseOrderRequest<BaseRsp<RspQuerySourceOfGoods>>("oms-app/order/source/querySourceOfGoods")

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
