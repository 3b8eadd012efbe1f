/*
 * Loads one message's detail and marks it as read, using two requests that are both started in the
 * same toTipsDetail call with the same messageId. Results reach observers under separate keys,
 * onToTipsDetailSuccess and onReadTipsInfoSuccess. Any unsuccessful response or failed call is
 * shown as a dialog toast instead.
 */
package com.zalravo.user.message.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.message.model.req.ReadTipsInfo
import com.zalravo.user.message.model.req.ReqReadTipsInfo
import com.zalravo.user.message.model.req.ReqToTipsDetail
import com.zalravo.user.message.model.rsp.RspTipsDetail

class UserMessageDetailModel : BaseViewModel() {

    fun toTipsDetail(messageId: String) {
        execute(true, ReqToTipsDetail(messageId), object : IResult<BaseRsp<RspTipsDetail>> {
            override fun onSuccess(p0: BaseRsp<RspTipsDetail>) {
                if (p0.success()) {
                    setValue("onToTipsDetailSuccess", p0.data)
                } else {
                    showDialogToast(p0.msg)
                }
            }

            override fun onFail(p0: HandleException) {
                showDialogToast(p0.msg)
            }

        })
        // Issued without waiting for the detail request, so the outcome of one does not depend on
        // the other.
        execute(ReqReadTipsInfo(messageId), object : IResult<BaseRsp<ReadTipsInfo>> {
            override fun onSuccess(p0: BaseRsp<ReadTipsInfo>) {
                if (p0.success()) {
                    setValue("onReadTipsInfoSuccess", p0.data)
                } else {
                    showDialogToast(p0.msg)
                }
            }

            override fun onFail(p0: HandleException) {
                showDialogToast(p0.message)
            }
        })
    }

}
