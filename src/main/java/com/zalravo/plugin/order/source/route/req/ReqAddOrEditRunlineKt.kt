/*
 * Turns a ReqRunLineItem's flat province, city and area strings into the nested ECityAddress form
 * by building one ECity per level; ReqRunLineItem's ECityAddress constructor maps the other way.
 */
@file:JvmName("ReqAddOrEditRunlineKt")

package com.zalravo.plugin.order.source.route.req

import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.data.entity.ECityAddress

/**
 * A level whose code or name is empty is skipped and keeps whatever a new ECityAddress holds. For
 * example, province "A" with code "" gives no pro, while a complete city and area are still
 * filled.
 */
fun ReqRunLineItem.toECityAddress(): ECityAddress = ECityAddress().apply {
    // Only levels with both a code and a name are filled in
    if (this@toECityAddress.provinceCode.isNotEmpty() && this@toECityAddress.province.isNotEmpty()) {
        pro = ECity().apply {
            areaName = this@toECityAddress.province
            areaCode = this@toECityAddress.provinceCode
        }
    }
    if (this@toECityAddress.cityCode.isNotEmpty() && this@toECityAddress.city.isNotEmpty()) {
        city = ECity().apply {
            areaName = this@toECityAddress.city
            areaCode = this@toECityAddress.cityCode
        }
    }
    if (this@toECityAddress.areaCode.isNotEmpty() && this@toECityAddress.area.isNotEmpty()) {
        area = ECity().apply {
            areaName = this@toECityAddress.area
            areaCode = this@toECityAddress.areaCode
        }
    }
}
