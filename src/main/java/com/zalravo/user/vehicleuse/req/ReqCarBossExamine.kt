package com.zalravo.user.vehicleuse.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 车老板审核
 */

data class ReqCarBossExamine(
    var examineType: String? = "",
    var id: String? = "",
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/bossCarrier/bigCarrierIdExamine")
