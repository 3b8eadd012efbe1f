/*
 * Response data with one auth token string, empty by default.
 */
package com.zalravo.plugin.wisdom.req.cash

import com.zalravo.comm.http.entity.ResultData

class RspRentalApplyDepositNoHUE : ResultData() {
    var authToken: String = ""
}
