/*
 * Sends two face-verification requests through the base model's execute and publishes each outcome
 * under a string key via setValue. getFaceInfo routes a response by success() to onAuthSuccess or
 * onAuthFailed, while faceRecognitionV2 posts the whole response to faceRecognitionSuccess without
 * checking it. Exceptions go to each call's failed key.
 */
package com.example.liblease.modle

import com.example.liblease.req.ReqFaceRecognition
import com.example.liblease.rsp.RspFaceRecognition
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.livecard.FaceInfo
import com.zalravo.livecard.ReqFaceInfo

class FaceRecognitionModel : BaseViewModel() {

    fun getFaceInfo() {
        execute(false, ReqFaceInfo(), object : IResult<BaseRsp<FaceInfo>> {
            override fun onSuccess(baseRsp: BaseRsp<FaceInfo>) {
                if (baseRsp.success()) {
                    setValue("onAuthSuccess", baseRsp.data)
                } else {
                    // On a non-success response the failure key carries the payload's resultMsg,
                    // or null when data is absent.
                    setValue("onAuthFailed", baseRsp.data?.resultMsg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onAuthFailed", e.message)
            }

        })
    }

    fun faceRecognitionV2(req: ReqFaceRecognition) {
        execute(false, req, object : IResult<BaseRsp<RspFaceRecognition>> {
            override fun onSuccess(baseRsp: BaseRsp<RspFaceRecognition>) {
                setValue("faceRecognitionSuccess", baseRsp)
            }

            override fun onFail(e: HandleException) {
                setValue("faceRecognitionFailed", e.msg)

            }

        })
    }
}
