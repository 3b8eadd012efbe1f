/*
 * Sends the request to close credit and reports the outcome: a successful response sets the
 * onCloseSuccess key with no data, and a failed one shows the server message in a dialog toast.
 */
package com.zalravo.user.credit.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.credit.req.ReqUserCreditClose

class UserCreditCloseModel : BaseViewModel() {

    fun closeCredit(){
        execute(true,  ReqUserCreditClose(), object : IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()){
                    setValue("onCloseSuccess")
                }else{
                    showDialogToast(t.msg)
                }
            }
        })
    }
}
