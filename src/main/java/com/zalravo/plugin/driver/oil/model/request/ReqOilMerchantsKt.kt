/*
 * Builds text for a merchant row: the distance and service line, the price unit, and the minimum
 * price.
 */
package com.zalravo.plugin.driver.oil.model.request

import android.text.TextUtils

fun RspOilMerchant.moreServiceStr(): String {
    // E.g. "3.2" and "wash" give "3.2km | wash"; either one alone shows only that part; neither
    // gives "".
    return if (!TextUtils.isEmpty(stationDistance) && !TextUtils.isEmpty(moreService)) {
        "${stationDistance}km | $moreService"
    } else if (!TextUtils.isEmpty(stationDistance) && TextUtils.isEmpty(moreService)) {
        "${stationDistance}km"
    } else if (TextUtils.isEmpty(stationDistance) && !TextUtils.isEmpty(moreService)) {
        moreService ?: ""
    } else {
        ""
    }
}

fun RspOilMerchant.stationTypeStr(): String {
    var str = "/升"
    if (!TextUtils.isEmpty(moreService)) {
        // Stations whose service text mentions 天然气 are priced per kilogram; all others, including
        // a null service, per litre.
        if (moreService!!.contains("天然气")) {
            str = "/公斤"
        } else {
            str = "/升"
        }
    }
    return str
}

fun RspOilMerchant.oilMinPriceStr(): String {
    // A null price shows as "--".
    return oilMinPrice ?: "--";
}
