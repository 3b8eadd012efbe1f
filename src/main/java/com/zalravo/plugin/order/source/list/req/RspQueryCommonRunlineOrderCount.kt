package com.zalravo.plugin.order.source.list.req

import com.zalravo.comm.http.entity.ResultData

//常用路线订单数量
data class RspQueryCommonRunlineOrderCount (var orderCount:String="") : ResultData()
