/*
 * Runs the server calls behind a message list screen and reports each outcome by publishing a
 * value under a named key through setValue for observers to pick up. Each method builds a request,
 * passes it to execute with a callback, and on an unsuccessful response shows the server's msg
 * through showDialogToast. The methods share no state, so paging position and message type come
 * from the caller on every call.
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
import com.zalravo.user.message.model.req.ReqTipsInfoV3
import com.zalravo.user.message.model.req.RspTipsInfoNew
import com.zalravo.user.message.model.rsp.RspHandleInform
import com.zalravo.user.message.model.rsp.RspReadTipsByType

class UserMessageListModelV3 : BaseViewModel() {

    //消息列表
    fun tipsInfo(nowPage: Int, messageType: UserMessageType) {
        // The enum's numeric code goes out as informType, and nowPage is passed through unchanged,
        // so the caller has to track which page to ask for next.
        execute(ReqTipsInfoV3(nowPage = nowPage,informType = messageType.type), object : IResult<BaseRsp<PageList<RspTipsInfoNew>>> {
            override fun onSuccess(rsp: BaseRsp<PageList<RspTipsInfoNew>>) {
                if (rsp.success()) {
                    setValue("onTipsInfo", rsp.data)
                } else {
                    showDialogToast(rsp.msg)
                    // Null is published on both failure paths, so an observer of onTipsInfo gets a
                    // value for every request and must be ready for null.
                    setValue("onTipsInfo", null)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
                setValue("onTipsInfo", null)
            }
        })
    }

    //消息清空
    fun readTipsByType(informType: UserMessageType) {
        // Here the code is sent as a string, so 资金消息 becomes "27". Only onSuccess is overridden,
        // so this method adds no failure handling of its own.
        execute(true, ReqReadTipsByTypeV3(
                informType = informType.type.toString()
        ), object : IResultSuccess<BaseRsp<RspReadTipsByType>> {
            override fun onSuccess(rsp: BaseRsp<RspReadTipsByType>) {
                if (rsp.success()) {
                    setValue("onReadTipsByTypeSuccess")
                } else {
                    showDialogToast(rsp.msg)
                }
            }
        })
    }


    fun handleInform(req: ReqHandleInform) {
        execute(false, req, object : IResultSuccess<BaseRsp<RspHandleInform>> {
            override fun onSuccess(rsp: BaseRsp<RspHandleInform>) {
                if (rsp.success()) {
                    // The request itself is published rather than the response, so the observer
                    // can tell which inform was handled.
                    setValue("onHandleInformSuccess", req)
                } else {
                    showDialogToast(rsp.msg)
                }
            }
        })
    }


    fun haveRelative() {
        execute(true,ReqHaveRelative(),object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                // hideLoading runs before publishing, and the whole response is published without
                // checking rsp.success(), which leaves the observer to judge the result.
                hideLoading()
                // 检查是否包含亲情账户
                setValue("onHaveRelativeSuccess",baseRsp)

            }
        })
    }


}
