package com.zalravo.user.satisfaction.rsp

/**
 * One customer service consultation; evaluateId stays empty until it has been rated.
 */
class RspSatisfactionEvaluation {
    var consultationId: String = ""
    var evaluateId: String? = null
    var createTime: String = ""
}
