/*
 * Holds the enable-check result; enableHue starts as "1", not as an empty string.
 */
package com.zalravo.plugin.wisdom.req

import com.zalravo.comm.http.entity.ResultData

class RspCheckEnableHUE : ResultData() {
    var enableHue: String = "1"
}
