/*
 * Loads paged goods-return sources for an order list through two request variants, and publishes
 * each result under the single key "onGetNetInfoSuccess". Each query builds a request and hands it
 * to the inherited execute with a callback. On success the callback posts the response data. On a
 * non-success response or a failure it posts null and shows a dialog toast. Because both variants
 * share the key, an observer may receive either a PageList<EGoods> or its subclass
 * RspSourceOfGoodsReturnMore, and must read null as a failed load.
 */
package com.zalravo.plugin.order.source.returnsource.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.source.list.comm.OrderListCommViewModel
import com.zalravo.plugin.order.source.returnsource.req.ReqSourceOfGoodsReturn
import com.zalravo.plugin.order.source.returnsource.req.ReqSourceOfGoodsReturnMore
import com.zalravo.plugin.order.source.returnsource.req.RspSourceOfGoodsReturnMore

class OrderReturnSourceModel : OrderListCommViewModel() {

    /**
     * pageSize is left at its default of 10, so nowPage alone picks the page, and the coordinates
     * are passed on as the caller's strings.
     */
    fun querySourceOfGoods(
        nowPage: Int,
        node: String,
        currentLng: String,
        currentLat: String,
    ) {
        execute(
            ReqSourceOfGoodsReturn(
                nowPage = nowPage,
                node = node,
                currentLat = currentLat,
                currentLng = currentLng
            ), object : IResult<BaseRsp<PageList<EGoods>>> {
                override fun onSuccess(baseRsp: BaseRsp<PageList<EGoods>>) {
                    // A response that arrives but is not successful still posts null, so every
                    // branch posts exactly one value per call.
                    if (baseRsp.success()) {
                        setValue("onGetNetInfoSuccess", baseRsp.data)
                    } else {
                        setValue("onGetNetInfoSuccess", null)
                        showDialogToast(baseRsp.msg)
                    }

                }

                override fun onFail(e: HandleException) {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(e.msg)
                }

            })
    }

    /**
     * Unlike querySourceOfGoods, this sends queryType at its default of 2 plus the caller's
     * nearByDistance. Its result carries two place strings alongside the page.
     */
    fun querySourceOfGoodsMore(
        nowPage: Int,
        node: String,
        nearByDistance: Int,
        currentLng: String,
        currentLat: String,
    ) {
        execute(
            ReqSourceOfGoodsReturnMore(
                nowPage = nowPage,
                node = node,
                nearByDistance = nearByDistance,
                currentLat = currentLat,
                currentLng = currentLng
            ), object : IResult<BaseRsp<RspSourceOfGoodsReturnMore>> {
                override fun onSuccess(baseRsp: BaseRsp<RspSourceOfGoodsReturnMore>) {
                    if (baseRsp.success()) {
                        setValue("onGetNetInfoSuccess", baseRsp.data)
                    } else {
                        setValue("onGetNetInfoSuccess", null)
                        showDialogToast(baseRsp.msg)
                    }
                }
                override fun onFail(e: HandleException) {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(e.msg)
                }
            })
    }

}
