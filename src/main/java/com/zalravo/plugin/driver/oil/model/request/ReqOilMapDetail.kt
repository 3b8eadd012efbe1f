/*
 * Paged request for oil stations along a route between a start and an end coordinate, filtered by
 * route type and fuel.
 */
package com.zalravo.plugin.driver.oil.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.BaseDriverRequest
import com.zalravo.plugin.driver.oil.entity.RspOilMap

/**
 * The four coordinates start as null, while type and oilFuelValues start as empty strings.
 */
class ReqOilMapDetail : BaseDriverRequest<BaseRsp<PageList<RspOilMap>>>("oilcard-app/oilcard/queryOilStationAroundRoute") {
    var endLatitude: String? = null//终点纬度
    var endLongitude: String? = null//终点经度
    var startLatitude: String? = null//起点纬度
    var startLongitude: String? = null//起点经度
    var type: String? = ""        // 路线类型
    var oilFuelValues: String? = ""// 油品

}
