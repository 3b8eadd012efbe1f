/*
 * Fetches one page of breach applications filtered by an order id and publishes the PageList under
 * onQueryAllBreachApply. Every outcome publishes under that key: data on success, null on both
 * failure paths, together with a dialog toast.
 */
package com.zalravo.plugin.order.violate.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.violate.req.ReqQueryAllBreachApply
import com.zalravo.plugin.order.violate.req.RspBreachApplyItem

class OrderViolateMainModel1 : BaseViewModel() {

    fun queryAllBreachApply(nowPage: Int, searchOrderId: String) {
        // the second constructor argument keeps its default value
        execute(ReqQueryAllBreachApply(nowPage = nowPage
                , orderId = searchOrderId), object : IResult<BaseRsp<PageList<RspBreachApplyItem>>> {
            override fun onSuccess(t: BaseRsp<PageList<RspBreachApplyItem>>) {
                if (t.success()) {
                    setValue("onQueryAllBreachApply", t.data)
                } else {
                    // Null is published here as well as on success. An observer therefore gets a
                    // value for every request and must read null as a failure.
                    setValue("onQueryAllBreachApply", null)
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                // A transport or handling failure is reported the same way as an unsuccessful
                // response, except that the toast text comes from the exception.
                setValue("onQueryAllBreachApply", null)
                showDialogToast(e.msg)
            }
        })
    }

}
