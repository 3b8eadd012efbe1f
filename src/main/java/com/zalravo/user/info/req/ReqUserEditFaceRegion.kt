/*
 * Sends orderNo to the member face-recognition path; the response body is a plain ResultData.
 */
package com.zalravo.user.info.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqUserEditFaceRegion(var orderNo: String = "") : BaseNewRequest<BaseRsp<ResultData>>("mms-app/member/faceRecognitionV2") {
}
