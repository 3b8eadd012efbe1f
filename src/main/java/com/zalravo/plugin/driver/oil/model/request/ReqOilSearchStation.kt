/*
 * Paged search for oil stations matching stationName, sending mobileLat and mobileLng with each
 * query.
 */
package com.zalravo.plugin.driver.oil.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.driver.BaseDriverRequest
import com.zalravo.plugin.driver.oil.entity.EOilStationItem
import com.zalravo.plugin.driver.oil.entity.PageListOil

class ReqOilSearchStation : BaseDriverRequest<BaseRsp<PageListOil<EOilStationItem>>>("oilcard-app/oilcard/queryStationListByName") {
    var mobileLat: String? = null
    var mobileLng: String? = null
    /**
     * Paging starts at page 0 here, with 10 items per page by default.
     */
    var nowPage: Int = 0
    var stationName: String = ""
    var pageSize: Int = 10
}
