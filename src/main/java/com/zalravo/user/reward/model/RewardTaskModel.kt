/*
 * A view model that wraps four reward-task server calls. Each method passes a request object to
 * execute and handles the reply in an IResult callback. Results reach the view through setValue
 * under a string key that the view observes. Failures in the detail, receive-task and
 * receive-award calls show a dialog toast instead of posting a value. The request object sets the
 * endpoint and the response type, so each callback's generic type must match its request's BaseRsp
 * type.
 */
package com.zalravo.user.reward.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.reward.bean.RewardPage
import com.zalravo.user.reward.bean.RewardTask
import com.zalravo.user.reward.bean.RewardTaskDetails
import com.zalravo.user.reward.req.ReqActivityAwardsTaskDetail
import com.zalravo.user.reward.req.ReqActivityAwardsTaskList
import com.zalravo.user.reward.req.ReqreceiveAwards
import com.zalravo.user.reward.req.ReqreceiveTask

class RewardTaskModel : BaseViewModel() {

    /**
     * 查询任务列表
     */
    fun queryActivityAwardsTaskList(req: ReqActivityAwardsTaskList) {
        execute(req, object : IResult<BaseRsp<RewardPage<RewardTask>>> {
            override fun onSuccess(t: BaseRsp<RewardPage<RewardTask>>) {
                // Posts the page under this key without checking success().
                setValue("queryActivityAwardsSuccess", t.data)
            }

            override fun onFail(e: HandleException) {
                // Failure reuses the same key with no data, so observers of this key get both
                // outcomes and must handle a missing value.
                setValue("queryActivityAwardsSuccess")
            }

        })
    }

    /**
     * 查询任务详情
     */
    fun queryActivityAwardsTaskDetail(req: ReqActivityAwardsTaskDetail) {
        execute(false, req, object : IResult<BaseRsp<RewardTaskDetails>> {
            override fun onSuccess(t: BaseRsp<RewardTaskDetails>) {
                // success() decides the outcome: only a successful reply reaches observers, and
                // any other reply shows the server's message.
                if (t.success()) {
                    setValue("queryActivityAwardDetailSuccess", t.data)
                } else {
                    // data may be null here, and then the safe call passes null as the message.
                    showDialogToast(t.data?.resultMsg)
                }

            }

            override fun onFail(e: HandleException) {
                // The exception's message is shown and nothing is posted, so observers of the
                // detail key only hear about success.
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * 领取任务
     */
    fun getReceiveTask(req: ReqreceiveTask) {
        execute(false, req, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    // The whole response wrapper is posted, not just data.
                    setValue("getReceiveTaskSuccess", t)
                } else {
                    showDialogToast(t.data?.resultMsg)
                }

            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * 领取奖励
     */
    fun getReceiveAwards(req: ReqreceiveAwards) {
        execute(false, req, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    // As with task receipt, the whole response is posted, under its own key.
                    setValue("getReceiveAwardsSuccess", t)
                } else {
                    showDialogToast(t.data?.resultMsg)
                }

            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }
}
