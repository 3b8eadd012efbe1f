/*
 * Request for mms-app/runline/addOrEditRunline carrying start and end lists of ReqRunLineItem
 * places, vehicle type, length and id; its response type is BaseRsp of RxAddRunLineScore.
 */
package com.zalravo.plugin.order.source.route.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqAddOrEditRunline(
    var runlineListStart: MutableList<ReqRunLineItem> = mutableListOf(),
    var runlineListEnd: MutableList<ReqRunLineItem> = mutableListOf(),
    var vehicleType: String = "",
    var vehicleLength: String = "",
    var id: String = ""
) : BaseOrderRequest<BaseRsp<RxAddRunLineScore>>("mms-app/runline/addOrEditRunline")
