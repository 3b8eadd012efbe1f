/*
 * Sends the consult and virtual-call requests for goods lists through BaseViewModel.execute.
 * consultingOrder takes the mobile from the login, which may be absent, while consultingOrder2
 * takes a caller-given number; both ignore the response.
 */
package com.zalravo.plugin.order.source.list.comm

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.source.list.req.ReqCallVirtualTelephone
import com.zalravo.plugin.order.source.list.req.ReqConsultingOrder
import com.zalravo.plugin.order.source.list.req.RspCallVirtualTelephone

open class OrderListCommViewModel : BaseViewModel() {

    /** 咨询运单 */
    fun consultingOrder(orderId: String) {
        execute(ReqConsultingOrder(orderId, CommServer.getUserServer()?.login?.mobile), object : IResultSuccess<BaseRsp<ResultData?>> {
            override fun onSuccess(it: BaseRsp<ResultData?>) {
            }
        })
    }

    /** 呼叫虚拟号码 */
    fun callVirtualTelephone(orderId: String, mobile: String) {
        execute(ReqCallVirtualTelephone(orderId, mobile), object : IResultSuccess<BaseRsp<RspCallVirtualTelephone?>> {
            override fun onSuccess(it: BaseRsp<RspCallVirtualTelephone?>) {
                if (it.success()) {
                    // Publishes under the key "onCallVirtualTelephone" only on a successful
                    // response, so observers see nothing on failure. They receive an empty string
                    // when the response has no data or no virtual number.
                    setValue("onCallVirtualTelephone", it.data?.virtualNumber ?: "")
                }
            }
        })
    }

    /** 咨询运单  传入参数 */
    fun consultingOrder2(orderId: String, mobile: String) {
        execute(ReqConsultingOrder(orderId, mobile), object : IResultSuccess<BaseRsp<ResultData?>> {
            override fun onSuccess(it: BaseRsp<ResultData?>) {
            }
        })
    }

}
