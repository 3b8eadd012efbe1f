package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.pick.entity.ETrainInfo

/**
 * Account and training state of the driver of the heavy truck with this plate, for an order.
 */
class ReqQueryCteAccountInfo(var orderId: String? = "", var plateNumber: String? = "") :
    BaseOrderRequest<BaseRsp<ETrainInfo>>("oms-app/carrier/common/queryCteAccountInfo")
