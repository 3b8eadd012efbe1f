package com.zalravo.user.exception.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.exception.bean.WaybillException

/**
 * One page of the carrier's waybill exception cases, dealType "1" pending or "2" processed.
 */
class ReqWayBillList :
    BaseNewRequest<BaseRsp<PageList<WaybillException>>>("oms-app/order/carrier/exception/exceptionOrderAuditList") {
    var dealType: String? = null
    var nowPage: String? = null
    var pageSize: String? = null
}
