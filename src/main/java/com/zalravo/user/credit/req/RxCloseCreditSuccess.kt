package com.zalravo.user.credit.req

/**
 * Posted when the credit score was closed; success true makes the credit screen close too.
 */
class RxCloseCreditSuccess {
    var success: Boolean = false
}
