/*
 * Posts a decision on a breach application, carrying the application id, amount, order id,
 * decision type and store-closure flag, and gets a plain ResultData reply.
 */
package com.zalravo.plugin.order.violate.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Every field is a string that defaults to empty, so the class can be built with no arguments and
 * filled in later.
 */
data class Req5DecideBreach(var breachApplyId: String = ""/*违约申请ID
*/,
                            var breachMoney: String = ""/*违约金额
*/,
                            var orderId: String = ""/*违约订单ID
*/,var decide: String = ""/*决策类型
*/,
                            var isStop: String = ""/**是否封店
*/) : BaseOrderRequest<BaseRsp<ResultData>>("mms-app/order/breach/decideBreach") {
}
