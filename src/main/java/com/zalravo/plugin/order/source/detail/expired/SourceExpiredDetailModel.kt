/*
 * Runs the recommend-source request and reports its outcome to the activity under the
 * onGetNetInfoSuccess key.
 */
package com.zalravo.plugin.order.source.detail.expired

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp

class SourceExpiredDetailModel : BaseViewModel() {

    fun querySourceOfGoods(currentLng: String, currentLat: String) {
        // Longitude goes first, matching the constructor order of ReqQueryRecommendSource.
        execute(true, ReqQueryRecommendSource(currentLng, currentLat), object : IResult<BaseRsp<RspQueryRecommendSource>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryRecommendSource>) {
                // A failed response and a transport error both post null, which clears the list,
                // and then show their message.
                if (baseRsp.success()) {
                    setValue("onGetNetInfoSuccess", baseRsp.data)
                } else {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onGetNetInfoSuccess", null)
                showDialogToast(e.msg)
            }
        })
    }

}
