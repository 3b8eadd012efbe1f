/*
 * Sends only a vehicle's orderVerify value to its own update endpoint. Being a data class, its
 * equality and copy cover just vehicleId and orderVerify.
 */
package com.zalravo.certificate.vehiclemanage.carowner.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqUpdateOrderVerify(var vehicleId: String = "", var orderVerify: String = "") : BaseNewRequest<BaseRsp<ResultData>>("mms-app/vehicle/carrierBoss/updateOrderVerify")
