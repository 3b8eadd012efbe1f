/*
 * Requests the sublease data for the reception flow and publishes it to observers under the key
 * "OnReqReceptionSublease". Failures are shown as a dialog toast.
 */
package com.zalravo.certificate.vehiclemanage.carowner.sublease

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.ReceptionSublease
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.ReqReceptionSublease
import com.zalravo.comm.http.entity.BaseRsp

class SubletModel:BaseViewModel() {

    fun queryReceptionSubleaseApp(){
        val req  = ReqReceptionSublease()
        execute(true, req, object : IResult<BaseRsp<ReceptionSublease>> {
            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }
            override fun onSuccess(rsp: BaseRsp<ReceptionSublease>) {
                // Only a response flagged successful sets the value, so observers get no update on
                // a failed reply.
                if(rsp.success()){
                    setValue("OnReqReceptionSublease", rsp.data)

                }else{
                    // getMsg gives the data's message, or the outer one when no data came back.
                    showDialogToast(rsp.msg)
                }
            }

        })
    }
}
