package com.zalravo.user.satisfaction.rsp

/**
 * A reason offered with a rating: its text and the code sent as evaluateReason.
 */
data class RspSatisfactionReason(
    var evaluateReason: String = "",
    var evaluateCode: Int = 0
)
