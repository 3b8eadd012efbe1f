/*
 * Holds one route's values as mutable strings that all default to empty, so an instance can be
 * built without arguments and filled in later.
 */
package com.zalravo.tender.req

/**
 * Being a data class, equals, hashCode, toString and copy use all fourteen properties.
 */
data class RouteInfo(
    var routeCargoWeight: String = "",
    var attributeId: String = "",
    var expectId: String = "",
    var routeName: String = "",
    var routeId: String = "",
    var blockMoney: String = "",
    var carrierTaxUnitMoney: String = "",
    var expectNum: String = "",
    var transportWeight: String = "",
    var noticeRouteCode: String = "",
    var selectedBidFlag: String = "",
    var comparsionLevel: String = "",
    var dangqianshurubaojia: String = "",
    var dangqianshurushuliang: String = "",


)
