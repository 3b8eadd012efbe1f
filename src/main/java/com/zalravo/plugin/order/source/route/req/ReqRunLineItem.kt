/*
 * Flat province, city and area code and name pairs for one place in a route's start or end list,
 * built from an ECityAddress and turned back into one by toECityAddress.
 */
package com.zalravo.plugin.order.source.route.req

import com.zalravo.comm.data.entity.ECityAddress

data class ReqRunLineItem(
    var provinceCode: String = "",
    var province: String = "",
    var cityCode: String = "",
    var city: String = "",
    var areaCode: String = "",
    var area: String = ""
) {

    /**
     * Null levels stay as empty strings. A later toECityAddress drops any level whose code or name
     * is empty, so such pairs are lost on a round trip.
     */
    constructor(address: ECityAddress) : this() {
        address.pro?.let {
            provinceCode = it.areaCode
            province = it.areaName
        }
        address.city?.let {
            cityCode = it.areaCode
            city = it.areaName
        }
        address.area?.let {
            areaCode = it.areaCode
            area = it.areaName
        }
    }

}
