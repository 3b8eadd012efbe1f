package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.pick.entity.EDriverUser

/**
 * One page (30 rows) of a carrier company's drivers, optionally filtered by mobile.
 */
class ReqQueryBigCarrierDriver(var nowPage: Int = 1, var driverMobile: String? = "") :
    BaseOrderRequest<BaseRsp<PageList<EDriverUser>>>("oms-app/carrier/common/queryBigCarrierDriver") {
    var pageSize: Int = 30
}
