/*
 * Paged request to the depositManageList path, defaulting to page 1 of 10 rows, whose response is
 * a page list of RspDepositManageList.
 */
package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

class ReqDepositManageList(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var takeBackFlag: String? = null
) : BaseNewRequest<BaseRsp<PageList<RspDepositManageList>>>("oms-app/order/carrier/deposit/depositManageList")
