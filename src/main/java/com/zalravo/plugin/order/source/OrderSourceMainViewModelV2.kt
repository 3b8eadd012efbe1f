/*
 * Forwards bus events and two server queries as values set under fixed string keys. The annotated
 * handlers pass each event straight to setValue. The query methods hand a request object and a
 * callback to execute, and each callback sets its key exactly once, either to the response data or
 * to null.
 */
package com.zalravo.plugin.order.source

import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.pluginserver.AOrderServer
import com.zalravo.plugin.order.source.list.req.ReqCornerMarker
import com.zalravo.plugin.order.source.list.req.ReqQueryCommonRunlineOrderCount
import com.zalravo.plugin.order.source.list.req.RspCornerMarker
import com.zalravo.plugin.order.source.list.req.RspQueryCommonRunlineOrderCount
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer

class OrderSourceMainViewModelV2 : BaseViewModel() {
    override fun eventOnOff(): Boolean = true

    @RxBusEvent(from = "个人中心-优惠券-点击使用")
    fun onEventSelectIndex(data: AOrderServer.OrderSelectIndex) {
        setValue("onEventSelectIndex", data)
    }

    @RxBusEvent(from = "主页-bottomBar-点击刷新")
    fun onEventListRefresh(data: AOrderServer.OrderListRefresh) {
        setValue("onEventListRefresh", data)
    }

    @RxBusEvent(from = "摘单议价成功，需要刷新列表")
    fun onEventPickOffer(data: RxEventPickOffer) {
        // The event object is dropped, so whatever reads this key gets the same refresh signal as
        // from onEventListRefresh, only with no payload.
        setValue("onEventListRefresh")
    }

    fun queryCommonRunlineOrderCount() {
        execute(
            ReqQueryCommonRunlineOrderCount(), object : IResult<BaseRsp<RspQueryCommonRunlineOrderCount>> {
                override fun onSuccess(baseRsp: BaseRsp<RspQueryCommonRunlineOrderCount>) {
                    // A reply that arrives but reports no success is handled like a failure, so
                    // readers of the key only need to test the value for null.
                    if (baseRsp.success()) {
                        setValue("onQueryCommonRunlineOrderCount", baseRsp.data)
                    } else {
                        setValue("onQueryCommonRunlineOrderCount", null)
                    }
                }

                // The exception is not passed on, so readers cannot tell a transport error from a
                // rejected request.
                override fun onFail(e: HandleException) {
                    setValue("onQueryCommonRunlineOrderCount", null)
                }
            })
    }

    fun cornerMarker() {
        execute(
            ReqCornerMarker(), object : IResult<BaseRsp<RspCornerMarker>> {
                override fun onSuccess(baseRsp: BaseRsp<RspCornerMarker>) {
                    if (baseRsp.success()) {
                        setValue("onCornerMarker", baseRsp.data)
                    } else {
                        setValue("onCornerMarker", null)
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("onCornerMarker", null)
                }
            })
    }
}
