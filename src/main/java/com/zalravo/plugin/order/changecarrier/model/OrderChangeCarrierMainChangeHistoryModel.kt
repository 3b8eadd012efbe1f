/*
 * Drives the change-history list and handles agree and reject decisions made directly from it.
 * getNetInfo pages through change records filtered by selectType and an optional title. It
 * publishes onGetNetInfoSuccess with the page on success, and with null on an unsuccessful
 * response or a failed call, so the list observer receives a value for every request. The decide
 * methods match those of the detail model, but they take the ids as separate arguments, some of
 * them nullable.
 */
package com.zalravo.plugin.order.changecarrier.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.changecarrier.req.Req4decideChange
import com.zalravo.plugin.order.changecarrier.req.Req6QueryChangeOrderInfoPage
import com.zalravo.plugin.order.changecarrier.req.Req8QueryCarrierBondMoneyConfig
import com.zalravo.plugin.order.changecarrier.req.RspOrderChangeData

class OrderChangeCarrierMainChangeHistoryModel : BaseViewModel() {

    fun getNetInfo(nowPage: Int, selectType: String, title: String = "") {
        // Unlike the other calls in this file, execute is called here without the leading true
        // argument.
        execute(Req6QueryChangeOrderInfoPage(currentPage = nowPage, title = title, selectType = selectType),
                object : IResult<BaseRsp<PageList<RspOrderChangeData>>> {
                    override fun onSuccess(it: BaseRsp<PageList<RspOrderChangeData>>) {
                        if (it.success()) {
                            setValue("onGetNetInfoSuccess", it.data)
                        } else {
                            setValue("onGetNetInfoSuccess", null)
                            showDialogToast(it.msg)
                        }
                    }

                    // Failures reported as a HandleException publish null, just as an unsuccessful
                    // response does, and then show the exception's message.
                    override fun onFail(e: HandleException) {
                        setValue("onGetNetInfoSuccess", null)
                        showDialogToast(e.msg)
                    }
                })
    }

    /****************处理订单信息********************/

    /**同意货主的更换申请*/
    fun decideChangeAgree(orderId: String, carrierHandleUserId: String?, changeId: String?, carrierContent: String) {
        // carrierHandleUserId and changeId may be null and are passed on unchanged. The decide
        // request is sent only after the bond-money query succeeds; otherwise the thrown exception
        // ends the chain.
        val task = Req8QueryCarrierBondMoneyConfig(orderId, carrierHandleUserId).task
                .flatMap { it ->
                    if (!it.success()) {
                        throw Exception(it.msg)
                    }
                    Req4decideChange("1", changeId, carrierContent,
                            (it.data?.carrierBondMoney ?: "")).task
                }
        execute(true, task, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    setValue("onDecideChange", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

    /**拒绝货主的更换申请*/
    fun decideChangeReject(changeId: String, carrierContent: String) {
        execute(true, Req4decideChange("0", changeId, carrierContent, "0"),
                object : IResultSuccess<BaseRsp<ResultData>> {
                    override fun onSuccess(t: BaseRsp<ResultData>) {
                        if (t.success()) {
                            setValue("onDecideChange", t.data)
                        } else {
                            showDialogToast(t.msg)
                        }
                    }
                })
    }
}
