/*
 * Wraps a maintenance coupon with a view type, so a multi-item list adapter can pick its layout
 * from getItemType.
 */
package com.zalravo.plugin.order.coupon.model.rsp

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 维修券列表适配对象
 */
data class RspMaintenanceCouponWrapper(
    var data: RspMaintenanceCoupon = RspMaintenanceCoupon(),
    var type: Int = 0
) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }
}
