package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Renews the check record of a heavy truck.
 */
class ReqUpdateCheckRecords(var vehicleId: String? = "") :
    BaseOrderRequest<BaseRsp<ResultData>>("oms-app/carrier/common/updateCheckRecords")
