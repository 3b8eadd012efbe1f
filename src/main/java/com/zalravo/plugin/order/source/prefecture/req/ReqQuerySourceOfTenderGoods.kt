/*
 * Builds a paged request for tender goods sources, with a BaseRsp of PageList<EGoods> reply and no
 * queryType field.
 */
package com.zalravo.plugin.order.source.prefecture.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * As a data class, copy(nowPage = 2) gives an equal request except for the page, keeping size 10
 * and the coordinates.
 */
data class ReqQuerySourceOfTenderGoods(var nowPage: Int = 1,
                                  var pageSize: Int = 10,
                                  var currentLng: String = "",
                                  var currentLat: String = "") : BaseOrderRequest<BaseRsp<PageList<EGoods>>>("oms-app/order/source/querySourceOfTenderGoods")
