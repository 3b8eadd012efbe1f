package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.pick.entity.DelistPrePayStatus

/**
 * Freight prepayment state of an order for a boss delist; orderType "1" single order, "2" batch.
 */
class ReqBossDelistPrePayStatus(
    var orderId: String? = "",
    var orderType: String? = ""
) : BaseOrderRequest<BaseRsp<DelistPrePayStatus>>("oms-app/carrier/common/queryBossDelistPrePayStatus")
