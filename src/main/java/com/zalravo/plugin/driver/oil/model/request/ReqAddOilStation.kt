/*
 * Request posting stationName, stationSpace and stationMobile to the addWishOilStation endpoint;
 * each field defaults to an empty string.
 */
package com.zalravo.plugin.driver.oil.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.driver.BaseDriverRequest

class ReqAddOilStation : BaseDriverRequest<BaseRsp<ResultData>>("oilcard-app/oilcard/addWishOilStation") {
    var stationName: String = ""
    var stationSpace: String = ""
    var stationMobile = ""

}
