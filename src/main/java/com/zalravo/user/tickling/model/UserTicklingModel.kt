/*
 * Loads pages of the user's problem feedback list. A failed response and a request error both show
 * the message in a dialog and emit onGetNetInfoSuccess with null, so observers can read null as
 * failure and still end loading.
 */
package com.zalravo.user.tickling.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.tickling.req.Req1QueryProblemFeedbackPage
import com.zalravo.user.tickling.req.RspProblemListData

class UserTicklingModel : BaseViewModel() {

    /**
     * nowPage goes into the request unchanged, so callers own page counting.
     */
    fun getNetInfo(nowPage: Int) {
        execute(
            Req1QueryProblemFeedbackPage(nowPage),
            object : IResult<BaseRsp<PageList<RspProblemListData>>> {
                override fun onSuccess(t: BaseRsp<PageList<RspProblemListData>>) {
                    if (t.success()) {

                        setValue("onGetNetInfoSuccess", t.data)
                    } else {
                        showDialogToast(t.msg)
                        setValue("onGetNetInfoSuccess", null)

                    }
                }

                override fun onFail(e: HandleException) {
                    showDialogToast(e.msg)
                    setValue("onGetNetInfoSuccess",null)
                }

            }
        )
    }
}
