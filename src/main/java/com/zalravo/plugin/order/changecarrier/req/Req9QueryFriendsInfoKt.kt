/*
 * Masks a mobile number's middle digits for display.
 */
package com.zalravo.plugin.order.changecarrier.req

fun RspFriendData.hidePhoneNum(): String {
    return if (mobile.length == 11) {
        // For 11 characters this replaces indices 3 to 6, so 13812345678 becomes 138****5678.
        mobile.replaceRange(mobile.length - 8, mobile.length - 4,
            "****")
    } else {
        mobile
    }
}
