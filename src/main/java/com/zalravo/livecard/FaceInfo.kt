/*
 * Response of order, nonce, signature and user strings; faceId alone can be null.
 */
package com.zalravo.livecard

import com.zalravo.comm.http.entity.ResultData

class FaceInfo : ResultData() {
    var orderNo = ""
    var faceId: String? = ""
    var nonceStr = ""
    var sign = ""
    var userId = ""
}
