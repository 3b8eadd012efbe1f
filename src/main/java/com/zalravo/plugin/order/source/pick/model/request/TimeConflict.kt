/*
 * Result holder with two bidding flags kept as strings.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.ResultData

/**
 * Response body type used by ReqExpectTimeConflict.
 */
class TimeConflict : ResultData(){
    /**
     * Both flags are nullable text defaulting to empty, not booleans.
     */
    var haveSelfBidding:String? = ""
    var haveBossBidding:String? = ""
}
