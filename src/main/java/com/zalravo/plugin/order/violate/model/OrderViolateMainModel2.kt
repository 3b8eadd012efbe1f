/*
 * Fetches one page of breach contracts filtered by an order id. It publishes the PageList under
 * onGetNetInfoSuccess on success, and null plus a dialog toast when the response is unsuccessful
 * or the call fails.
 */
package com.zalravo.plugin.order.violate.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.violate.req.Req3BreachContractList
import com.zalravo.plugin.order.violate.req.RspBreachContractItem

class OrderViolateMainModel2 : BaseViewModel() {

    fun breachContractList(nowPage: Int, searchOrderId: String) {
        // The request takes the order id first and the page second, the reverse of this method's
        // parameter order.
        execute(Req3BreachContractList(searchOrderId
                , nowPage), object : IResult<BaseRsp<PageList<RspBreachContractItem>>> {
            override fun onSuccess(t: BaseRsp<PageList<RspBreachContractItem>>) {
                if (t.success()) {
                    setValue("onGetNetInfoSuccess", t.data)
                } else {
                    // Despite the key's name, null is also published under onGetNetInfoSuccess on
                    // failure, so observers must check for null.
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onGetNetInfoSuccess", null)
                showDialogToast(e.msg)
            }
        })
    }
}
