/*
 * Sends two face-related requests through execute, passing false as the first argument each time,
 * and reports every outcome by posting a value under a string key with setValue for an observing
 * screen.
 */
package com.zalravo.plugin.wisdom.modle.home

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.livecard.FaceInfo
import com.zalravo.livecard.ReqFaceInfo
import com.zalravo.plugin.wisdom.req.ReqFaceRecognition
import com.zalravo.plugin.wisdom.rsp.home.RspFaceRecognition

class WisdomFaceRecognitionModel : BaseViewModel() {

    fun getFaceInfo() {
        execute(false, ReqFaceInfo(), object : IResult<BaseRsp<FaceInfo>> {
            override fun onSuccess(baseRsp: BaseRsp<FaceInfo>) {
                if (baseRsp.success()) {
                    setValue("onAuthSuccess", baseRsp.data)
                } else {
                    // A business failure and a transport failure in onFail both post to
                    // onAuthFailed, so its observer gets a message string either way; here it is
                    // null when the response carries no data.
                    setValue("onAuthFailed", baseRsp.data?.resultMsg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onAuthFailed", e.message)
            }
        })

    }

    fun faceRecognitionV2(req: ReqFaceRecognition) {
        execute(
            false,
            req,
            object : IResult<BaseRsp<RspFaceRecognition>> {
                override fun onSuccess(baseRsp: BaseRsp<RspFaceRecognition>) {
                    // Posts the whole response without checking success(), so the observer of
                    // faceRecognitionSuccess must test the result itself.
                    setValue("faceRecognitionSuccess", baseRsp)
                }

                override fun onFail(e: HandleException) {
                    setValue("faceRecognitionFailed", e.msg)
                }
            })

    }
}
