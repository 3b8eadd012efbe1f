package com.zalravo.plugin.order.coupon.model.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.coupon.model.rsp.RspMaintenanceCouponNum

/**
 * Counts of the user's maintenance coupons by state; takes no parameters.
 */
class ReqMaintenanceCouponNum : BaseOrderRequest<BaseRsp<RspMaintenanceCouponNum>>(
    "oilcard-app/repairCoupon/queryCouponNum"
)
