/*
 * Sends an image url, vehicleFlag and licenseType for the licence OCR check, and the reply holds a
 * nullable CheckVehicleOcr.
 */
package com.zalravo.certificate.driver.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqCheckVehicleLicenseOcr(
    var url : String? ="",
    var vehicleFlag : String? = "",
    var licenseType : String? = ""
) : BaseNewRequest<BaseRsp<CheckVehicleOcr?>> ("mms-app/vehicle/checkVehicleLicenseOcr") {

}
