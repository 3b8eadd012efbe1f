/*
 * Holds one coupon record from a response, with every field a string that defaults to empty. It
 * also adds extension functions that turn the record into display text. formatDiscountRatio hands
 * off to formatCouponMoney when discountType is "1". formatCouponMoney and formatMinMoney write
 * "0" back into an empty field, so calling them changes the record.
 */
package com.zalravo.plugin.order.coupon.model.rsp

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan

import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.plugin.order.R

/**
 * 运费券列表 Item
 */
data class RspUserCoupon(
    var couponCode: String = "",
    var couponRecordCode: String = "",
    var couponName: String = "",
    var couponTypeName: String = "",
    var couponUnitMoney: String = "",
    var haveAllowRepeat: String = "",
    var isUse: String = "",
    var minMoney: String = "",
    var validityTime: String = "", // 优惠券失效时间
    var discountRatioStr: String = "", // 显示卡券折扣率
    var couponTypeId: String = "",
    var discountRatio: String = "", //"卡券折扣率"
    var discountType: String = "", // 优惠券的计算方式标识，1:优惠券面值，其他按折扣率
    var instructions: String = "", //优惠券使用说明
    var merchantType: String = "" //货主归类标识
) {

}

fun RspUserCoupon.formatCouponMoney(): CharSequence {
    if (couponUnitMoney.isEmpty()) couponUnitMoney = "0"
    val money = StringUtil.toDoubleRoundDownString(couponUnitMoney, 2)
    val stringBuilder = SpannableStringBuilder()
    val unitStr = SpannableString("¥ ")
    // The 14dp span is exclusive at both ends, so the amount appended after it keeps the view's
    // own text size.
    unitStr.setSpan(AbsoluteSizeSpan(14, true), 0, unitStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    stringBuilder.append(unitStr)
    stringBuilder.append(money)
    return stringBuilder
}

fun RspUserCoupon.formatDiscountRatio(): CharSequence {
    // 1:优惠券面值，其他按折扣率显示
    if ("1" == discountType) return formatCouponMoney()
    // A missing or non-numeric ratio counts as 0, so only a value of exactly 100 shows the
    // full-amount label.
    val r = discountRatio.toFloatOrNull() ?: 0f
    if (r == 100f) return "全额"
    val stringBuilder = SpannableStringBuilder(discountRatioStr)
    val unitStr = SpannableString("折")
    unitStr.setSpan(AbsoluteSizeSpan(14, true), 0, unitStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    stringBuilder.append(unitStr)
    return stringBuilder
}

fun RspUserCoupon.formatMinMoney(): CharSequence {
    if (minMoney.isEmpty()) minMoney = "0"
    // Cuts at the last ".00", so "50.00" becomes "50" and "50.5" stays as it is.
    val s = minMoney.substringBeforeLast(".00")
    return ResUtil.getResString(R.string.order_coupon_item_min_money_format, s)
}

fun RspUserCoupon.formatCouponTypeName(): String{
    // Removes only the first match of the prefix, wherever it sits, and returns other names
    // unchanged.
    return  couponTypeName.replaceFirst("任务类型-","")
}
