package com.zalravo.plugin.order.source.list.req

import com.zalravo.comm.http.entity.ResultData

//查询上线的专区
data class RspQueryOnLineSpecialArea (var data:String="") : ResultData()
