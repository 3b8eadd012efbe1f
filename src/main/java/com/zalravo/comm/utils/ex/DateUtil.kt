/*
 * Converts dates to a Calendar or to formatted text, with a static wrapper for Java.
 */
package com.zalravo.comm.utils.ex

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The Calendar uses the default time zone and locale of Calendar.getInstance.
 */
fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }

fun Date?.getFormatTime(formatStr: String): String {
    if (this == null){
        return ""
    }
    var ret = ""
    // An invalid pattern makes SimpleDateFormat throw; the exception is printed and "" is
    // returned, as for a null date.
    try {
        ret = SimpleDateFormat(formatStr).format(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ret
}

/**
 * The same conversion called as DateUtil.getFormatTime(date, format), from Java and Kotlin alike.
 */
object DateUtil {

    @JvmStatic
    fun getFormatTime(date: Date?, formatStr: String): String = date.getFormatTime(formatStr)
}
