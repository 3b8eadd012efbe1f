package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.ResultData

/**
 * Reply of ReqBiddingCount: canRebidFlag "0" means no further offer is allowed; the result message
 * says why (or how many offers were made).
 */
class BiddingCount : ResultData() {
    var canRebidFlag: String? = ""
}
