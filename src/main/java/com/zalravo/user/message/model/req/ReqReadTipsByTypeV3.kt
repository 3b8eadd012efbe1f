/*
 * Holds the parameters posted to mms-app/tips/readTipsByType, answered with
 * BaseRsp<RspReadTipsByType>.
 */
package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.message.model.rsp.RspReadTipsByType

/**
 * Every field has a default, so a bare constructor call gives empty informType, year and month,
 * with sysType "0", msgType "1" and allRead "0".
 */
data class ReqReadTipsByTypeV3(
    var informType: String = "", // 0:按系统标签类别阅读；其它:按消息类别阅读
    var year: String = "",
    var month: String = "",
    var sysType: String = "0", //系统类型
    var msgType: String = "1", //消息类型 0-系统消息；1-物流消息
    var allRead: String = "0" //全部
) : BaseNewRequest<BaseRsp<RspReadTipsByType>>("mms-app/tips/readTipsByType") {}
