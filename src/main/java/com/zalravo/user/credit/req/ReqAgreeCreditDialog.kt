/*
 * Request to the credit score authorization endpoint, whose order id can be left at its default.
 */
package com.zalravo.user.credit.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqAgreeCreditDialog (var orderId:String = ""): BaseOrderRequest<BaseRsp<ResultData>>("mms-app/creditscore/authUserCreditScore")
