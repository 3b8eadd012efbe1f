/*
 * Turns an EGoods into display text: a loading distance, a freight and invoice label, a styled
 * price and the remaining quantity with its unit. The price and quantity come back as spannable
 * CharSequences so only the number is styled, while the other two are plain Strings.
 */
package com.zalravo.comm.data.entity

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.zalravo.comm.utils.ex.toDoubleRoundDownString

fun EGoods.formatDistance(): String {
    return when {
        // An empty distance shows as 0 rather than leaving the number out.
        distance.isNotEmpty() -> "${distance}km装货"
        else -> "0km装货"
    }
}

fun EGoods.formatFreightInvoice(): String {
    val stringBuilder = StringBuilder()
    // Codes other than "0" and "1" add nothing, so two unknown codes give "".
    when (freightType) {
        "0" -> stringBuilder.append("包车价")
        "1" -> stringBuilder.append("单价")
    }
    when (haveInvoice) {
        "0" -> stringBuilder.append("(不含税)")
        "1" -> stringBuilder.append("(含税)")
    }
    return stringBuilder.toString()
}

fun EGoods.formatPrice(): CharSequence {
    val spannableStringBuilder = SpannableStringBuilder()
    // Only the number is styled: red, 17dp (true means dip units) and bold. The unit is appended
    // afterwards without styling.
    val own = SpannableString(price.toDoubleRoundDownString())
    own.setSpan(ForegroundColorSpan(Color.parseColor("#d9676b")), 0, own.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    own.setSpan(AbsoluteSizeSpan(17, true), 0, own.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    own.setSpan(StyleSpan(Typeface.BOLD), 0, own.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableStringBuilder.append(own)
    spannableStringBuilder.append("元")
    return spannableStringBuilder
}

fun EGoods.formatBatchCount(): CharSequence {
    // An empty remainWeight shows as 0.
    val count = if (remainWeight.isEmpty()) "0" else remainWeight
    val spannableStringBuilder = SpannableStringBuilder()
    val stringUnit = SpannableString("还剩 ")
    val stringWeight = SpannableString(count)
    stringWeight.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, stringWeight.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableStringBuilder.append(stringUnit)
    spannableStringBuilder.append(stringWeight)
    // Category "1" is measured in tons; every other value, including empty, uses cubic meters.
    if (cargoCategory == "1") {
        spannableStringBuilder.append(" 吨")
    } else {
        spannableStringBuilder.append(" m³")
    }
    return spannableStringBuilder
}
