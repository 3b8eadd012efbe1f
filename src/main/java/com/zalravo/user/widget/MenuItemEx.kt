/*
 * Helpers that build styled text for display: each takes a caller-supplied value, colors it with
 * the same orange foreground span and joins it to fixed Chinese text.
 */
package com.zalravo.user.widget

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

fun formatList3Des(des: String): CharSequence {
    val sb = SpannableStringBuilder()
    val s = SpannableString(des)
    s.setSpan(ForegroundColorSpan(Color.parseColor("#FF906D")), 0, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    sb.append(s)
    sb.append("分")
    return sb
}

fun formatCustomerSatisfactionDes(des: String): SpannableString {
    val originStr = "评价客服" + des + "条";
    val sb = SpannableString(originStr)
    val span = ForegroundColorSpan(Color.parseColor("#FF906D"))
    // The span starts at 4 because the fixed prefix has four characters; for des "12" it covers
    // indices 4 until 6, only the value.
    sb.setSpan(span, 4, des.length + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return sb
}
