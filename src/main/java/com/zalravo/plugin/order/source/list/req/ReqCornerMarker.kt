package com.zalravo.plugin.order.source.list.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Unread message count for the corner marker on the list toolbar.
 */
class ReqCornerMarker : BaseOrderRequest<BaseRsp<RspCornerMarker>>("mms-app/message/queryCornerMarker")

// 格式化消息数量显示

fun RspCornerMarker?.formatMessageCount(): Int {
    // A null response counts as zero messages.
    val count = this?.messageCount ?: return 0
    // Non-numeric or out-of-range text, e.g. "abc", gives 0 instead of throwing.
    return count.toIntOrNull() ?: 0
}
