/*
 * Describes a paged query for goods on one route and zone type. Its fields are the body of a
 * BaseOrderRequest to the convectionRoute display endpoint, whose response is a nullable page of
 * EGoods.
 */
package com.zalravo.plugin.order.source.convection.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqQueryPrefectureHugeSourceOfGoods(
        /** 路线Id */
        var routeId:String = "",
        /** 专区类型Id */
        var type:String="",
        /** 当前页面 */
        var nowPage:Int =1,
        /** 每页的数量 */
        var pageSize:Int=10,

        var mobileFlag:String = "1"
):BaseOrderRequest<BaseRsp<PageList<EGoods>?>>("oms-app/display/convectionRoute/queryPrefectureHugeSourceOfGoods")
