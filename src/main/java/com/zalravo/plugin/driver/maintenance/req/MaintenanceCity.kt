package com.zalravo.plugin.driver.maintenance.req

import com.zalravo.comm.http.entity.ResultData

/**
 * A tree node: childList nests areas under their parent, empty by default.
 */
class MaintenanceCity : ResultData() {
    var areaName: String = ""
    var childList: MutableList<MaintenanceCity> = ArrayList()
}
