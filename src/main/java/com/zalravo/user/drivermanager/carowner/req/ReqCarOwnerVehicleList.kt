/*
 * A request with no paging fields: one call returns the boss's vehicles as a page list, narrowed
 * only by examineType.
 */
package com.zalravo.user.drivermanager.carowner.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.drivermanager.carowner.bean.CarOwnerVehicleBean

/**
 * The fleet boss's vehicles in one examine state ("1": passed).
 */
class ReqCarOwnerVehicleList :
    BaseNewRequest<BaseRsp<PageList<CarOwnerVehicleBean>>>("mms-app/cteVehicle/queryCarrierBossVehicleList") {
    var examineType: String? = null
}
