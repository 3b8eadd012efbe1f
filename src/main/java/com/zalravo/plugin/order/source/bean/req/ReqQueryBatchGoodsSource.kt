/*
 * Holds the parameters of a paged goods-source query and fills some of them from UI selections.
 * The data class keeps every field as a mutable property with a default. It passes its endpoint
 * path to BaseOrderRequest, typed to a BaseRsp of RspQueryBatchGoodsSource. Two extension
 * functions turn ECityAddress lists into JSON arrays of DeliverAddress for the loading and
 * unloading fields. A third copies a FilterSearchData into the vehicle, time, cargo and
 * order-model fields; all three only set properties on the instance.
 */
package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import android.util.Log
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.order.source.list.view.pop.FilterSearchData

/**
 * Defaults start at page 1 with 10 items, isMobile "1" and initFlag "0"; every string filter
 * starts empty.
 */
data class ReqQueryBatchGoodsSource(
        // 当前页
        var nowPage: Int = 1,
        // 每页数据个数
        var pageSize: Int = 10,
        // 订单号
        var orderId: String = "",
        var showStyle: String = "",
        // 发货省
        var startPlace: String = "",
        var endPlace: String = "",
        // 货物名称
        var cargoName: String = "",
    //是否是手机（app）
    var isMobile: String = "1",
    //发货地
    var multiDespatchAddressStr: String = "",
    //收货地
    var multiDeliverAddressStr: String = "",
    //发货点
    var despatchStart: String = "",
    //收货点
    var despatchEnd: String = "",
    //离我最近省
    var locationProvince: String = "",
    //离我最近市
    var locationCity: String = "",
    //离我最近县
    var locationArea: String = "",
    //是否初始化
    var initFlag: String = "0",
    //车长
    var vehicleLengthStr:String = "",
    //车型
    var vehicleTypeStr:String = "",
    //几站式
    var layerOneIdStr:String = "",
        var currentLng: String = "",
        var currentLat: String = "",
        var orderModel: String = "",
        var voiceText: String = ""
) : BaseOrderRequest<BaseRsp<RspQueryBatchGoodsSource>>("oms-app/order/source/queryBatchGoodsSource")

/**
 * DES：装货地址
 */
fun ReqQueryBatchGoodsSource.setDespatchCityAddress(eCityAddress: List<ECityAddress>?) {
    /**
     * A null list clears the field, while an empty list still goes through JsonUtil.
     */
    if (eCityAddress == null) {
        multiDespatchAddressStr = ""
        return
    }
    /**
     * Set when any entry's province name is "全国"; the whole list is then dropped and the field is
     * sent empty, even if other entries are specific.
     */
    var isChaoHu = false
    val array = eCityAddress.map {
        if (it.pro?.areaName == "全国") {
            isChaoHu = true
        }
        // Missing parts become empty strings, so a pick with only province and city yields an
        // empty area name.
        DeliverAddress(
            it.pro?.areaName ?: "",
            it.city?.areaName ?: "",
            it.area?.areaName ?: ""
        )
    }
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
        // Unlike the loading side, a city with areaType "2" moves into the area slot and city is
        // cleared, so it is sent as an area with an empty city; this changes the passed-in
        // ECityAddress objects themselves.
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
    multiDeliverAddressStr = if (isChaoHu) "" else JsonUtil.toJson(array)
}

fun ReqQueryBatchGoodsSource.setFilterData(filterSearchData: FilterSearchData) {
    with(filterSearchData) {
        // Each value is prefixed with "/" and the first character is then removed, so values A and
        // B give "/A/B" and then "A/B"; a null or empty list gives "".
        vehicleTypeStr = types?.let { array ->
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
        // A null cargoList is sent as "[]", not as the empty string the other fields use.
        layerOneIdStr = cargoList?.let { JsonUtil.toJson(it) } ?: "[]"
        orderModel = filterSearchData.orderModel
    }
}
