/*
 * Request that sends the user id, ID-card name and number to the face-recognition init path; its
 * reply is BaseRsp<FaceInfo>.
 */
package com.zalravo.livecard

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqFaceInfo(
    var userId: String? = "",
    var idCardName: String? = "",
    var idCardNo: String? = ""
) : BaseNewRequest<BaseRsp<FaceInfo>>("mms-app/mms/upgrade/initFaceRecognition")
