/*
 * Paged query for followed consignors that defaults to page 0 with 10 rows, returning
 * RsqFollowConsignorItem pages.
 */
package com.zalravo.plugin.order.source.follow.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqQueryFollowConsignorList(var nowPage: Int = 0, var pageSize: Int = 10) : BaseOrderRequest<BaseRsp<PageList<RsqFollowConsignorItem>>>("mms-app/follow/queryFollowConsignorList")
