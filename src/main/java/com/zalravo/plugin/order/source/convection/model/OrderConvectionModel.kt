/*
 * Loads one page of goods for a convection route, using one of two request types depending on
 * isHuge and sending the current type value with either. queryList is the only public entry point.
 * Both paths page by nowPage and report through setValue under the key "onQueryData". In both,
 * null means no page was produced.
 */
package com.zalravo.plugin.order.source.convection.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.source.convection.req.ReqQueryConvectionRouteOrderList
import com.zalravo.plugin.order.source.convection.req.ReqQueryPrefectureHugeSourceOfGoods
import com.zalravo.plugin.order.source.list.comm.OrderListCommViewModel

class OrderConvectionModel : OrderListCommViewModel() {
    /**
     * Passed unchanged as the type of whichever request queryList builds, so set it before calling
     * queryList.
     */
    var type: String = "1"
    var isHuge: Boolean = false

    fun queryList(nowPage: Int, routeId: String) {
        // False selects the route order list request, and true selects the prefecture huge source
        // request.
        if (!isHuge) {
            queryConvectionRouteOrderList(nowPage, routeId, type)
        } else {
            queryPrefectureHugeSourceOfGoods(nowPage, routeId, type)
        }
    }

    private fun queryConvectionRouteOrderList(nowPage: Int, routeId: String, type: String) {
        // Page size is fixed at 10 and mobileFlag at "1" here, whatever the caller passes.
        execute(true, ReqQueryConvectionRouteOrderList(
                routeId = routeId,
                type = type,
                nowPage = nowPage,
                pageSize = 10,
                mobileFlag = "1"
        ), object : IResult<BaseRsp<PageList<EGoods>?>> {
            override fun onSuccess(result: BaseRsp<PageList<EGoods>?>) {
                if (result.success()) {
                    setValue("onQueryData", result.data)
                } else {
                    // An unsuccessful response and a failed call both yield null, so an observer
                    // of "onQueryData" cannot tell them apart.
                    setValue("onQueryData", null)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQueryData", null)
            }

        })
    }

    private fun queryPrefectureHugeSourceOfGoods(nowPage: Int, routeId: String, type: String) {
        execute(true, ReqQueryPrefectureHugeSourceOfGoods(
                routeId,
                type,
                nowPage
        ), object : IResult<BaseRsp<PageList<EGoods>?>> {
            override fun onSuccess(result: BaseRsp<PageList<EGoods>?>) {
                if (result.success()) {
                    setValue("onQueryData", result.data)
                } else {
                    setValue("onQueryData", null)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQueryData", null)
            }

        })
    }
}
