package com.zalravo.plugin.driver.maintenance.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.BaseDriverRequest

/**
 * Route query from a start point to an end point; every field is a string defaulting to empty,
 * including type and oilFuelValues.
 */
class ReqMaintenancePlanMap : BaseDriverRequest<BaseRsp<PageList<RspMaintenanceMap>>>(
        "oilcard-app/repairStation/queryRepairStationAroundRoute"
) {
    var startLatitude: String = ""
    var startLongitude: String = ""
    var endLatitude: String = ""
    var endLongitude: String = ""
    var type: String = ""
    var oilFuelValues: String = ""
}
