/*
 * Builds a paged request for big-carrier tender orders, typed so that its reply is a BaseRsp
 * holding a PageList of EGoods.
 */
package com.zalravo.plugin.order.source.prefecture.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * The defaults ask for page 1 with 10 items per page, queryType "1" and empty coordinates, and
 * every property can still be changed after construction.
 */
class ReqQueryBigCarrierTenderOrderList(var nowPage: Int = 1,
                                        var pageSize: Int = 10,
                                        var queryType: String = "1",
                                        var currentLng: String = "",
                                        var currentLat: String = "") : BaseOrderRequest<BaseRsp<PageList<EGoods>>>("oms-app/tender/carrier/queryBigCarrierTenderOrderList")
