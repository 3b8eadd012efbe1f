/*
 * Loads one page of goods-source records for the logged-in carrier and sends the page number and
 * current coordinates through the inherited execute call. Every outcome is posted under the key
 * onGetNetInfoSuccess: the page data on success, or null after a server-side failure or transport
 * error, which also show the message in a dialog toast.
 */
package com.zalravo.plugin.order.source.history

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.data.help.getLoginInfo
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.source.list.comm.OrderListCommViewModel

class SourceHistoryModel:OrderListCommViewModel() {

    fun querySourceOfGoods(nowPage: Int,currentLng:String,currentLat:String) {
        // Falls back to an empty id when no login info is available, so the request is still sent.
        val userId = getLoginInfo()?.userId ?: ""
        execute(
                ReqQueryCarrierViewOrderRecord(userId, nowPage, currentLng = currentLng, currentLat = currentLat),
                object : IResult<BaseRsp<PageList<EGoods>>> {
                    override fun onSuccess(it: BaseRsp<PageList<EGoods>>) {
                        if (it.success()) {
                            setValue("onGetNetInfoSuccess", it.data)
                        } else {
                            setValue("onGetNetInfoSuccess",null)
                            showDialogToast(it.msg)
                        }
                    }

                    override fun onFail(e: HandleException) {
                        setValue("onGetNetInfoSuccess",null)
                        showDialogToast(e.msg)
                    }
                })
    }
}
