/*
 * A response payload extending ResultData with vehicle counts for five review statuses, each held
 * as a string that defaults to empty.
 */
package com.zalravo.certificate.vehiclemanage.bean

import com.zalravo.comm.http.entity.ResultData

data class VehicleExamineTypeCount(
    var vehicleExamining: String = "", // 审核中的数量
    var vehicleExamineAccess: String = "", // 审核通过的数量
    var vehicleExamineReject: String = "", // 审核被拒绝的数量
    var vehicleExamineUnAuth: String = "", // 未被认证的数量
    var vehicleExamineUnConfirm: String = "" // 未确认的数量
) : ResultData()
