package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.pick.entity.SettleBean

/**
 * Settlement basis of an order before delisting; isYard "1" for a batch order, "0" otherwise.
 */
class ReqOrderInfoBFDelist : BaseOrderRequest<BaseRsp<SettleBean>>("oms-app/carrier/common/queryOrderInfoBFDelist") {
    var orderId: String? = ""
    @set:JvmName("setIsYard")
    var isYard: String? = ""
}
