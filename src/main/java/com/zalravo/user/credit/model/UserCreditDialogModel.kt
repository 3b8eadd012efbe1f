/*
 * Sends the credit authorization agreement request with a default order id: a successful response
 * sets onSuccess with the server message, and a failed one shows that message in a dialog toast.
 */
package com.zalravo.user.credit.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.credit.req.ReqAgreeCreditDialog

class UserCreditDialogModel : BaseViewModel()  {

    fun doAction(){
        execute(true, ReqAgreeCreditDialog(), object :IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if(t.success()) {
                    setValue("onSuccess", t.msg)
                }else{
                    showDialogToast(t.msg)
                }
            }
        })
    }
}
