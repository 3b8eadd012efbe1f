package com.zalravo.plugin.order.source.list.req

// 格式化消息数量显示

fun RspCornerMarker?.formatMessageCount(): Int {
    // A null response counts as zero messages.
    val count = this?.messageCount ?: return 0
    // Non-numeric or out-of-range text, e.g. "abc", gives 0 instead of throwing.
    return count.toIntOrNull() ?: 0
}
