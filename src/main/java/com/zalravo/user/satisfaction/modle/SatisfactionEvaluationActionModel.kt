/*
 * Submits a satisfaction rating through the base view model's execute call, then hides loading and
 * reports the result.
 */
package com.zalravo.user.satisfaction.modle

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.satisfaction.req.ReqSatisfactionEvaluationAction

open class SatisfactionEvaluationActionModel : BaseViewModel() {

    open fun doEvaluation(req: ReqSatisfactionEvaluationAction){
        execute(false, req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                hideLoading()
                // A successful response posts its message under "onSuccess" for observers. Any
                // other response shows its message as a dialog toast.
                if (t.success()){
                    setValue("onSuccess", t.msg)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

}
