/*
 * Extension functions turn tender detail, vehicle and address fields into display strings, adding
 * comparison signs and Chinese unit suffixes. Most receivers are nullable and give an empty string
 * when null, but formatRouteType needs a non-null address. Each function stands alone and keeps no
 * state.
 */
package com.zalravo.tender.req

import com.zalravo.comm.utils.ex.parseLong
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun DataTenderDetail?.formatRegisteredCapital(): String {
    if (this == null) return ""
    // Code "1" adds ">", "2" adds "≥", and any other code adds no sign, so state "2" with capital
    // 500 gives "≥500万".
    return when (this.registeredCapitalComparedState) {
        "1" -> ">"
        "2" -> "≥"
        else -> ""
    } + this.registeredCapital + "万"
}

fun DataTenderDetail?.formatRegistrationPeriod(): String {
    if (this == null) return ""
    return when (this.registrationPeriodComparedState) {
        "1" -> ">"
        "2" -> "≥"
        else -> ""
    } + this.registrationPeriod + "年"
}

fun DataTenderDetail?.formatNumberOfOwnVehicles(): String {
    if (this == null) return ""
    // An empty count shows as "不限"; otherwise the "辆" suffix is appended, so "5" becomes "5辆".
    return if (this.numberOfOwnVehicles.isEmpty()) "不限" else "${this.numberOfOwnVehicles}辆"
}

fun DataTenderDetail?.formatRangeFlag(): String {
    // A null receiver, "0" and any unknown code all give "".
    return when (this?.rangeFlag) {
        "1" -> "不限"
        "2" -> "限定范围"
        "0" -> ""
        else -> ""
    }
}

fun DataTenderDetail?.formatTenderTime(start: String?, end: String?): String {
    // Formats a millisecond timestamp string; empty or failing input gives ""
    val f: (String?) -> String = {
        if (!it.isNullOrEmpty()) {
            try {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                // The string is read as epoch milliseconds and printed in the default time zone.
                val time = Date(it.parseLong())
                format.format(time)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
    }

    // A bound that fails to parse still passes this check, leaving only its side blank around " 至
    // ".
    if (!start.isNullOrEmpty() && !end.isNullOrEmpty() && this != null) {
        return f(start) + " 至 " + f(end)
    }
    return ""
}

fun DataTenderDetailVehicle?.formatVehicleType(): String {
    return this?.vehicleType ?: ""
}

fun DataTenderDetailVehicle?.formatVehicleLength(): String {
    if (this == null) return ""
    return "${this.vehicleLength}米"
}

fun DataTenderDetailVehicle?.formatVehicleLoad(): String {
    if (this == null) return ""
    return "${this.vehicleLoad}吨"
}

fun DataTenderDetail?.formatBondMoney(): String {
    if (this == null) return ""
    return "${this.bondMoney}元"
}

/**
 * This receiver is not nullable, and only codes "1" and "2" give text.
 */
fun DataTenderDetailAddress.formatRouteType(): String {
    return when (this.routeType) {
        "1" -> "往返"
        "2" -> "单边"
        else -> ""
    }
}
