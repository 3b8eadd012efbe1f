/*
 * Backs the carrier-replacement screen: each method sends one request through the inherited
 * execute call and, when the response reports success, publishes the result under a string key for
 * the view to observe. queryChangePageInfo loads a page of vehicles for an order and friend,
 * changeOne submits a single replacement, and onChangeOverLoad fetches data needed before an
 * overload operation. A response that arrives but is not successful shows its message in a dialog
 * toast and publishes nothing.
 */
package com.zalravo.plugin.order.changecarrier.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.changecarrier.req.Req3ChangeOne
import com.zalravo.plugin.order.changecarrier.req.Req5QueryChangePageInfo
import com.zalravo.plugin.order.changecarrier.req.ReqChangeOverLoad
import com.zalravo.plugin.order.changecarrier.req.RspChangeOverLoad
import com.zalravo.plugin.order.changecarrier.req.RspVehicleData

/**
 * 更换运力
 *
 */
class OrderChangeCarrierChangeModel : BaseViewModel() {

    fun queryChangePageInfo(orderId: String, friendId: String, nowPage: Int) {
        execute(true, Req5QueryChangePageInfo(orderId, friendId, nowPage = nowPage),
                object : IResultSuccess<BaseRsp<PageList<RspVehicleData>>> {
                    override fun onSuccess(t: BaseRsp<PageList<RspVehicleData>>) {
                        if (t.success()) {
                            setValue("onQueryChangePageInfo", t.data)
                        } else {
                            showDialogToast(t.msg)
                        }
                    }
                })
    }

    /**更换——单独更换*/
    fun changeOne(data: Req3ChangeOne) {
        // On success the server message is shown as a short toast, and onChangeOne is published
        // with no payload, so observers react to the key alone.
        execute(true, data, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    showToast(t.msg)
                    setValue("onChangeOne")
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

    /**更换：进行超装操作之前，上传超装之前的数据*/
    fun onChangeOverLoad(orderId: String) {
        val req = ReqChangeOverLoad().apply {
            this.orderId = orderId
        }
        execute(true, req, object : IResultSuccess<BaseRsp<RspChangeOverLoad>> {
            override fun onSuccess(t: BaseRsp<RspChangeOverLoad>) {
                if (t.success()) {
                    setValue("onChangeOverLoad", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }
}
