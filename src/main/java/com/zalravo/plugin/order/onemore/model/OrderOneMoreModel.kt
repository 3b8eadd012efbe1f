/*
 * Runs a paged goods-source query in one of two forms and publishes the outcome under the
 * "onGetNetInfoSuccess" key. query picks the request by type and builds it from the data and page
 * number, then hands it to execute. Both result handlers publish the page list on success, or null
 * plus a toast on a rejected or failed call.
 */
package com.zalravo.plugin.order.onemore.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.onemore.bean.OrderOneMoreData
import com.zalravo.plugin.order.onemore.bean.toReqOnceMoreHugeOrderPage
import com.zalravo.plugin.order.onemore.bean.toReqOnceMoreOrderPage
import com.zalravo.plugin.order.onemore.req.ReqOnceMoreHugeOrderPage
import com.zalravo.plugin.order.onemore.req.ReqOnceMoreOrderPage
import com.zalravo.plugin.order.source.list.comm.OrderListCommViewModel

class OrderOneMoreModel : OrderListCommViewModel() {


    fun query(data: OrderOneMoreData, nowPage: Int, type: Int) {
        // Any type other than 1 or 2 sends no request and publishes nothing.
        when (type) {
            1 -> {
                querySourceOfGoods(data.toReqOnceMoreOrderPage(nowPage))
            }
            2 -> {
                queryBatchGoodsSource(data.toReqOnceMoreHugeOrderPage(nowPage))
            }
        }
    }


    /**
     * 货源列表
     */
    private fun querySourceOfGoods(req: ReqOnceMoreOrderPage) {
        execute(req, object : IResult<BaseRsp<PageList<EGoods>>> {
            override fun onSuccess(baseRsp: BaseRsp<PageList<EGoods>>) {
                if (baseRsp.success()) {
                    setValue("onGetNetInfoSuccess", baseRsp.data)
                } else {
                    // Publishing null on the same key still gives observers a value when the
                    // server rejects the request.
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            // Errors here take the same null-plus-toast path as a response that reports no
            // success.
            override fun onFail(e: HandleException) {
                setValue("onGetNetInfoSuccess", null)
                showDialogToast(e.getMsg())
            }
        })
    }

    /**
     * 批量货源列表
     */
    private fun queryBatchGoodsSource(req: ReqOnceMoreHugeOrderPage) {
        // The handling matches querySourceOfGoods; only the request type differs.
        execute(req, object : IResult<BaseRsp<PageList<EGoods>>> {
            override fun onSuccess(baseRsp: BaseRsp<PageList<EGoods>>) {
                if (baseRsp.success()) {
                    setValue("onGetNetInfoSuccess", baseRsp.data)
                } else {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onGetNetInfoSuccess", null)
                showDialogToast(e.getMsg())
            }
        })
    }
}
