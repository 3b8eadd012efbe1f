/*
 * Turns RspRecommendSourceItem fields into display text for a recommended order row. Route
 * endpoints come back as plain strings, while price, freight type and remaining amount come back
 * as spans. Most functions branch first on orderModel, where "1" replaces the price with a quoting
 * label or empty text and selects the other drawable. Each call builds a fresh builder, so results
 * share no state.
 */
@file:JvmName("ReqQueryRecommendSourceKt")

package com.zalravo.home.main.model.rsp

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.plugin.order.source.detail.expired.RspRecommendSourceItem
import com.obnovan.minials.R

/**
 * Uses the province when the city is "市辖区" or empty, otherwise the city, then appends the
 * district. For example, province A, city "市辖区" and district B give "A B".
 */
fun RspRecommendSourceItem.formatStartAddress(): String {
    val address = StringBuilder()
    if ("市辖区" == despatchCity || despatchCity.isEmpty()) {
        address.append(despatchPro)
    } else {
        address.append(despatchCity)
    }
    // The space goes in only after a non-empty prefix, so an empty province and city yield just
    // the district.
    if (address.isNotEmpty()) {
        address.append(" ")
    }
    address.append(despatchDis)
    return address.toString()
}

/**
 * Applies the same rule as formatStartAddress to the delivery fields.
 */
fun RspRecommendSourceItem.formatEndAddress(): String {
    val address = StringBuilder()
    if ("市辖区" == deliverCity || deliverCity.isEmpty()) {
        address.append(deliverPro)
    } else {
        address.append(deliverCity)
    }
    if (address.isNotEmpty()) {
        address.append(" ")
    }
    address.append(deliverDis)
    return address.toString()
}

/**
 * For orderModel "1" this returns the plain label "报价中". Otherwise it prefixes "包车价" for
 * freightType "0" or "单价" for any other type, then appends the bold 15dp coloured price and a 14dp
 * "元".
 */
fun RspRecommendSourceItem.formatPrice(): CharSequence {
    if ("1" == orderModel) {
        return "报价中"
    }
    var ssb: SpannableStringBuilder = SpannableStringBuilder()
    if ("0" == freightType) {
        ssb.append("包车价")
    } else {
        ssb.append("单价")
    }
    val first = SpannableString(price)
    first.setSpan(ForegroundColorSpan(Color.parseColor("#d9676b")), 0, first.length, SPAN_INCLUSIVE_EXCLUSIVE)
    first.setSpan(AbsoluteSizeSpan(15, true), 0, first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    first.setSpan(StyleSpan(Typeface.BOLD), 0, first.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    ssb.append(first)
    val second = SpannableString("元")
    second.setSpan(AbsoluteSizeSpan(14, true), 0, second.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    ssb.append(second)
    return ssb
}

/**
 * Uses the same price spans as formatPrice without the freight label, and returns empty text when
 * orderModel is "1".
 */
fun RspRecommendSourceItem.formatPriceLogin(): CharSequence {
    if ("1" == orderModel) {
        return ""
    }
    var ssb: SpannableStringBuilder = SpannableStringBuilder()
    val first = SpannableString(price)
    first.setSpan(ForegroundColorSpan(Color.parseColor("#d9676b")), 0, first.length, SPAN_INCLUSIVE_EXCLUSIVE)
    first.setSpan(AbsoluteSizeSpan(15, true), 0, first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    first.setSpan(StyleSpan(Typeface.BOLD), 0, first.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    ssb.append(first)
    val second = SpannableString("元")
    second.setSpan(AbsoluteSizeSpan(14, true), 0, second.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    ssb.append(second)
    return ssb
}

fun RspRecommendSourceItem.getOrderModelResId(): Int {
    return when (orderModel) {
        "1" -> R.drawable.home_main_source_item_ic_vie
        else -> R.drawable.home_main_source_item_ic_rob
    }
}

/**
 * For orderModel "1" this returns a grey 13dp "报价中...". Otherwise freightType picks the label, and
 * any unknown type gives empty text.
 */
fun RspRecommendSourceItem.formatFreightType(): CharSequence {
    if ("1" == orderModel) {
        var ssb: SpannableStringBuilder = SpannableStringBuilder()
        val first = SpannableString("报价中...")
        first.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, first.length, SPAN_INCLUSIVE_EXCLUSIVE)
        first.setSpan(AbsoluteSizeSpan(13, true), 0, first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(first)
        return ssb
    }
    return when (freightType) {
        "0" -> "包车价"
        "1" -> "单价"
        else -> ""
    }
}

fun RspRecommendSourceItem.formatBatchCount(): CharSequence {
    var ssb: SpannableStringBuilder = SpannableStringBuilder()
    // An empty remainWeight becomes "0" before it is rounded down to three decimals. A
    // cargoCategory of "1" picks the "吨" unit, and any other value picks "方".
    val count = if (remainWeight.isEmpty()) "0" else remainWeight
    val first = SpannableString("还剩 ")
    val second = SpannableString(StringUtil.toDoubleRoundDownString(count, 3))
    second.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, second.length, SPAN_INCLUSIVE_EXCLUSIVE)
    ssb.append(first)
    ssb.append(second)
    if ("1" == cargoCategory) {
        ssb.append(" 吨")
    } else {
        ssb.append(" 方")
    }
    return ssb
}
