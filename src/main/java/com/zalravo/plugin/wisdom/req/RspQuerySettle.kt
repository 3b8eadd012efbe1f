/*
 * Holds the settled amount as a string, which stays empty until set.
 */
package com.zalravo.plugin.wisdom.req

import com.zalravo.comm.http.entity.ResultData

class RspQuerySettle : ResultData() {
    var settledAmount: String = ""
}
