/*
 * Requests repair stations around a point and forwards the outcome to observers by string key.
 * queryList sends the request through execute and pairs it with hideLoading in both callbacks,
 * then posts either the page of stations or a bare error signal.
 */
package com.zalravo.plugin.driver.maintenance.modle

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.maintenance.req.ReqMaintenanceMap
import com.zalravo.plugin.driver.maintenance.req.RspMaintenanceMap

class MaintenaceMapModel : BaseViewModel() {

    fun queryList(reqMaintenanceMap: ReqMaintenanceMap) {
        execute(true, reqMaintenanceMap, object : IResult<BaseRsp<PageList<RspMaintenanceMap>>> {
            override fun onFail(e: HandleException) {
                hideLoading()
                setValue("onError")
            }

            // Both a failed call and a non-success response post "onError" with no payload, so
            // observers cannot tell them apart or show a server message.
            override fun onSuccess(t: BaseRsp<PageList<RspMaintenanceMap>>) {
                hideLoading()
                if (t.success())
                    setValue("onSuccess", t.data)
                else
                    setValue("onError")
            }

        })
    }
}
