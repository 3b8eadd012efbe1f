/*
 * Holds one entry of a paged activity list, and every field defaults to an empty string.
 */
package com.zalravo.user.activities.req

data class RspActivityListItem(
    var activityId: String = "",
    var activityIdName: String = "",
    var activityName: String = "",
    var themeUrl : String = "",
    var haveTop : String = "",
    var topTime: String = "",
    var jumpUrl: String = "",
    var startTime: String ="",
    var endTime: String = ""
)
