/*
 * Sends an image url for plate-number OCR, and the reply carries a DataPlateNumber.
 */
package com.zalravo.certificate.driver.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqOcrPlateNumber(
    var url:String?=""
) : BaseNewRequest<BaseRsp<DataPlateNumber>>("mms-app/vehicle/ocrPlateNumber")
