package com.zalravo.plugin.driver.maintenance.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * Page request for the station list; nowPage starts at 1 with three rows per page, and empty
 * province and city are sent when no area is chosen.
 */
class ReqMaintenanceHomeList(
    var nowPage: Int = 1,
    var pageSize: Int = 3,
    var mobileLng: Double = 0.0,
    var mobileLat: Double = 0.0,
    var province: String = "",
    var city: String = "",
    var type: Int = 1
) : BaseNewRequest<BaseRsp<PageList<RspMaintenanceHomeList>>>(
        "oilcard-app/repairStation/queryRepairStationList")
