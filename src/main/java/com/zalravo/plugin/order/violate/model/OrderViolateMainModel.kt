/*
 * Requests breach-apply counts with no parameters and publishes the result under
 * onQueryBreachApplyCount, but only when the response reports success.
 */
package com.zalravo.plugin.order.violate.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.violate.req.Req1QueryBreachApplyCount
import com.zalravo.plugin.order.violate.req.Rsp1QueryBreachApplyCount

class OrderViolateMainModel : BaseViewModel() {

    fun queryBreachApplyCount() {
        execute(Req1QueryBreachApplyCount(), object : IResult<BaseRsp<Rsp1QueryBreachApplyCount>> {
            override fun onSuccess(t: BaseRsp<Rsp1QueryBreachApplyCount>) {
                if (t.success()) {
                    setValue("onQueryBreachApplyCount", t.data)
                }
            }

            // The empty onFail and the lack of an else branch mean that a failed call or an
            // unsuccessful response publishes nothing and shows nothing.
            override fun onFail(e: HandleException) {
            }
        })
    }
}
