/*
 * Pairs an RspUserCoupon with a type that getItemType reports to a multi-item list adapter.
 */
package com.zalravo.plugin.order.coupon.model.rsp

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RspUserCouponWrapper(
    var data: RspUserCoupon = RspUserCoupon(),
    var type: Int = 0
) : MultiItemEntity {
    override fun getItemType(): Int = type
}
