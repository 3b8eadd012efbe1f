/*
 * Holds a single success flag in a value-compared data class.
 */
package com.zalravo.user.satisfaction.req

data class RxSatisfactionSuccess(
    var success: Boolean
)
