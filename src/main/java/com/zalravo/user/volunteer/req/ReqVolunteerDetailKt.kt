/*
 * Converts a fetched detail into save or modify request bodies, and turns selected area codes into
 * display text.
 */
package com.zalravo.user.volunteer.req

fun RspVolunteerDetail.toReqVolunteerSave(): ReqVolunteerSave = ReqVolunteerSave(
    idCard, mobilePhone, politicalFaceType, veteran, areaCodeList
)

fun RspVolunteerDetail.toReqVolunteerModify(): ReqVolunteerModify = ReqVolunteerModify(
    politicalFaceType, veteran, areaCodeList
)

/**
 * Joins, in this list's order, the names of items whose code is in codeList, separated by 、. For
 * example, items (A,1),(B,2),(C,3) with codes [3,1] give "A、C". Either list being null gives an
 * empty string.
 */
fun List<DriveAreaItem>?.formatCodeList(codeList: List<String>?): String {
    if (this == null || codeList == null) {
        return ""
    }
    val stringBuffer = StringBuffer()
    this.filter {
        codeList.contains(it.areaCode)
    }.map { it.areaName }.forEach {
        stringBuffer.append("、$it")
    }
    if (stringBuffer.isNotEmpty()) {
        stringBuffer.deleteCharAt(0)
    }
    return stringBuffer.toString()
}
