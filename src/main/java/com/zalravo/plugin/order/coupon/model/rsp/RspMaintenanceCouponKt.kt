/*
 * Turns a coupon's raw string fields into display text, with 14dp unit labels; amount-type coupons
 * reuse the money formatter, and two formatters write "0" into empty fields.
 */
package com.zalravo.plugin.order.coupon.model.rsp

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.plugin.order.R

fun RspMaintenanceCoupon.formatCouponMoney(): CharSequence {
    if (couponUnitMoney.isEmpty()) couponUnitMoney = "0"
    val roundedMoney = StringUtil.toDoubleRoundDownString(couponUnitMoney, 2)
    return SpannableStringBuilder().apply {
        val label = SpannableString("\u00A5 ")
        // Only the ¥ label shrinks to 14dp; the amount keeps the surrounding text size.
        label.setSpan(AbsoluteSizeSpan(14, true), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(label)
        append(roundedMoney)
    }

}

fun RspMaintenanceCoupon.formatDiscountRatio(): CharSequence {
    // Any discountType other than "1", even an empty one, takes the ratio branch.
    return if (discountType == "1"){
       formatCouponMoney()
    } else {
        val discountRatioNum = discountRatio.toFloatOrNull()?:0f
        // Exactly 100 yields unspanned text; "99.9" or unparsable input falls through to
        // discountRatioStr.
        if (discountRatioNum == 100F){
            return "全额"
        }
        SpannableStringBuilder(this.discountRatioStr).apply {
            val label = SpannableString("折")
            label.setSpan(AbsoluteSizeSpan(14, true), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(label)
        }
    }
}

fun RspMaintenanceCoupon.formatMinMoney(): CharSequence {
    if (this.minMoney.isEmpty()) this.minMoney ="0"
    // e.g. "200.00" becomes "200"; "199.50" has no ".00" and stays whole.
    val formatData = this.minMoney.substringBeforeLast(".00")
    return ResUtil.getResString(R.string.order_coupon_item_min_money_format, formatData)
}

fun RspMaintenanceCoupon.formatCouponTypeName() : String{
    return this.couponTypeName.replaceFirst("任务类型-", "")
}
