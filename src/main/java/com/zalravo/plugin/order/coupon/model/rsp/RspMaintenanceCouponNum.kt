/*
 * Carries a user's coupon counts by status, each defaulting to zero, as a ResultData.
 */
package com.zalravo.plugin.order.coupon.model.rsp

import com.zalravo.comm.http.entity.ResultData

data class RspMaintenanceCouponNum(
    var userId: String = "",
    var unusedCoupon: Int = 0,//未使用优惠券数量
    var usedCoupon: Int = 0,//已使用优惠券数量
    var expiredCoupon: Int = 0,
) :
    ResultData()
