/*
 * Holds a member's mobile number, name and ID card number as a ResultData response.
 */
package com.zalravo.user.drivermanager.carowner.bean

import com.zalravo.comm.http.entity.ResultData

data class RelationUserInfo(
    var mobile: String = "",
    var memberName: String = "",
    var memberIdCard: String = ""
) : ResultData()
