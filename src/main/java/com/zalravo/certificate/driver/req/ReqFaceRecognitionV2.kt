package com.zalravo.certificate.driver.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 人脸识别（升级专用）
 */
data class ReqFaceRecognitionV2 (
    var orderNo:String?="",
    var idCardName:String?="",
    var idCardNo:String?=""
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/platform/authentication/faceRecognitionForUpgrade")
