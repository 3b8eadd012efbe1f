/*
 * Fills search filters and turns them into two query requests, copying each filter field and then
 * passing the start and end lists to the request's address setters; the JvmName gives Java a class
 * named like the file instead of one ending in a second Kt.
 */
@file:JvmName("OrderSourceSearchDataKt")

package com.zalravo.plugin.order.source.search.entity

import com.zalravo.plugin.order.source.bean.req.ReqQueryBatchGoodsSource
import com.zalravo.plugin.order.source.bean.req.ReqQuerySourceOfGoods
import com.zalravo.plugin.order.source.bean.req.setDeliveryCityAddress
import com.zalravo.plugin.order.source.bean.req.setDespatchCityAddress

/**
 * Null arguments become empty strings, so these non-null fields never hold null.
 */
fun OrderSourceSearchData.setOrderSourceSearchData(cargoName: String?, startTime: String?, endTime: String?) {
    this.cargoName = cargoName ?: ""
    this.startTime = startTime ?: ""
    this.endTime = endTime ?: ""
}

fun OrderSourceSearchData.toReqQuerySourceOfGoods(nowPage: Int = 1, currentLng: String, currentLat: String): ReqQuerySourceOfGoods {
    // Inside apply, this refers to the request, so org keeps the search data reachable.
    val org = this
    return ReqQuerySourceOfGoods(
            nowPage = nowPage,
            currentLng = currentLng,
            currentLat = currentLat,
            cargoName = org.cargoName,
            despatchStart = org.startTime,
            despatchEnd = org.endTime,
            presetFlag = org.presetFlag,
            vehicleLengthStr = org.vehicleLength,
            vehicleTypeStr = org.vehicleType
    ).apply {
        setDespatchCityAddress(org.startAddressList)
        setDeliveryCityAddress(org.endAddressList)
    }
}

/**
 * Builds the batch request from the same filters, with nowPage defaulting to 1.
 */
fun OrderSourceSearchData.toReqQueryBatchGoodsSource(nowPage: Int = 1, currentLng: String, currentLat: String): ReqQueryBatchGoodsSource {
    val org = this
    return ReqQueryBatchGoodsSource(
            nowPage = nowPage,
            currentLng = currentLng,
            currentLat = currentLat,
            vehicleTypeStr = org.vehicleType,
            vehicleLengthStr = org.vehicleLength,
            cargoName = org.cargoName,
            despatchStart = org.startTime,
            despatchEnd = org.endTime
    ).also {
        it.setDespatchCityAddress(org.startAddressList)
        it.setDeliveryCityAddress(org.endAddressList)
    }
}
