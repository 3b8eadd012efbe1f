package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Dictionary of vehicle types for the filters; the reply is read as BaseRsp of RspQueryVehicleTypeDict.
 */
class ReqQueryVehicleTypeDict : BaseOrderRequest<BaseRsp<RspQueryVehicleTypeDict>>("mms-app/vehicle/queryVehicleTypeDict")
