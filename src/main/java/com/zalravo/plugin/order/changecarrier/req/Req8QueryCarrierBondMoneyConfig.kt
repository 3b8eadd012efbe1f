/*
 * Requests the carrier bond money configuration for one order, optionally narrowed to a carrier
 * user.
 */
package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Both fields default to empty strings, and carrierUserId may also be null.
 */
data class Req8QueryCarrierBondMoneyConfig(var orderId: String = "",
                                           var carrierUserId: String? = "") :
    BaseOrderRequest<BaseRsp<RspQueryCarrierBondMoneyConfig>>("oms-app/orderChange/queryCarrierBondMoneyConfig")
