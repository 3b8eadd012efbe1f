package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 警告设置
 * */
data class ReqBossCarrierThreshildWarning(
    var orderId: String? = "",
    var heavy: String? = "",
    var carrierBidingMoney: String? = "",
) : BaseNewRequest<BaseRsp<BossCarrierThreshildWarning>>("oms-app/carrier/common/bossCarrierThreshildWarning")
