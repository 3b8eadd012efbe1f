package com.zalravo.plugin.driver.maintenance.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.BaseDriverRequest

/**
 * Nearby-station query; coordinates travel as strings, and radius defaults to "20" unless set.
 */
class ReqMaintenanceMap: BaseDriverRequest<BaseRsp<PageList<RspMaintenanceMap>>>("oilcard-app/repairStation/queryRepairStationAround") {
    var latitude: String = ""
    var longitude: String = ""
    var radius: String = "20"
}
