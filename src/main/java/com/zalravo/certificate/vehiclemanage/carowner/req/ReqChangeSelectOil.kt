/*
 * Sends only a vehicle's selectOil value to its own update endpoint. Being a data class, its
 * equality and copy cover just vehicleId and selectOil.
 */
package com.zalravo.certificate.vehiclemanage.carowner.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqChangeSelectOil(var vehicleId: String = "", var selectOil: String = "") : BaseNewRequest<BaseRsp<ResultData>>("mms-app/vehicle/carrierBoss/updateSelectOil")
