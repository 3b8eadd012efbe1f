/*
 * Describes a request that saves a latitude, longitude and address to the punch coordinate
 * endpoint.
 */
package com.zalravo.user.tickling.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Coordinates are held as strings rather than numbers, and each field defaults to empty.
 */
data class ReqSaveCoordinate(
    var latitude: String = "",
    var longitude: String = "",
    var address: String = "",
) :
    BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/punch/saveCoordinate")
