/*
 * Paged request for a carrier user's order view records that returns EGoods pages and defaults to
 * page 0 with 10 rows; the position is sent as string longitude and latitude, empty by default.
 */
package com.zalravo.plugin.order.source.history

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqQueryCarrierViewOrderRecord(
        var carrierUserId: String = "",
        var nowPage: Int = 0,
        var pageSize: Int = 10,
        var currentLng: String = "",
        var currentLat: String = ""
) : BaseOrderRequest<BaseRsp<PageList<EGoods>>>("oms-app/order/source/queryCarrierViewOrderRecord")
