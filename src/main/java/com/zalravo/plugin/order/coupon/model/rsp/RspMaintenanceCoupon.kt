/*
 * Holds one maintenance coupon as plain strings, each defaulting to empty. The extension functions
 * in RspMaintenanceCouponKt read these fields, and some of them overwrite empty fields, to build
 * display text.
 */
package com.zalravo.plugin.order.coupon.model.rsp

data class RspMaintenanceCoupon(
    var couponCode: String = "",
    var couponName: String = "",
    var couponTypeName: String = "",
    var couponUnitMoney: String = "",                    //可以折扣的金额
    var haveAllowRepeat: String = "",
    var isUse: String = "",
    var minMoney: String = "",                          //最小金额
    var validityTime: String = "",
    var discountRatioStr: String = "",
    var couponTypeId: String = "",
    var discountRatio: String = "",
    var discountType: String = "",                  //1按照金额折扣  2按照百分比折扣
    var instructions: String = ""
)
