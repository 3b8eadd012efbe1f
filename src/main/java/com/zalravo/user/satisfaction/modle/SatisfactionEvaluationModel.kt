/*
 * Fetches one page of consultation evaluations and reports the outcome to observers under one of
 * two keys.
 */
package com.zalravo.user.satisfaction.modle

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.satisfaction.req.ReqSatisfactionEvaluation
import com.zalravo.user.satisfaction.rsp.RspSatisfactionEvaluation

class SatisfactionEvaluationModel : BaseViewModel() {

    fun queryData(nowPage: Int){
        // Only nowPage is set, so evaluateFlag and pageSize keep the request defaults and each
        // call asks for 10 items.
        execute(ReqSatisfactionEvaluation(nowPage = nowPage),
            object : IResult<BaseRsp<PageList<RspSatisfactionEvaluation>>> {
                override fun onSuccess(t: BaseRsp<PageList<RspSatisfactionEvaluation>>) {
                    // A failed response and a transport failure in onFail both post "onError" with
                    // no payload, so observers cannot tell them apart.
                    if (t.success()){
                        setValue("onSuccess", t.data)
                    } else {
                        setValue("onError")
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("onError")
                }
            }
        )
    }

}
