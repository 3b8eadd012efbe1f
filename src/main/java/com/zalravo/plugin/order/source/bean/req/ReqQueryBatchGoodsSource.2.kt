package com.zalravo.plugin.order.source.bean.req

import android.util.Log
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.order.source.list.view.pop.FilterSearchData

/**
 * DES：装货地址
 */
fun ReqQueryBatchGoodsSource.setDespatchCityAddress(eCityAddress: List<ECityAddress>?) {
    if (eCityAddress == null) {
        multiDespatchAddressStr = ""
        return
    }
    var isChaoHu = false
    val array = eCityAddress.map {
        if (it.pro?.areaName == "全国") {
            isChaoHu = true
        }
        DeliverAddress(
            it.pro?.areaName ?: "",
            it.city?.areaName ?: "",
            it.area?.areaName ?: ""
        )
    }
    // One "全国" entry anywhere in the list clears the filter to an empty string.
    multiDespatchAddressStr = if (isChaoHu) "" else JsonUtil.toJson(array)
}

/**
 * DES：卸货地址
 */
fun ReqQueryBatchGoodsSource.setDeliveryCityAddress(eCityAddress: List<ECityAddress>?) {
    if (eCityAddress == null) {
        multiDeliverAddressStr = ""
        return
    }
    var isChaoHu = false
    val array = eCityAddress.map {
        if (it.pro?.areaName == "全国") {
            isChaoHu = true
        }
        // When the city level has areaType "2", it is moved into the area slot. This changes the
        // caller's ECityAddress objects in place.
        if(it.city?.areaType == "2"){
            it.area = it.city
            it.city = null
        }
        Log.e("XXXXXX", (JsonUtil.toJson(it)))
        DeliverAddress(
            it.pro?.areaName ?: "",
            it.city?.areaName ?: "",
            it.area?.areaName ?: ""
        )
    }
    // If any entry's province is "全国", the whole filter is cleared to an empty string, even when
    // other entries are listed.
    multiDeliverAddressStr = if (isChaoHu) "" else JsonUtil.toJson(array)
}

fun ReqQueryBatchGoodsSource.setFilterData(filterSearchData: FilterSearchData) {
    with(filterSearchData) {
        vehicleTypeStr = types?.let { array ->
            StringBuffer().let {
                array.forEach { opt ->
                    it.append("/")
                    it.append(opt.value)
                }
                // Each value is written with a leading "/", so the first one is dropped: values a
                // and b give "a/b".
                if (it.isNotEmpty()) {
                    it.deleteCharAt(0)
                }
                it.toString()
            }
        } ?: ""
        vehicleLengthStr = lengths?.let { array ->
            StringBuffer().let {
                array.forEach { opt ->
                    it.append("/")
                    it.append(opt.value)
                }
                if (it.isNotEmpty()) {
                    it.deleteCharAt(0)
                }
                it.toString()
            }
        } ?: ""
        despatchStart = startTime
        despatchEnd = endTime
        // A null cargo list becomes "[]", while a null type or length list becomes "".
        layerOneIdStr = cargoList?.let { JsonUtil.toJson(it) } ?: "[]"
        orderModel = filterSearchData.orderModel
    }
}
