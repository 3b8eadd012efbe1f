/*
 * Parses and checks strings: a "1" flag, longs and truncated decimals with fallbacks, date text
 * into a Calendar, comma lists and phone numbers. Null input yields false, the default, zero, "",
 * an empty list or null, and the StringUtil object exposes several of these as static calls for
 * Java.
 */
package com.zalravo.comm.utils.ex

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Only the exact text "1" is true; "true", " 1" and null give false.
 */
fun String?.isTrue(): Boolean {
    return this == "1"
}

/**
 * Non-numeric text and values outside the Long range give def, so "12a" gives 0.
 */
fun String?.parseLong(def: Long = 0): Long = this?.toLongOrNull() ?: def

// truncates (rounds down) to newScale decimal places; 0.0 when not a number
fun String?.toDoubleRoundDown(newScale: Int = 2): Double {
    if (this != null) {
        // Rounding happens on the double's text form; with scale 2, "3.149" becomes 3.14 and
        // "-1.239" becomes -1.23, because ROUND_DOWN moves toward zero.
        var b1 = BigDecimal((toDoubleOrNull() ?: 0.0).toString())
        val rounded = b1.setScale(newScale, BigDecimal.ROUND_DOWN)
        if (rounded != null) {
            return rounded.toDouble()
        }
    }
    return 0.0
}

fun String?.toDoubleRoundDownString(newScale: Int = 2): String {
    if (this != null) {
        var b1 = BigDecimal((toDoubleOrNull() ?: 0.0).toString())
        val rounded = b1.setScale(newScale, BigDecimal.ROUND_DOWN)
        if (rounded != null) {
            return rounded.toString()
        }
    }
    // Null input is formatted as zero at the same scale, giving "0.00" for scale 2; non-numeric
    // text reaches the same result through 0.0.
    return "0".toDoubleRoundDownString(newScale)
}

fun String?.toCalendar(formatStr: String): Calendar? {
    if (this.isNullOrEmpty()) {
        return null
    }
    val sdf = SimpleDateFormat(formatStr)
    // Text that does not fit the pattern makes parse throw ParseException; only null and empty
    // text return null.
    val date = sdf.parse(this)
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar
}

fun String?.toCommaList(): List<String> {
    if (this == null) {
        return emptyList()
    }
    if (this.isEmpty()) {
        return emptyList()
    }
    // Empty parts are kept, so "a,,b" gives [a, , b].
    return this.split(",")
}

// strips the +86 prefix and every non-digit character
fun String?.formatPhoneNum(): String {
    if (this == null) {
        return ""
    }
    val p = Pattern.compile("(\\+86)|[^0-9]")
    val m: Matcher = p.matcher(this)
    // For example, "+86 123-45" becomes "12345".
    return m.replaceAll("")
}


// 11 digits starting with 1
fun String?.checkMobileNumber(): Boolean {
    if (this == null) {
        return false
    }
    val exp = "^1[1234567890]\\d{9}$"
    val p: Pattern = Pattern.compile(exp)
    val m: Matcher = p.matcher(this)
    // matches needs the whole text to fit, so spaces or a +86 prefix make the result false.
    return m.matches()
}

/**
 * The same conversions called as StringUtil.isTrue(text) etc., from Java and Kotlin alike.
 */
object StringUtil {

    @JvmStatic
    fun isTrue(text: String?): Boolean = text.isTrue()

    @JvmStatic
    @JvmOverloads
    fun parseLong(text: String?, def: Long = 0): Long = text.parseLong(def)

    @JvmStatic
    @JvmOverloads
    fun toDoubleRoundDown(text: String?, newScale: Int = 2): Double = text.toDoubleRoundDown(newScale)

    @JvmStatic
    @JvmOverloads
    fun toDoubleRoundDownString(text: String?, newScale: Int = 2): String = text.toDoubleRoundDownString(newScale)

    @JvmStatic
    fun toCalendar(text: String?, formatStr: String): Calendar? = text.toCalendar(formatStr)
}
