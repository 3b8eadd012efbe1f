/*
 * Sends one tab value to the carrier boss relation list path under the mms-app prefix, typed with
 * BaseRsp<PageList<ResultData>>.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData

/**
 * tab is nullable and defaults to empty.
 */
data class ReqQueryCarrierBossRelationList(var tab: String? = ""
) : BaseNewRequest<BaseRsp<PageList<ResultData>>>("mms-app/driver/queryCarrierBossRelationList")
