/*
 * Runs a caller-built station query for the map and posts either the page list under onSuccess or
 * a bare onError.
 */
package com.zalravo.plugin.driver.oil.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.oil.entity.RspOilMap
import com.zalravo.plugin.driver.oil.model.request.ReqOilMap

class OilMapModel : BaseViewModel() {
    fun queryList(req: ReqOilMap) {
        // hideLoading runs first in both callbacks, so the indicator clears on a transport
        // failure, on a rejected response and on success alike.
        execute(true, req, object : IResult<BaseRsp<PageList<RspOilMap>>> {
            override fun onFail(e: HandleException) {
                hideLoading()
                setValue("onError")
            }

            override fun onSuccess(t: BaseRsp<PageList<RspOilMap>>) {
                hideLoading()
                if (t.success()) {
                    setValue("onSuccess", t.data)
                } else {
                    setValue("onError")
                }
            }
        })
    }
}
