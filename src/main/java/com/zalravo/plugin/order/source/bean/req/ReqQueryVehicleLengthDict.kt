/*
 * Defines a field-less request whose only content is an endpoint path and a BaseRsp-wrapped
 * RspQueryVehicleLengthDict response type.
 */
package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

class ReqQueryVehicleLengthDict : BaseOrderRequest<BaseRsp<RspQueryVehicleLengthDict>>("mms-app/vehicle/queryVehicleLengthDict")
