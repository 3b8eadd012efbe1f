/*
 * Loads the details of one replacement request and lets the carrier side agree to it or reject it.
 * Both decisions publish under the same key, onDecideChange, so an observer cannot tell agree from
 * reject by key alone. Reject sends one decide request with flag "0" and bond money "0". Agree
 * first queries the carrier bond-money configuration for the order and user taken from the loaded
 * detail, then sends the decide request with flag "1" and the returned amount.
 */
package com.zalravo.plugin.order.changecarrier.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.changecarrier.req.Req10QueryChangeDetail
import com.zalravo.plugin.order.changecarrier.req.Req4decideChange
import com.zalravo.plugin.order.changecarrier.req.Req8QueryCarrierBondMoneyConfig
import com.zalravo.plugin.order.changecarrier.req.RspChangeDetail

/**
 * 运力方自己去同意和拒绝
 *
 */
class OrderChangeCarrierDetailModel : BaseViewModel() {

    fun queryChangeDetail(changeId: String) {
        execute(true, Req10QueryChangeDetail(changeId),
                object : IResultSuccess<BaseRsp<RspChangeDetail>> {
                    override fun onSuccess(t: BaseRsp<RspChangeDetail>) {
                        if (t.success()) {
                            setValue("onQueryChangeDetail", t.data)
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

    /**同意货主的更换申请*/
    fun decideChangeAgree(data: RspChangeDetail, changeId: String, carrierContent: String) {
        // flatMap builds the decide request only after the bond-money query returns. An
        // unsuccessful query is thrown as an exception, which ends the chain with an error instead
        // of sending the decision.
        val task = Req8QueryCarrierBondMoneyConfig(data.orderId, data.carrierUserId).task
                .flatMap { it ->
                    if (!it.success()) {
                        throw Exception(it.msg)
                    }
                    // A missing data object or amount becomes an empty string rather than stopping
                    // the request.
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
}
