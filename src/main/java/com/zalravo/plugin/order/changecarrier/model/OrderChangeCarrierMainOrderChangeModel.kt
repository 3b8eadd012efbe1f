/*
 * Loads pages of order-change records for the main order-change list and publishes each result
 * under onGetNetInfoSuccess. An unsuccessful response and a failed call both publish null before
 * showing the message. The observer therefore gets a value on every outcome and must treat null as
 * the failure case.
 */
package com.zalravo.plugin.order.changecarrier.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.changecarrier.bean.OrderChangeData
import com.zalravo.plugin.order.changecarrier.req.Req7QueryChangeOrderPage

class OrderChangeCarrierMainOrderChangeModel : BaseViewModel() {

    fun getNetInfo(nowPage: Int) {
        // The request is built from the page number alone, with no filter or search term.
        execute(true, Req7QueryChangeOrderPage(currentPage = nowPage),
                object : IResult<BaseRsp<PageList<OrderChangeData>>> {
                    override fun onSuccess(it: BaseRsp<PageList<OrderChangeData>>) {
                        if (it.success()) {
                            setValue("onGetNetInfoSuccess", it.data)
                        } else {
                            setValue("onGetNetInfoSuccess", null)
                            showDialogToast(it.msg)
                        }
                    }

                    override fun onFail(e: HandleException) {
                        setValue("onGetNetInfoSuccess", null)
                        showDialogToast(e.msg)
                    }
                })
    }
}
