package com.zalravo.plugin.order.source.detail.expired

/**
 * One recommended source shown under an expired one. sourceType "1" normal, "2" batch; orderModel
 * "0" grab, "1" offer; freightType "0" whole vehicle, "1" unit price; times are milliseconds.
 */
data class RspRecommendSourceItem(
    var orderId: String = "",
    var sourceType: String = "",
    var orderModel: String = "",
    var freightType: String = "",
    var price: String = "",
    var goodsDescription: String = "",
    var cargoCategory: String = "",
    var remainWeight: String = "",
    var despatchPro: String = "",
    var despatchCity: String = "",
    var despatchDis: String = "",
    var deliverPro: String = "",
    var deliverCity: String = "",
    var deliverDis: String = "",
    var despatchStartTime: String = "",
    var distance: String = "",
    var totalDistance: String = "",
    var oilCardType: String = "",
    var receiptFlag: String = "",
    var advanceFlag: String = "",
    var specifyFlag: String = "",
    var validityTime: String = "",
    var nowTime: String = "",
    var delistOrderCountDown: String = "",
    var expectTime: String = ""
)
