@file:JvmName("CalendarUtil")
@file:JvmMultifileClass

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
