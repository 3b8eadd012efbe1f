package com.zalravo.tender.req

/**
 * 地址实体
 */
data class DataTenderDetailAddress(
    // 路线名称
    var routeName: String = "",
    // 起始地
    var despatchCity: String = "",
    // 目的地
    var deliverCity: String = "",
    // 货物名称
    var cargoName: String = "",
    // 底价
    var blockMoney: String = "",
    // 路线类型
    var routeType: String = "",
    // 路线里程
    var distance: String = "",
    // 路线重量
    var weight: String = ""
)
