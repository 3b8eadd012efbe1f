package com.zalravo.user.satisfaction.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * A rating given to a consultation: level 1 to 5, the reason chosen and the note written.
 */
class RspSatisfactionEvaluationDetail : ResultData() {
    var consultationId: String = ""
    var evaluateLevel: Int = 0
    var evaluateReason: String = ""// 原因文字
    var message: String = ""
    var createTime: String = ""
}
