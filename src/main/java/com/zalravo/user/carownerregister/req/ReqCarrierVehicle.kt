package com.zalravo.user.carownerregister.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.carownerregister.bean.VehicleBean

/**
 * The vehicles of the carrier carrierId.
 */
class ReqCarrierVehicle(var carrierId: String?) :
    BaseNewRequest<BaseRsp<PageList<VehicleBean>>>("mms-app/vehicle/queryCarrierVehicleList")
