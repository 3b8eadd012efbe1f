package com.zalravo.plugin.order.violate.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * 违约记录列表, one page of 10, filtered by orderId.
 */
data class Req3BreachContractList(var orderId: String = "",
                                  var nowPage: Int = 1,
                                  var pageSize: Int = 10
) : BaseOrderRequest<BaseRsp<PageList<RspBreachContractItem>>>("mms-app/order/breach/breachContractList")
