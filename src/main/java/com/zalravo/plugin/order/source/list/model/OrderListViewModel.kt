/*
 * Relays bus events and three network results to observers as values stored under string keys by
 * setValue. The three annotated handlers forward bus payloads under fixed keys. The pick-offer
 * handler reuses the list-refresh key. Each query hands its request to execute with a callback.
 * The count and corner-marker queries publish null on an unsuccessful response or on failure, so
 * observers must read null as no data. The user-info query publishes only on success.
 */
package com.zalravo.plugin.order.source.list.model

import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.pluginserver.AOrderServer
import com.zalravo.plugin.order.source.list.req.ReqCornerMarker
import com.zalravo.plugin.order.source.list.req.ReqQueryCommonRunlineOrderCount
import com.zalravo.plugin.order.source.list.req.RspCornerMarker
import com.zalravo.plugin.order.source.list.req.RspQueryCommonRunlineOrderCount
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer

class OrderListViewModel : BaseViewModel() {

    override fun eventOnOff() = true

    @RxBusEvent(from = "个人中心-优惠卷-点击使用")
    fun onEventSelectIndex(data: AOrderServer.OrderSelectIndex) = setValue("onEventSelectIndex", data)

    @RxBusEvent(from = "主页-bottomBar-点击刷新")
    fun onEventListRefresh(data: AOrderServer.OrderListRefresh) = setValue("onEventListRefresh", data)

    /**
     * Calls the single-argument setValue, so the RxEventPickOffer payload is dropped and observers
     * of onEventListRefresh get the same key a bottom-bar refresh uses.
     */
    @RxBusEvent(from = "摘单议价成功，需要刷新列表")
    fun onEventPickOffer(data: RxEventPickOffer) = setValue("onEventListRefresh")

    //获取网络的订单数量
    fun queryCommonRunlineOrderCount() {
        // An unsuccessful response and a failed call both publish null under the same key, so an
        // observer cannot tell them apart.
        execute(ReqQueryCommonRunlineOrderCount(), object : IResult<BaseRsp<RspQueryCommonRunlineOrderCount>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryCommonRunlineOrderCount>) {
                if (baseRsp.success()) {
                    setValue("onQueryCommonRunlineOrderCount", baseRsp.data)
                } else {
                    setValue("onQueryCommonRunlineOrderCount", null)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQueryCommonRunlineOrderCount", null)
            }
        })
    }

    fun cornerMarker() {
        // Follows the same pattern as the count query: data on success, otherwise null under
        // onCornerMarker.
        execute(ReqCornerMarker(), object : IResult<BaseRsp<RspCornerMarker>> {
            override fun onSuccess(baseRsp: BaseRsp<RspCornerMarker>) {
                if (baseRsp.success()) setValue("onCornerMarker", baseRsp.data) else setValue("onCornerMarker", null)
            }

            override fun onFail(e: HandleException) {
                setValue("onCornerMarker", null)
            }
        })
    }


    fun queryUserInfo() {
        // IResultSuccess supplies only a success callback here, and the key is set only when the
        // returned user reports success. Failures and unsuccessful users publish nothing to
        // onAutoUISuccess.
        execute(CommServer.getUserServer().queryUserInfo(), object : IResultSuccess<EUser> {
            override fun onSuccess(eUser: EUser) {
                if (eUser.success()) {
                    setValue("onAutoUISuccess")
                }
            }
        })
    }

}
