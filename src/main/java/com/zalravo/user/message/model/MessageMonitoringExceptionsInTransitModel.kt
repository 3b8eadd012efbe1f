/*
 * Backs the in-transit check-in fragment with two requests. saveCoordinate posts the location the
 * fragment obtained and shows a confirmation dialog. replyAndNoReply sends its request and passes
 * nothing back to the view.
 */
package com.zalravo.user.message.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.tickling.req.ReqReplyAndNoReply
import com.zalravo.user.tickling.req.ReqSaveCoordinate

class MessageMonitoringExceptionsInTransitModel : BaseViewModel() {

    //打卡
    fun saveCoordinate(latitude: String, longitude: String, address: String) {
        execute(true, ReqSaveCoordinate(latitude, longitude, address), IResultSuccess<BaseRsp<ResultData>> {
            // Only a successful response shows the dialog; an unsuccessful one ends here without
            // any message to the user.
            if (it.success()) {
                showDialogToast("打卡成功")
            }
        })
    }

    fun replyAndNoReply(req : ReqReplyAndNoReply) {
        execute(req, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(p0: BaseRsp<ResultData>) {
            }

            override fun onFail(p0: HandleException) {
            }
        })
    }

}
