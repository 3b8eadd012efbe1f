/*
 * Loads one repair station's detail and posts it to observers, showing the server message as a
 * dialog toast when the response is not a success.
 */
package com.zalravo.plugin.driver.maintenance.modle

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.driver.maintenance.req.ReqMaintenanceHomeDetail
import com.zalravo.plugin.driver.maintenance.req.RspMaintenanceHomeDetail

class MaintenanceHomeDetailModle : BaseViewModel() {

    /**
     * Only the success callback is overridden here; a non-success response posts nothing under
     * "onSuccess", so observers of that key see no update.
     */
    fun queryDetail(req: ReqMaintenanceHomeDetail) {
        execute(true, req, object : IResultSuccess<BaseRsp<RspMaintenanceHomeDetail>> {
            override fun onSuccess(data: BaseRsp<RspMaintenanceHomeDetail>) {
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
