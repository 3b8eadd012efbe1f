/*
 * Plain holder of nullable strings. Distance, lowest price and discount stay as text, so a caller
 * must handle null and values that are not numbers.
 */
package com.zalravo.plugin.driver.oil.model.request

/**
 * 加油站（商户）列表项
 */
class RspOilMerchant {
    var stationId: String? = null
    var stationName: String? = null
    var stationHeadpic: String? = null
    var stationSource: String? = null     //是否自营
    var stationDistance: String? = null   //距离（km）
    var moreService: String? = null       //油品与服务
    var oilMinPrice: String? = null       //最低价
    var discountPercent: String? = null   //折扣
    var stationDescription: String? = null
}
