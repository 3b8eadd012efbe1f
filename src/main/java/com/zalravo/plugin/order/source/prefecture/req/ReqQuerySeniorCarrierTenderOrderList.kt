/*
 * Builds a paged tender-order request for the senior-carrier path, typed so that its reply is a
 * BaseRsp wrapping a PageList of EGoods.
 */
package com.zalravo.plugin.order.source.prefecture.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * It has the same mutable fields and defaults as the big-carrier and boss-carrier requests, so
 * callers can fill all three the same way.
 */
class ReqQuerySeniorCarrierTenderOrderList(var nowPage: Int = 1,
                                           var pageSize: Int = 10,
                                           var queryType: String = "1",
                                           var currentLng: String = "",
                                           var currentLat: String = "") : BaseOrderRequest<BaseRsp<PageList<EGoods>>>("oms-app/tender/carrier/querySeniorCarrierTenderOrderList")
