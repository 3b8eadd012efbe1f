/*
 * Fetches one feedback's details by id and publishes them under onGetNetInfoSuccess. On a failed
 * response only a dialog is shown and nothing is emitted.
 */
package com.zalravo.user.tickling.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.tickling.req.Req3ProblemFeedbackDetail
import com.zalravo.user.tickling.req.RspProblemFeedbackDetail

class UserTicklingDetailModel : BaseViewModel() {
    fun getNetInfo(feedbackId: String) {
        execute(
            true,
            Req3ProblemFeedbackDetail(feedbackId),
            object : IResultSuccess<BaseRsp<RspProblemFeedbackDetail>> {
                override fun onSuccess(t: BaseRsp<RspProblemFeedbackDetail>?) {
                    // The response is force-unwrapped, so a null body throws here.
                    if (t!!.success()) {
                        setValue("onGetNetInfoSuccess", t.data)
                    } else {
                        showDialogToast(t.msg)
                    }

                }

            }
        )
    }
}
