/*
 * Parameterless request for the user's coupon counts, answered as RspUserCouponNum.
 */
package com.zalravo.plugin.order.coupon.model.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.coupon.model.rsp.RspUserCouponNum

class ReqQueryUserCouponNum : BaseOrderRequest<BaseRsp<RspUserCouponNum>>(
    "mms-app/coupon/queryUserCouponNum"
)
