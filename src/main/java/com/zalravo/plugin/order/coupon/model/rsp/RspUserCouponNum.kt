/*
 * Holds one user's coupon counts by status, each zero by default, as a ResultData response.
 */
package com.zalravo.plugin.order.coupon.model.rsp

import com.zalravo.comm.http.entity.ResultData

data class RspUserCouponNum(
    var userId: String = "",// 用户id
    var unusedCoupon: Int = 0,// 未使用的优惠券数量
    var usedCoupon: Int = 0,// 已使用的优惠券数量
    var expiredCoupon: Int = 0,// 已过期的优惠券数量
) : ResultData()
