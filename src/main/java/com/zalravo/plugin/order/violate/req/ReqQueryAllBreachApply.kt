/*
 * Asks for one page of breach applications, which can be filtered by order id. Paging starts at
 * page 1 with 10 items per page, and the reply is a PageList of RspBreachApplyItem.
 */
package com.zalravo.plugin.order.violate.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

class ReqQueryAllBreachApply(var nowPage: Int = 1,
                                  var pageSize: Int = 10,
                                  var orderId: String = "") : BaseOrderRequest<BaseRsp<PageList<RspBreachApplyItem>>>("mms-app/order/breach/queryAllBreachApply") {
}
