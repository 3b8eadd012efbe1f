/*
 * Loads the details of one evaluation by id and passes the response data to observers.
 */
package com.zalravo.user.satisfaction.modle

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.satisfaction.req.ReqSatisfactionEvaluationDetail
import com.zalravo.user.satisfaction.rsp.RspSatisfactionEvaluationDetail

class SatisfactionEvaluationDetailModel : BaseViewModel() {

    fun queryData(evaluateId: String){
        // Each call builds a fresh request and copies the id into it, so repeated queries share no
        // request state.
        val reqSatisfactionEvaluationDetail = ReqSatisfactionEvaluationDetail()
        reqSatisfactionEvaluationDetail.evaluateId = evaluateId
        execute(true, reqSatisfactionEvaluationDetail , object : IResultSuccess<BaseRsp<RspSatisfactionEvaluationDetail>>{
            override fun onSuccess(t: BaseRsp<RspSatisfactionEvaluationDetail>) {
                // A successful response posts t.data under "onSuccess". A failed response only
                // shows its message as a dialog toast and posts nothing.
                if (t.success()){
                    setValue("onSuccess", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

}
