package com.zalravo.plugin.order.source.route.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * 删除常用路线
 */
data class ReqDelCommonRunline(
    var id: String = ""
) : BaseOrderRequest<BaseRsp<ResultData>>("mms-app/runline/delCommonRunline")
