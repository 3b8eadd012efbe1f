package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.pick.entity.RBulkGoods

/**
 * Load limit of a batch order for the weight (and money) typed so far.
 */
class ReqDepositInfoBatchGoods(
    var cargoCategory: String? = "",
    var orderId: String? = "",
    var weight: String? = "",
    var money: String? = ""
) : BaseOrderRequest<BaseRsp<RBulkGoods>>("oms-app/carrier/common/queryDepositInfoBatchGoods")
