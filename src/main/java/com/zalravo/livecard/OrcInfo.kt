/*
 * Has the same fields as FaceInfo and is the reply type for the OCR init request.
 */
package com.zalravo.livecard

import com.zalravo.comm.http.entity.ResultData

class OrcInfo : ResultData() {
    var orderNo = ""
    var faceId: String? = ""
    var nonceStr = ""
    var sign = ""
    var userId = ""
}
