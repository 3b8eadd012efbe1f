/*
 * Pairs a display name with the code that formatCodeList matches against.
 */
package com.zalravo.user.volunteer.req

data class DriveAreaItem(var areaName: String = "", var areaCode: String = "")
