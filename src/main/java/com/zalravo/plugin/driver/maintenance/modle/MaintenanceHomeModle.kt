/*
 * Fetches one page of the repair station list and reports it under page keys. Success posts the
 * page data as "onPageSuccess", while a non-success response or a failed call posts its message as
 * "onPageError".
 */
package com.zalravo.plugin.driver.maintenance.modle

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.maintenance.req.ReqMaintenanceHomeList
import com.zalravo.plugin.driver.maintenance.req.RspMaintenanceHomeList

class MaintenanceHomeModle : BaseViewModel() {

    fun queryList(req: ReqMaintenanceHomeList) {
        // Unlike the sibling models, this calls execute without the leading true and never calls
        // hideLoading.
        execute(req, object : IResult<BaseRsp<PageList<RspMaintenanceHomeList>>> {
            override fun onSuccess(data: BaseRsp<PageList<RspMaintenanceHomeList>>) {
                if (data.success()) {
                    setValue("onPageSuccess", data.data)
                } else {
                    setValue("onPageError", data.msg)
                }
            }

            override fun onFail(exception: HandleException) {
                setValue("onPageError", exception.msg)
            }

        })
    }
}
