/*
 * Builds a paged tender-order request for the boss-carrier path, with the same fields and the same
 * BaseRsp of PageList<EGoods> reply type as the big-carrier and senior-carrier requests.
 */
package com.zalravo.plugin.order.source.prefecture.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Only the endpoint path passed to BaseOrderRequest differs; the defaults are still page 1, size
 * 10, queryType "1" and empty longitude and latitude.
 */
class ReqQueryBossCarrierTenderOrderList(var nowPage: Int = 1,
                                         var pageSize: Int = 10,
                                         var queryType: String = "1",
                                         var currentLng: String = "",
                                         var currentLat: String = "") : BaseOrderRequest<BaseRsp<PageList<EGoods>>>("oms-app/tender/carrier/queryBossCarrierTenderOrderList")
