/*
 * Paged request for one route's goods, sent by OrderConvectionModel when isHuge is false. The type
 * argument makes the response a page of EGoods, which may be null.
 */
package com.zalravo.plugin.order.source.convection.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqQueryConvectionRouteOrderList(
        var routeId: String = "",
        var type: String = "",
        var nowPage: Int = 1,
        var pageSize: Int = 10,
        var mobileFlag: String = "1",
) : BaseOrderRequest<BaseRsp<PageList<EGoods>?>>("oms-app/display/convectionRoute/queryConvectionRouteOrderList")
