/*
 * Wraps user lists for the index bar and builds search texts in which every match of the key is
 * bold; a null list maps to null.
 */
package com.zalravo.user.friend.entity

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.zalravo.comm.data.entity.EUserSimpleInfo

fun List<EUserSimpleInfo>?.toWrapperList(): List<EUserSimpleInfoWrapper>? {
    return this?.map { EUserSimpleInfoWrapper(it) }
}

fun EUserSimpleInfo.getFormatMobile(searchKey: String): CharSequence {
    return formatStringBold(mobile, searchKey)
}

fun EUserSimpleInfo.getFormatName(searchKey: String): CharSequence {
    return formatStringBold(customerName, searchKey)
}

private fun formatStringBold(oStr: String, searchKey: String): CharSequence {
    var index = 0
    val sb = SpannableString(oStr)
    index = sb.indexOf(searchKey, index)
    while (true) {
        if (index != -1) {
            // If setSpan throws, the scan stops, and spans already set stay in place.
            try {
                sb.setSpan(StyleSpan(Typeface.BOLD), index, index + (searchKey.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes one character past the match start, so overlapping matches
                // are found. For "aaa" with key "aa", the spans cover 0..2 and 1..3.
                index = sb.indexOf(searchKey, index + 1)
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
        } else {
            break
        }
    }
    return sb
}
