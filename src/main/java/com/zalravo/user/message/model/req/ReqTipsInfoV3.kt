/*
 * Builds the paged request for mms-app/tips/tipsInfoNew, starting at page 1 with 10 items, and
 * checks whether one returned item has been read.
 */
package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.message.model.UserMessageType

data class ReqTipsInfoV3(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var informType: Int = UserMessageType.系统消息.type,
    val readType: Int = 2,
    val sysType: String = "0"
):BaseNewRequest<BaseRsp<PageList<RspTipsInfoNew>>>("mms-app/tips/tipsInfoNew")

/**
 * Returns true only when messageStatus is exactly "1"; a null or any other value gives false.
 */
fun RspTipsInfoNew.isReaded():Boolean{
    return "1" == this.messageStatus
}
