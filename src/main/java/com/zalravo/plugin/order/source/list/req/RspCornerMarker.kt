package com.zalravo.plugin.order.source.list.req

import com.zalravo.comm.http.entity.ResultData

//角标消息
data class RspCornerMarker(var messageCount: String = "") : ResultData()
