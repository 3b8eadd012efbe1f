/*
 * Loads one page of goods for a consignor id and a location, then publishes the outcome under the
 * key "onGetNetInfoSuccess" through setValue from OrderListCommViewModel. A successful reply
 * publishes the page itself. A reply whose success flag is false, and a failed call, both publish
 * null and show the message. Observers should therefore read null as a failed load.
 */
package com.zalravo.plugin.order.source.onehz.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.source.list.comm.OrderListCommViewModel
import com.zalravo.plugin.order.source.onehz.req.ReqOneHzQuerySourceOfGoods

class OrderSourceOneHZModel : OrderListCommViewModel() {

    fun querySourceOfGoods(nowPage: Int, hzId: String, currentLng: String, currentLat: String, comeFrom:String?) {
        // focusType is empty only when comeFrom is exactly "follow"; null or any other value sends
        // "1".
        val query = ReqOneHzQuerySourceOfGoods(
                consignorUserId = hzId,
                nowPage = nowPage,
                currentLng = currentLng,
                currentLat = currentLat,
                focusType = if (comeFrom == "follow") "" else "1"
        )

        execute(query, object : IResult<BaseRsp<PageList<EGoods>>> {
            override fun onSuccess(data: BaseRsp<PageList<EGoods>>) {
                if (data.success()) {
                    setValue("onGetNetInfoSuccess", data.data)
                } else {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(data.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onGetNetInfoSuccess", null)
                showDialogToast(e.msg)
            }
        })
    }
}
