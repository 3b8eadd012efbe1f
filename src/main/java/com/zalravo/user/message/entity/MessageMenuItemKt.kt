/*
 * Fills, reorders and formats message menu rows: setRspAllMsgCountNew copies each row's data from
 * the response category matching its informType, then reorders the list in place by numeric
 * sortedId, while the format functions turn fields into display text.
 */
package com.zalravo.user.message.entity

import com.zalravo.user.message.model.UserMessageType
import com.zalravo.user.message.model.req.MessageListData
import com.zalravo.user.message.model.req.RspAllMsgCountNew

fun MessageMenuItem.formatMessage(): String {
    return if (message.isEmpty()) "近一个月暂无消息" else message
}


fun MessageMenuItem.formatCount(): String {
    // Counts above 99 show as an ellipsis; non-numeric counts are read as 0 and shown as is, e.g.
    // "120" gives "···".
    return if ((count.toIntOrNull() ?: 0) > 99) "···" else count
}

fun MutableList<MessageMenuItem>.setRspAllMsgCountNew(rsp: RspAllMsgCountNew?) {
    rsp?.apply {
        // A null category resets the row: count becomes "0" and the other fields become empty.
        val setListData = { item: MessageMenuItem, listData: MessageListData? ->
            // 设置数据
            item.name = listData?.name ?: ""
            item.count = listData?.count ?: "0"
            item.time = listData?.date ?: ""
            item.message = listData?.message ?: ""
            item.sortedId = listData?.sortedId ?: ""
        }
        // Types without a case keep their old values.
        forEach { item ->
            when (item.informType) {
                UserMessageType.运输信息 -> setListData(item, publishNum)
                UserMessageType.回单消息 -> setListData(item, receiptNum)
                UserMessageType.资金消息 -> setListData(item, moneyNum)
                UserMessageType.议价消息 -> setListData(item, bargainNum)
                UserMessageType.变更消息 -> setListData(item, changeNum)
                UserMessageType.异常提醒 -> setListData(item, abnormalNum)
                UserMessageType.账号信息 -> setListData(item, auditNum)
                UserMessageType.活动奖励 -> setListData(item, activityNum)
                UserMessageType.重卡租赁 -> setListData(item, heavyNum)
                UserMessageType.应急物流 -> setListData(item, emergencyNum)
                UserMessageType.系统消息_展示 -> setListData(item, systemNum)
                UserMessageType.增值服务 -> setListData(item, prepaidNum)
                UserMessageType.服务消息 -> setListData(item, serviceNum)
                UserMessageType.运单摘牌 -> setListData(item, delistingNum)
                UserMessageType.历史 -> setListData(item, otherNum)
                else -> {
                }

            }
        }

        // A missing or non-numeric sortedId becomes Int.MAX_VALUE, so those rows go last; e.g.
        // "2", "", "1" sort as 1, 2, blank.
        val sort = sortedWith { o1, o2 ->
            val a = o1.sortedId.toIntOrNull() ?: Int.MAX_VALUE
            val b = o2.sortedId.toIntOrNull() ?: Int.MAX_VALUE
            a.compareTo(b)
        }
        // Writing the sorted copy back reorders the caller's own list.
        clear()
        addAll(sort)
    }

}

/**
 * Only counts change; order and text stay.
 */
fun MutableList<MessageMenuItem>.clearAllCount() {
    this.forEach { item ->
        item.count = "0"
    }
}
