/*
 * Kotlin extension that styles an EGoods price for display: red-toned, bold and 17 dp, since the
 * true flag makes AbsoluteSizeSpan use dp. Java callers reach it as a static method of EGoodsPick.
 */
@file:JvmName("EGoodsPick")

package com.zalravo.plugin.order.source.pick

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.zalravo.comm.data.entity.EGoods

fun EGoods.formatPrice(): CharSequence {
    val builder = SpannableStringBuilder()
    val spannable = SpannableString(price)
    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#d9676b")), 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    spannable.setSpan(AbsoluteSizeSpan(17, true), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.append(spannable)
    // Every span ends exclusive, so this suffix added after the price keeps the default color,
    // size and weight.
    builder.append("元")
    return builder

}
