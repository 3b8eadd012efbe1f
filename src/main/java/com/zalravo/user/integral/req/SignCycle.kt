/*
 * One day of a sign-in cycle, used as a multi-type adapter item whose view type depends only on
 * index.
 */
package com.zalravo.user.integral.req

import android.text.TextUtils

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SignCycle(
    var navText: String? = "",
    var integral: String? = "",
    var index: String? = "",
    var surprise: String? = "",
    var isToday: String? = "",
    var luckyDrawTimes: String? = "",
    var activityId: String? = "",
    var actualSignDay: String? = "",
    var cycleDays: String? = "",
    var isSigned: String? = ""
) : MultiItemEntity {

    /**
     * Only an index of exactly "6" yields type 1; values such as "06", " 6", null or any other
     * string yield 0.
     */
    override fun getItemType(): Int {
        return if (TextUtils.equals(index, "6")) 1 else 0
    }
}
