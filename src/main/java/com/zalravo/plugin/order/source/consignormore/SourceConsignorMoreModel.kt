/*
 * Loads one page of a consignor's goods sources and posts the result under the key
 * onGetNetInfoSuccess, which the activity receives through its method of the same name.
 */
package com.zalravo.plugin.order.source.consignormore

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.source.list.comm.OrderListCommViewModel

class SourceConsignorMoreModel : OrderListCommViewModel() {

    fun querySourceOfGoods(nowPage: Int, hzId: String, currentLng: String, currentLat: String) {
        execute(ReqQueryConsignorMoreOrderSource(consignorUserId = hzId, nowPage = nowPage,currentLng = currentLng,currentLat = currentLat),
            object : IResult<BaseRsp<PageList<EGoods>>> {
                override fun onSuccess(t: BaseRsp<PageList<EGoods>>) {
                    // The unsuccessful-response path and the failure path both post null before
                    // showing the message, so each request gets an answer.
                    if (t.success()) {
                        setValue("onGetNetInfoSuccess", t.data)
                    } else {
                        setValue("onGetNetInfoSuccess", null)
                        showDialogToast(t.msg)
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(e.msg)
                }
            })
    }
}
