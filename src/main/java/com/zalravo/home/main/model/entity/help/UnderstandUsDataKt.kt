/*
 * Builds styled text for an UnderstandUsData cost or weight. Both public extensions pass a value
 * and unit to one private helper, which sets the value at 23dp and the unit at 13dp, then bolds
 * the whole joined result.
 */
@file:JvmName("UnderstandUsDataKt")
@file:JvmMultifileClass

package com.zalravo.home.main.model.entity.help

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

import com.zalravo.home.main.model.entity.UnderstandUsData

fun UnderstandUsData.getMoneyStr() : CharSequence {
    return getSpannableStr(costValue,costUnit)
}

fun UnderstandUsData.getWeightStr() : CharSequence {
    return getSpannableStr(weightValue,weightUnit)
}

private fun getSpannableStr(massge: String, unit:String): SpannableStringBuilder {
    var ssb = SpannableStringBuilder()
    val first = SpannableString(massge)
    // The true flag makes the size density-independent, so 23 scales with screen density rather
    // than being raw pixels.
    first.setSpan(AbsoluteSizeSpan(23,true), 0, massge.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    val second = SpannableString(unit)
    second.setSpan(AbsoluteSizeSpan(13,true), 0, unit.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    ssb.append(first)
    ssb.append(second)
    // This span is set after both appends so the bold covers the value and the unit together.
    ssb.setSpan(StyleSpan(Typeface.BOLD), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ssb
}
