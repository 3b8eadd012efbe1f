package com.zalravo.plugin.order.source.pick.offline.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * 竞价报价
 */
data class ReqBidOrder(
    var orderId:String?="",
    var carrierUserType:String?="",
    var driverUserId:String?="",
    var vehicleId:String?="",
    var carrierMoney:String?="",
    var expectValidityHours:String?=""


) : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/tender/bidding/bidOrder")
