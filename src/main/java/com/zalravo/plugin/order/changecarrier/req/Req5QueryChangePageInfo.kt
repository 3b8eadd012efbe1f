package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

//查询调车页面信息
data class Req5QueryChangePageInfo(
    var orderId: String = "",
    var friendId: String = "",
    var nowPage: Int = 1,
    var pageSize: Int = 10
) : BaseOrderRequest<BaseRsp<PageList<RspVehicleData>>>("oms-app/orderChange/queryChangePageInfo")
