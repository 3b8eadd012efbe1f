package com.zalravo.comm.utils.ex

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Null gives an empty string; a bad pattern throws, unlike getFormatTime.
 */
fun Calendar?.getDefTime(formatStr: String): String {
    if (this == null){
        return ""
    }
    return SimpleDateFormat(formatStr).format(this.time)
}

/**
 * The same conversion called as CalendarUtil.getDefTime(calendar, format), from Java and Kotlin alike.
 */
object CalendarUtil {

    @JvmStatic
    fun getDefTime(calendar: Calendar?, formatStr: String): String = calendar.getDefTime(formatStr)
}
