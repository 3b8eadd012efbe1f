package com.zalravo.user.offlinezone.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 票主竞价列表
 */
data class OfflineZoneListBossReq(
    val nowPage: Int,
    val pageSize : Int = 10,
    /**
     * 0:待议价列表;1:已报名列表
     */
    val dealFlag: Int,
    /**
     * 竞价状态 1:竞价中;2:竞价结束
     */
    val queryType: Int = 2
) : BaseNewRequest<BaseRsp<PageList<OfflineZoneListRes>>>("oms-app/tender/carrier/queryBossCarrierTenderOrderList")
