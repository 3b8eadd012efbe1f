/*
 * Paged route search request. The base class receives the endpoint path, and the type argument
 * fixes the response shape that OrderMainListConvectionModel handles.
 */
package com.zalravo.plugin.order.source.convection.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqQueryConvectionRouteList(
        var nowPage: Int = 0,
        var pageSize: Int = 10,
        var searchPlace: String = "",
) : BaseOrderRequest<BaseRsp<PageList<ConvectionRouteItem>?>>("oms-app/display/convectionRoute/queryConvectionRouteList")
