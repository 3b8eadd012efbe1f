/*
 * Drives a message-history list filtered by message type, year and month, and also marks a type as
 * read, handles a single inform and runs the relative check. Each method sends one request through
 * execute and reports its result to observers by key with setValue. Unsuccessful responses are
 * shown as a dialog toast.
 */
package com.zalravo.user.message.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.bank.req.ReqHaveRelative
import com.zalravo.user.message.model.req.ReqHandleInform
import com.zalravo.user.message.model.req.ReqReadTipsByTypeV3
import com.zalravo.user.message.model.req.ReqTipsHistoryInfoV3
import com.zalravo.user.message.model.req.RspTipsInfoNew
import com.zalravo.user.message.model.rsp.RspHandleInform
import com.zalravo.user.message.model.rsp.RspReadTipsByType

class UserMessageHistoryModelV3 : BaseViewModel() {

    fun tipsHistoryInfo(nowPage: Int, messageType: UserMessageType,year:String,month:String) {
        execute(ReqTipsHistoryInfoV3(nowPage, year = year, month = month, informType = messageType.type), object : IResult<BaseRsp<PageList<RspTipsInfoNew>>> {
            override fun onSuccess(p0: BaseRsp<PageList<RspTipsInfoNew>>) {
                if (p0.success()) {
                    setValue("onTipsHistoryInfo", p0.data)
                } else {
                    showDialogToast(p0.msg)
                    // Both failure paths publish null, so onTipsHistoryInfo observers get a value
                    // for every page request, and null means no data.
                    setValue("onTipsHistoryInfo", null)
                }
            }

            override fun onFail(p0: HandleException) {
                showDialogToast(p0.msg)
                setValue("onTipsHistoryInfo", null)
            }

        })
    }

    fun readTipsByType(informType: UserMessageType,year:String,month:String) {
        execute(true, ReqReadTipsByTypeV3(informType.type.toString(),year,month), IResultSuccess<BaseRsp<RspReadTipsByType>> {
            if (it.success()) {
                // Published with no payload; observers only learn that marking as read succeeded.
                setValue("onReadTipsByTypeSuccess")
            } else {
                showDialogToast(it.msg)
            }
        })
    }

    fun handleInform(req: ReqHandleInform) {
        execute(false, req, IResultSuccess<BaseRsp<RspHandleInform>> {
            if (it.success()) {
                // Publishes the request rather than the response, so the observer can tell which
                // inform was handled.
                setValue("onHandleInformSuccess", req)
            } else {
                showDialogToast(it.msg)
            }
        })
    }
	fun haveRelative() {
		execute(true, ReqHaveRelative(), IResultSuccess<BaseRsp<ResultData>> {
			// Loading is hidden before publishing, and the whole response is published whether or
			// not it succeeded, which leaves the success check to the observer.
			hideLoading()
			setValue("onHaveRelativeSuccess", it)
		})
	}
}
