/*
 * Holds one count entry per message category, each a nullable MessageListData, carried on a
 * ResultData response.
 */
package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Every field defaults to null, so callers must handle a missing category rather than expect an
 * empty MessageListData.
 */
data class RspAllMsgCountNew(
    var auditNum: MessageListData? = null,
    var publishNum: MessageListData? = null,
    var delistingNum: MessageListData? = null,
    var receiptNum: MessageListData? = null,
    var bargainNum: MessageListData? = null,
    var prepaidNum: MessageListData? = null,
    var heavyNum: MessageListData? = null,
    var emergencyNum: MessageListData? = null,
    var abnormalNum: MessageListData? = null,
    var moneyNum: MessageListData? = null,
    var activityNum: MessageListData? = null,
    var changeNum: MessageListData? = null,
    var systemNum: MessageListData? = null,
    var serviceNum: MessageListData? = null,
    var otherNum: MessageListData? = null
) : ResultData()
