/*
 * Targets the same path as ReqSourceOfGoodsReturn, adding queryType (default 2) and nearByDistance
 * (default 100), and types its reply as RspSourceOfGoodsReturnMore.
 */
package com.zalravo.plugin.order.source.returnsource.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqSourceOfGoodsReturnMore(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var queryType: Int = 2,
    var nearByDistance: Int = 100,
    var node: String = "",
    var currentLng: String = "",
    var currentLat: String = "",
) : BaseOrderRequest<BaseRsp<RspSourceOfGoodsReturnMore>>("oms-app/display/sourceOfGoodsReturn")
