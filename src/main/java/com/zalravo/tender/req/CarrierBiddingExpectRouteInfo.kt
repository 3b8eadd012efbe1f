package com.zalravo.tender.req

/**
 *  地址竞价返回实体
 */
data class CarrierBiddingExpectRouteInfo(
    // 路线货量
    var routeCargoWeight: String = "",
    // 扩展属性
    var attributeId: String = "",
    // 拼车分析id
    var expectId: String = "",
    // 路线id
    var routeId: String = "",
    // 路线名称
    var routeName: String = "",
    // 路线竞价总价
    var blockMoney: String = "",
    // 路线唯一编码
    var noticeRouteCode: String = "",
    // 供应商总价
    var carrierTaxUnitMoney: String = "",
    // 运输总量
    var transportWeight: String = ""
)
