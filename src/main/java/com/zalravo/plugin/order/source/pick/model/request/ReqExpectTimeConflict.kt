package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 我的 boss car 是否有接单或者出价
 * */
class ReqExpectTimeConflict(var orderId: String? = ""
) : BaseNewRequest<BaseRsp<TimeConflict>>("oms-app/order/bidding/queryWhetherExpectTimeConflict")
