/*
 * Builds display text for a coupon: its amount as a ¥-prefixed span and its minimum-spend
 * condition label.
 */
package com.zalravo.plugin.driver.oil.model.request

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan

import com.zalravo.comm.utils.ex.toDoubleRoundDownString

fun RspOilCoupon.formatCouponMoney(): CharSequence {
    // An empty value is written back as "0", so this changes the coupon object itself.
    if (couponUnitMoney.isEmpty()) {
        couponUnitMoney = "0"
    }
    couponUnitMoney.toDoubleRoundDownString(2).let {
        val builder = SpannableStringBuilder()
        val span = SpannableString("¥ ")
        val mAbsoluteSizeSpan = AbsoluteSizeSpan(14, true)
        // Only the "¥ " prefix gets the 14dp size; the amount text appended after it has no span.
        span.setSpan(mAbsoluteSizeSpan, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(span).append(it)
        return builder
    }
}

fun RspOilCoupon.formatMinMoney(): CharSequence {
    if (minMoney.isEmpty()) {
        minMoney = "0"
    }
    // Cuts at the last ".00": "100.00" gives 满100元可用, while "99.50" has no ".00" and stays whole.
    return "满${minMoney.substringBeforeLast(".00")}元可用"
}
