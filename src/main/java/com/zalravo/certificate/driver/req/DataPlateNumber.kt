/*
 * Response data holding the plate number returned for a ReqOcrPlateNumber call.
 */
package com.zalravo.certificate.driver.req

import com.zalravo.comm.http.entity.ResultData

data class DataPlateNumber(
    var plateNumber:String=""
) : ResultData()
