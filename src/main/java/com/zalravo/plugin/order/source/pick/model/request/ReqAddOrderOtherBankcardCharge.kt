package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * The user's answer to the service charge for paying by another bank card: haveOtherBankcardCharge
 * "1" agrees, "0" refuses; currTime is the one the charge query returned.
 */
class ReqAddOrderOtherBankcardCharge(
    var orderId: String? = "",
    var currTime: String? = "",
    var haveOtherBankcardCharge: String? = ""
) : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/carrier/common/addOrderOtherBankcardCharge")
