/*
 * Sends a vehicle id and a consignor user id to the consignor check path, typed with
 * BaseRsp<ResultData>.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Both ids are nullable and default to empty strings.
 */
data class ReqCheckUnderTwelveVehicleConsignor(var  vehicleId:String? = "",
                                               var consignorUserId:String?=""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/carrier/common/checkUnderTwelveVehicleConsignor")
