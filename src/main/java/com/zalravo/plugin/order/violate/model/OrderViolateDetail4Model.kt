/*
 * Fetches one breach-contract record by breachNumber. On success it publishes the record under
 * onBreachContractDetail; otherwise it shows the response msg in a dialog toast.
 */
package com.zalravo.plugin.order.violate.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.violate.req.Req4BreachContractDetail
import com.zalravo.plugin.order.violate.req.RspBreachContractItem

class OrderViolateDetail4Model : BaseViewModel() {

    fun breachContractDetail(breachNumber: String) {
        execute(true, Req4BreachContractDetail(breachNumber), object : IResultSuccess<BaseRsp<RspBreachContractItem>> {
            override fun onSuccess(t: BaseRsp<RspBreachContractItem>) {
                // The same item type that fills the history list rows is used here for the single
                // detail.
                if (t.success()) {
                    setValue("onBreachContractDetail", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

}
