/*
 * Turns a change record's result code into display text; any code other than "1", "2" or "3" gives
 * an empty string.
 */
package com.zalravo.plugin.order.changecarrier.req

fun RspOrderChangeData.formatChangeResult(): String {
    return when (changeResult) {
        "1" -> {
            "变更成功"
        }
        "2" -> {
            "变更失败"
        }
        "3" -> {
            "拒绝变更"
        }
        else -> {
            ""
        }
    }
}
