/*
 * Request for the user's credit score, answered with RspQueryUserCreditScore data; the order id is
 * optional.
 */
package com.zalravo.user.credit.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqQueryUserCreditScore(var orderId: String = "") : BaseOrderRequest<BaseRsp<RspQueryUserCreditScore>>("mms-app/creditscore/queryUserCreditScore")
