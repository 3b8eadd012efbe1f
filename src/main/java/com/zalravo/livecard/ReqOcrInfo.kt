/*
 * Request with the same fields as ReqFaceInfo for the OCR init path; its reply is
 * BaseRsp<OrcInfo>.
 */
package com.zalravo.livecard

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqOcrInfo(
    var userId: String? = "",
    var idCardName: String? = "",
    var idCardNo: String? = ""
) : BaseNewRequest<BaseRsp<OrcInfo>>("mms-app/platform/authentication/initOcr")
