/*
 * Loads one breach application and sends the decide and retract actions for it. Each method calls
 * execute with true and a request object. On a successful response it publishes a result under a
 * string key through setValue; otherwise it shows the response msg in a dialog toast. The
 * callbacks implement only IResultSuccess, so this class adds no handling of its own for failures
 * that never reach onSuccess.
 */
package com.zalravo.plugin.order.violate.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.violate.req.Req11RetractBreachApply
import com.zalravo.plugin.order.violate.req.Req5DecideBreach
import com.zalravo.plugin.order.violate.req.Req9QueryBreachApplyDetail
import com.zalravo.plugin.order.violate.req.RspQueryBreachApplyDetail

class OrderViolateDetail1Model : BaseViewModel() {

    /**
     * Publishes the full RspQueryBreachApplyDetail under onBreachContractDetail. decideBreach
     * later needs that same object.
     */
    fun breachContractDetail(breachApplyId: String) {
        execute(true, Req9QueryBreachApplyDetail(breachApplyId), object : IResultSuccess<BaseRsp<RspQueryBreachApplyDetail>> {
            override fun onSuccess(t: BaseRsp<RspQueryBreachApplyDetail>) {
                if (t.success()) {
                    setValue("onBreachContractDetail", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

    /**
     * 同意或拒绝
     * @param decide 同意或拒绝
     */
    fun decideBreach(data: RspQueryBreachApplyDetail, decide: String) {
        // Four request fields (breachApplyId, breachMoney, orderId, isStop) are taken from the
        // loaded detail, so a detail must have been fetched first. Only decide comes from the
        // caller.
        execute(true, Req5DecideBreach(data.breachApplyId
                , data.breachMoney
                , data.orderId
                , decide
                , data.isStop),
                object : IResultSuccess<BaseRsp<ResultData>> {
                    override fun onSuccess(t: BaseRsp<ResultData>) {
                        if (t.success()) {
                            // No payload is sent: observers of onDecideBreach get only the signal
                            // that the call succeeded.
                            setValue("onDecideBreach")
                        } else {
                            showDialogToast(t.msg)
                        }
                    }
                })
    }

    /**
     * 撤回
     */
    fun retractBreachApply(orderId: String, breachApplyId: String) {
        // Takes plain ids rather than a detail object. On success, onRetractBreachApply is
        // published without a payload, like onDecideBreach.
        execute(true, Req11RetractBreachApply(orderId, breachApplyId),
                object : IResultSuccess<BaseRsp<ResultData>> {
                    override fun onSuccess(t: BaseRsp<ResultData>) {
                        if (t.success()) {
                            setValue("onRetractBreachApply")
                        } else {
                            showDialogToast(t.msg)
                        }
                    }
                })
    }
}
