/*
 * Carries the coupon list type that should reload when this event is posted.
 */
package com.zalravo.plugin.order.coupon.event

data class RxRefreshCouponList(var type: Int)
