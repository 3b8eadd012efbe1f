/*
 * Loads one page of orders that can be attached to feedback, optionally filtered by orderId. A
 * success, a server-side failure and a request error each emit onGetNetInfoSuccess. Page data
 * comes only on success and null otherwise, so observers get an emission on every path.
 */
package com.zalravo.user.tickling.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.tickling.req.ReqQueryPromblemFeedbackOrderList
import com.zalravo.user.tickling.req.RspQueryPromblemFeedbackOrderList

class UserTicklingChooseOrderModel : BaseViewModel() {
    /**
     * The empty default orderId is passed to the request unchanged.
     */
    fun getNetInfo(nowPage: Int, orderId: String = "") {
        execute(
            ReqQueryPromblemFeedbackOrderList(nowPage, orderId = orderId),
            object : IResult<BaseRsp<PageList<RspQueryPromblemFeedbackOrderList>>> {
                override fun onSuccess(t: BaseRsp<PageList<RspQueryPromblemFeedbackOrderList>>) {
                    if (t.success()) {
                        setValue("onGetNetInfoSuccess", t.data)
                    } else {
                        setValue("onGetNetInfoSuccess", null)
                        showDialogToast(t.msg)
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(e.msg)
                }

            }
        )
    }
}
