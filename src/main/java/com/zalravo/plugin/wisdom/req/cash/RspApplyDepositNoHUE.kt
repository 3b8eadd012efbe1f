/*
 * Response data with a single auth token, empty by default.
 */
package com.zalravo.plugin.wisdom.req.cash

import com.zalravo.comm.http.entity.ResultData

class RspApplyDepositNoHUE : ResultData() {
    var authToken = ""
}
