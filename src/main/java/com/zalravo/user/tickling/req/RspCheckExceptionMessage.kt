package com.zalravo.user.tickling.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Extends ResultData; all fields default to empty strings, never null.
 */
data class RspCheckExceptionMessage(
    var showFlag: String = "",//<string>,非必须) 展示标识
    var orderId: String = "",//<string>,非必须) 订单ID
    var informTemplateId: String = "",//<string>,非必须) 模板ID
    var content: String = "",//<string>,非必须) 消息内容
) : ResultData()
