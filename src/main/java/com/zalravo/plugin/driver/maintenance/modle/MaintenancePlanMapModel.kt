/*
 * Queries stations along a planned route and posts the page under "onSuccess"; a non-success
 * response is shown as a dialog toast instead.
 */
package com.zalravo.plugin.driver.maintenance.modle

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.maintenance.req.ReqMaintenancePlanMap
import com.zalravo.plugin.driver.maintenance.req.RspMaintenanceMap

class MaintenancePlanMapModel : BaseViewModel() {

    fun queryList(req: ReqMaintenancePlanMap) {
        // The response uses the same RspMaintenanceMap element type as the around-a-point query,
        // so both map screens share one item model.
        execute(true, req, object : IResultSuccess<BaseRsp<PageList<RspMaintenanceMap>>> {
            override fun onSuccess(data: BaseRsp<PageList<RspMaintenanceMap>>) {
                hideLoading()
                if (data.success()) {
                    setValue("onSuccess", data.data)
                } else {
                    showDialogToast(data.msg)
                }
            }
        })
    }
}
