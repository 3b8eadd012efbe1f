/*
 * Sends three evaluation requests through the base view model's execute and reports results to the
 * view by posting string keys with setValue. Each method passes its request object with an IResult
 * callback that handles failure and the response separately. Only the list query posts its key on
 * every outcome, with data only when the response succeeds. Adding and viewing an evaluation post
 * their keys only on success and otherwise show a dialog toast.
 */
package com.zalravo.user.evaluate.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.evaluate.bean.EvaluationBean
import com.zalravo.user.evaluate.bean.EvaluationDetails
import com.zalravo.user.evaluate.req.ReqEvaluateAdd
import com.zalravo.user.evaluate.req.ReqEvaluationList
import com.zalravo.user.evaluate.req.ReqLookEvaluate

class EvaluateModel : BaseViewModel() {

    /**
     * * 根据状态查询订单评价列表 接口
     * */
    fun getEvaluateList(reqEvaluationList: ReqEvaluationList) {
        execute(reqEvaluationList, object : IResult<BaseRsp<PageList<EvaluationBean>>> {
            override fun onFail(e: HandleException) {
                // A failed call posts the same key with no payload.
                setValue("getEvaluateListSuccess")
            }

            override fun onSuccess(t: BaseRsp<PageList<EvaluationBean>>) {
                // A response that is not successful shows its message and posts the same key with
                // no payload, as on failure.
                if (t.success()) {
                    setValue("getEvaluateListSuccess", t.data)
                } else {
                    showDialogToast(t.msg)
                    setValue("getEvaluateListSuccess")
                }
            }
        })

    }

    /**
     * 货主评价接口
     * */
    fun toEvaluation(reqEvaluateAdd: ReqEvaluateAdd) {
        execute(false, reqEvaluateAdd, object : IResult<BaseRsp<ResultData>> {
            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }

            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    // The whole BaseRsp is posted here, not just its data.
                    setValue("toEvaluationSuccess", t)
                } else {
                    // The message shown comes from data's resultMsg, not from msg as in the list
                    // query, so a response with null data shows a null message.
                    showDialogToast(t.data?.resultMsg)
                }
            }

        })
    }

    /**
     * 根据订单查询评价信息
     * */
    fun lookEvaluation(reqLook: ReqLookEvaluate) {
        execute(false, reqLook, object : IResult<BaseRsp<EvaluationDetails>> {
            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }

            override fun onSuccess(t: BaseRsp<EvaluationDetails>) {
                if (t.success()) {
                    // Observers must listen for this exact key string, onEvalutionDetails.
                    setValue("onEvalutionDetails", t.data)
                } else {
                    showDialogToast(t.data?.resultMsg)
                }
            }

        })
    }

}
