package com.zalravo.user.account.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Account retrieval: asks the server for the result of the face check with this orderNo, for the
 * person named by idCardName and idCardNo.
 */
class ReqFaceRecognition(
    var orderNo: String?,
    var idCardName: String?,
    var idCardNo: String?
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/getBackAccount/faceRecognition")
