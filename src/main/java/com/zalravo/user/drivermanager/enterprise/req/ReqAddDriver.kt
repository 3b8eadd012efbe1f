package com.zalravo.user.drivermanager.enterprise.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Changes the enterprise's drivers. operateType "1" adds the driver named by driverName and
 * driverMobile, "2" removes driverIds, "3" changes driverIds to the name and mobile given.
 */
class ReqAddDriver : BaseNewRequest<BaseRsp<ResultData>>("mms-app/enterprise/driver/operateDriver") {
    var operateType: String? = null
    var driverIds: String? = null
    var driverName: String? = null
    var driverMobile: String? = null

    companion object {
        const val ADD = "1"
        const val DELETE = "2"
        const val MODIFY = "3"
    }
}
