package com.zalravo.plugin.order.rewark.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * 营销活动货源: orders of one reward activity. The addresses are JSON lists of DeliverAddress,
 * empty for no limit.
 */
data class ReqQueryMarketingActivitiesOrderList(
    var activitiesId: String = "",
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var startAddress: String = "",
    var endAddress: String = "",
    var despatchStart: String = "",
    var despatchEnd: String = "",
    var cargoName: String = "",
    var presetFlag: String = ""
) : BaseOrderRequest<BaseRsp<PageList<EGoods>>>("oms-app/order/source/queryMarketingActivitiesOrderList")
