package com.zalravo.plugin.order.source.bean.entity

/**
 *描述: 当前选中位置
 **/
data class OrderLocalAddressData(
    /**当前选中的省份*/
    var locationProvince: String = "",
    /**当前选中的城市*/
    var locationCity: String = "",
    /**当前选中的地区*/
    var locationArea: String = "",
    /**当前选中的经度*/
    var currentLng: String = "",
    /**当前选中的纬度*/
    var currentLat: String = "")
