/*
 * Sends two order requests through the base view model's execute and routes each outcome to the
 * screen. Success data is published with setValue under a string key that observers match on.
 * Non-success responses and failures are shown with showDialogToast and are not published.
 */
package com.zalravo.plugin.order.designation.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.designation.req.ReqSpecidiedVehichleDriver
import com.zalravo.plugin.order.source.pick.entity.DelistPrePayStatus
import com.zalravo.plugin.order.source.pick.entity.RxEventSpecified
import com.zalravo.plugin.order.source.pick.model.request.ReqBossDelistPrePayStatus

class DesignationVehicleDriverModel : BaseViewModel() {

    /**
     * On success it posts RxEventSpecified(true) before publishing, so listeners outside this
     * screen learn of the assignment. resultMsg may be null when the response carries no data.
     */
    fun getNetInfo(req: ReqSpecidiedVehichleDriver) {
        execute(true, req, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    postEvent(RxEventSpecified(true))
                    setValue("specifiedSuccess", t.data?.resultMsg)
                } else {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    fun queryBossDelistPrePayStatus(req: ReqBossDelistPrePayStatus) {
        execute(true, req, object : IResult<BaseRsp<DelistPrePayStatus>> {
            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.message)
            }

            override fun onSuccess(rsp: BaseRsp<DelistPrePayStatus>) {
                // Loading is hidden on both the success and failure paths before any value is
                // published or toast shown.
                hideLoading()
                if (rsp.success()) {
                    setValue("onBossDelistPrePayStatus", rsp.data)
                } else {
                    showDialogToast(rsp.msg)
                }
            }
        })
    }

}
