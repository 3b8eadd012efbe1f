package com.zalravo.plugin.order.source.route.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * 获取所有常用路线
 */
data class ReqQueryCommonRunlineList(
    var nowPage: Int = 1,
    var pageSize: Int = 100
) : BaseOrderRequest<BaseRsp<RspQueryCommonRunlineList>>("mms-app/runline/queryCommonRunlineList")
