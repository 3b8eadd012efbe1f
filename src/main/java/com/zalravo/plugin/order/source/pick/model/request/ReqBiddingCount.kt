package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * How often the user already offered on the order, and whether another offer is allowed.
 */
class ReqBiddingCount(var orderId: String? = "") :
    BaseOrderRequest<BaseRsp<BiddingCount>>("oms-app/order/bidding/queryBiddingCount")
