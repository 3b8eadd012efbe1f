/*
 * Holds the request body for the plain goods-return source query, sent to the
 * oms-app/display/sourceOfGoodsReturn path and typed to return a paged EGoods list.
 */
package com.zalravo.plugin.order.source.returnsource.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqSourceOfGoodsReturn(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var node: String = "",
    var currentLng: String = "",
    var currentLat: String = "",
) : BaseOrderRequest<BaseRsp<PageList<EGoods>>>("oms-app/display/sourceOfGoodsReturn")
