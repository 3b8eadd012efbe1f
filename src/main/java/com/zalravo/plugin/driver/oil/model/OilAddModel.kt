/*
 * Sends a caller-built add-station request and reports the outcome.
 */
package com.zalravo.plugin.driver.oil.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.driver.oil.model.request.ReqAddOilStation

class OilAddModel : BaseViewModel() {

    fun addOilStation(reqAddOilStation: ReqAddOilStation) {
        execute(false, reqAddOilStation, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(rsp: BaseRsp<ResultData>) {
                // The loading indicator is hidden before either branch runs. A success posts
                // onAddSuccess with no data, and a rejected response shows its message in a dialog
                // toast.
                hideLoading()
                if (rsp.success()) {
                    setValue("onAddSuccess")
                } else {
                    showDialogToast(rsp.msg)
                }
            }
        })

    }
}
