/*
 * Builds a request for the faceRecognitionVerifyV2 endpoint through BaseNewRequest rather than
 * BaseWisdomRequest, sending only an order number that defaults to empty.
 */
package com.zalravo.plugin.wisdom.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.rsp.home.RspFaceRecognition

data class ReqFaceRecognition(
        var orderNo: String? = ""
) : BaseNewRequest<BaseRsp<RspFaceRecognition>>("mms-app/mms/upgrade/faceRecognitionVerifyV2")
