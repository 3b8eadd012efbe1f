/*
 * Sign-in cycle response: cycle counters as strings plus a nullable list of day entries, null by
 * default.
 */
package com.zalravo.user.integral.req

import com.zalravo.comm.http.entity.ResultData

data class SignGuideList<E>(
    var cycleDays: String? = "",
    var actualSignDay: String? = "",
    var activityId: String? = "",
    var luckyDrawTimes: String? = "",
    var signGuideList: List<E>? = null,
    var code: String? = ""
) : ResultData()
