/*
 * Response data holding a cash count as text, default "-1".
 */
package com.zalravo.plugin.wisdom.req.cash

import com.zalravo.comm.http.entity.ResultData

class RspCashCount : ResultData() {
    var cashCount = "-1"
}
