/*
 * Paged request for oil stations around a latitude and longitude, optionally narrowed by city,
 * province and oilFuelValues.
 */
package com.zalravo.plugin.driver.oil.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.BaseDriverRequest
import com.zalravo.plugin.driver.oil.entity.RspOilMap

class ReqOilMap : BaseDriverRequest<BaseRsp<PageList<RspOilMap>>>("oilcard-app/oilcard/queryOilStationAround") {
    var city: String? = null
    var latitude: String = ""
    var longitude: String = ""
    var province: String? = null
    /**
     * The search radius defaults to "20" and is sent as a string.
     */
    var radius: String = "20"
    var oilFuelValues: String = ""
    var stationAround: String? = ""
}
