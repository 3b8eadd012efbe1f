/*
 * Result of the vehicle licence OCR check, holding a success flag and a plate number.
 */
package com.zalravo.certificate.driver.req

import com.zalravo.comm.http.entity.ResultData

data class CheckVehicleOcr(
    var isSuccessful : String ="",
    var plateNumber:String=""
) : ResultData()
