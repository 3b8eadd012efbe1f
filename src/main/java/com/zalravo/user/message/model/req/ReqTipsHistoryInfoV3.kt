/*
 * Pages through mms-app/tips/tipsHistoryInfo, answered with BaseRsp<PageList<RspTipsInfoNew>>.
 */
package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * The defaults request page 1 of 10 items, with empty year and month and informType 0.
 */
data class ReqTipsHistoryInfoV3(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var year: String = "",
    var month: String = "",
    var informType: Int = 0
) : BaseNewRequest<BaseRsp<PageList<RspTipsInfoNew>>>("mms-app/tips/tipsHistoryInfo") {}
