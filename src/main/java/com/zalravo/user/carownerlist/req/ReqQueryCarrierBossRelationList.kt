package com.zalravo.user.carownerlist.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.carownerlist.bean.CarOwnerBean

/**
 * 货老板查询邀请的车主列表
 */
data class ReqQueryCarrierBossRelationList(
    var tab: String? = "",
) :
    BaseNewRequest<BaseRsp<PageList<CarOwnerBean>>>("mms-app/driver/queryCarrierBossRelationList")
