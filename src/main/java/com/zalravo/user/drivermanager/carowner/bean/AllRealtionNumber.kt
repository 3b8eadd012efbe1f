package com.zalravo.user.drivermanager.carowner.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * The number of drivers on each tab of the driver management screen.
 */
class AllRealtionNumber : ResultData() {
    var passCount: String? = "0"// 已通过
    var carrierBossBeOkCount: String? = "0"// 待确认
    var carrierRefuseCount: String? = "0"// 已拒绝
    var notPassCount: String? = "0"// 未通过
}
