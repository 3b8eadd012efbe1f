/*
 * Sends each verification request through the inherited execute call and republishes its outcome
 * with setValue under a string key, so observers react to results by key rather than by return
 * value. Most success callbacks pass the whole response on unchecked, leaving the observer to
 * inspect it. getFaceInfo is the only one that checks success() itself and splits the outcome into
 * two keys. Every failure callback passes on only an exception message.
 */
package com.zalravo.certificate.pickverification.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.certificate.driver.req.ReqSubmitExamingForFaceFailed
import com.zalravo.certificate.pickverification.PickVerificationBean
import com.zalravo.certificate.pickverification.bean.FaceRegionBean
import com.zalravo.certificate.pickverification.req.ReqArtificialExamine
import com.zalravo.certificate.pickverification.req.ReqFaceRecognition
import com.zalravo.certificate.pickverification.req.ReqQueryVerifyStatus
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.livecard.FaceInfo
import com.zalravo.livecard.ReqFaceInfo

class PickVerificationModel : BaseViewModel() {
    /**
     * 查询核验状态
     */
    fun queryVerifyStatus() {
        val req = ReqQueryVerifyStatus()
        execute(false, req, object : IResult<BaseRsp<PickVerificationBean?>> {
            override fun onSuccess(t: BaseRsp<PickVerificationBean?>?) {
                // The response may be null and goes to observers unchecked, so handlers of this
                // key must test for null and for success themselves.
                setValue("onQueryVerifyStatusSuccess", t)
            }

            override fun onFail(e: HandleException) {
                // This passes e.message, while most other failure callbacks here pass e.msg.
                setValue("onQueryVerifyStatusFailed", e.message)
            }
        })
    }

    /**
     * 人工审核
     */
    fun submitArtificialExamine(req: ReqArtificialExamine) {
        execute(true, req, object : IResult<BaseRsp<ResultData?>> {
            override fun onSuccess(t: BaseRsp<ResultData?>) {
                setValue("submitArtificialSuccess", t)
            }

            override fun onFail(e: HandleException) {
                setValue("submitArtificialFailed", e.msg)
            }
        })
    }

    fun submitExamingForFaceFailed() {
        execute(true, ReqSubmitExamingForFaceFailed(), object : IResult<BaseRsp<ResultData?>> {
            override fun onSuccess(t: BaseRsp<ResultData?>) {
                // This reuses both keys of submitArtificialExamine, so an observer of those keys
                // cannot tell which of the two submissions finished.
                setValue("submitArtificialSuccess", t)
            }

            override fun onFail(e: HandleException) {
                setValue("submitArtificialFailed", e.msg)
            }
        })
    }

    /**
     * 获取人脸信息
     */
    fun getFaceInfo() {
        val req = ReqFaceInfo()
        execute(false, req, object : IResult<BaseRsp<FaceInfo>> {
            override fun onSuccess(baseRsp: BaseRsp<FaceInfo>) {
                // A response that arrives but reports failure lands under the same key as an
                // onFail error, so onAuthFailed covers both cases.
                if (baseRsp.success()) {
                    setValue("onAuthSuccess", baseRsp.data)
                } else {
                    // The message is read from data, so a failed response without data posts null.
                    setValue("onAuthFailed", baseRsp.data?.resultMsg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onAuthFailed", e.message)
            }
        })
    }

    /**
     * 人脸识别
     */
    fun faceRecognitionV2(req: ReqFaceRecognition) {
        execute(false, req, object : IResult<BaseRsp<FaceRegionBean?>> {
            override fun onSuccess(t: BaseRsp<FaceRegionBean?>) {
                // Any response, including one reporting failure, goes to this success key.
                setValue("faceRecognitionSuccess", t)
            }

            override fun onFail(e: HandleException) {
                setValue("faceRecognitionFailed", e.msg)
            }
        })
    }
}
