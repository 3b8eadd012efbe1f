/*
 * Holds the number of drivers in each review status as strings, one field per status described in
 * its comment, returned as a ResultData response.
 */
package com.zalravo.user.drivermanager.carowner.bean

import com.zalravo.comm.http.entity.ResultData

data class DriverExamineTypeCount(
    var driverPassed: String = "",//	审核通过（已纳入）
    var driverConfirm: String = "",//	待承运商审核（待纳入）
    var driverEmployerConfirm: String = "",//	待委托审核（待审核）
    var driverReject: String = "",//	已拒绝
    var driverNotpass: String = ""//	未通过
) : ResultData()
