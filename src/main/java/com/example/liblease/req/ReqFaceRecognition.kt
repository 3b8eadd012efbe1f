package com.example.liblease.req

import com.example.liblease.rsp.RspFaceRecognition
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 人脸识别核验请求
 */
data class ReqFaceRecognition (var orderNo: String? = ""): BaseNewRequest<BaseRsp<RspFaceRecognition>>("mms-app/mms/upgrade/faceRecognitionVerifyV2")
