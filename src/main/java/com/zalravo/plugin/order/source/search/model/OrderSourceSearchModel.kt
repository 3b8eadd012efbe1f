/*
 * Sends one of two paged goods-source searches built from the same search form and publishes each
 * outcome through setValue, under a key per search kind. query picks the request by type and
 * passes it to execute. Each callback passes the response data on success, or null on a rejected
 * response or an error, together with a dialog toast of the message. A null value under either key
 * therefore means "no result", not an empty page.
 */
package com.zalravo.plugin.order.source.search.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.source.bean.req.ReqQueryBatchGoodsSource
import com.zalravo.plugin.order.source.bean.req.ReqQuerySourceOfGoods
import com.zalravo.plugin.order.source.bean.req.RspQueryBatchGoodsSource
import com.zalravo.plugin.order.source.bean.req.RspQuerySourceOfGoods
import com.zalravo.plugin.order.source.list.comm.OrderListCommViewModel
import com.zalravo.plugin.order.source.search.entity.OrderSourceSearchData
import com.zalravo.plugin.order.source.search.entity.toReqQueryBatchGoodsSource
import com.zalravo.plugin.order.source.search.entity.toReqQuerySourceOfGoods

class OrderSourceSearchModel : OrderListCommViewModel() {

    fun query(
        data: OrderSourceSearchData,
        nowPage: Int,
        type: Int,
        currentLng: String,
        currentLat: String
    ) {
        // Only 1 and 2 send a request; any other type falls through, so nothing is sent and
        // neither key receives a value.
        when (type) {
            1 -> {//普通货查询
                val req = data.toReqQuerySourceOfGoods(nowPage, currentLng, currentLat)
                querySourceOfGoods(req)
            }
            2 -> {//批量货查询
                val req = data.toReqQueryBatchGoodsSource(nowPage, currentLng, currentLat)
                queryBatchGoodsSource(req)
            }
        }

    }

    /**
     * 查询普通货列表
     */
    private fun querySourceOfGoods(req: ReqQuerySourceOfGoods?) {
        // Every path sets "onGetNetInfoSuccess" exactly once, so the key gets a value whether the
        // call succeeds, is rejected or fails.
        execute<BaseRsp<RspQuerySourceOfGoods>?>(req, object :
            IResult<BaseRsp<RspQuerySourceOfGoods>> {
            override fun onSuccess(rsp: BaseRsp<RspQuerySourceOfGoods>) {
                // A response can arrive yet report failure; it is handled like a network error,
                // with null and the server message.
                if (!rsp.success()) {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(rsp.getMsg())
                } else {
                    setValue("onGetNetInfoSuccess", rsp.getData())
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onGetNetInfoSuccess", null)
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * 查询批量货列表
     */
    private fun queryBatchGoodsSource(req: ReqQueryBatchGoodsSource?) {
        // Mirrors querySourceOfGoods but uses its own key, so batch results never overwrite
        // ordinary-goods results.
        execute<BaseRsp<RspQueryBatchGoodsSource>?>(req, object :
            IResult<BaseRsp<RspQueryBatchGoodsSource>> {
            override fun onSuccess(rsp: BaseRsp<RspQueryBatchGoodsSource>) {
                if (!rsp.success()) {
                    setValue("onGetNetInfoBatchSuccess", null)
                    showDialogToast(rsp.getMsg())
                } else {
                    setValue("onGetNetInfoBatchSuccess", rsp.getData())
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onGetNetInfoBatchSuccess", null)
                showDialogToast(e.msg)
            }
        })
    }
}
