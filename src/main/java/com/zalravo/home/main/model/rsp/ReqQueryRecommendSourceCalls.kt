package com.zalravo.home.main.model.rsp

import com.zalravo.plugin.order.source.detail.expired.RspRecommendSourceItem

/*
 * The formatters of ReqQueryRecommendSourceKt called with the item as the argument, the form the
 * source list adapter uses.
 */
fun formatStartAddress(item: RspRecommendSourceItem) = item.formatStartAddress()

fun formatEndAddress(item: RspRecommendSourceItem) = item.formatEndAddress()

fun formatPrice(item: RspRecommendSourceItem) = item.formatPrice()

fun formatPriceLogin(item: RspRecommendSourceItem) = item.formatPriceLogin()

fun getOrderModelResId(item: RspRecommendSourceItem) = item.getOrderModelResId()

fun formatFreightType(item: RspRecommendSourceItem) = item.formatFreightType()

fun formatBatchCount(item: RspRecommendSourceItem) = item.formatBatchCount()
