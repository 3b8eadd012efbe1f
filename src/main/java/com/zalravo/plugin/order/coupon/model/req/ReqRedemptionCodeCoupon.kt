/*
 * Request that redeems one code for a coupon. Its answer is a plain ResultData whose message the
 * view model shows.
 */
package com.zalravo.plugin.order.coupon.model.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqRedemptionCodeCoupon(
    var redemptionCode: String = ""
) : BaseOrderRequest<BaseRsp<ResultData>>("mms-app/coupon/redemptionCodeCoupon")
