/*
 * Sends hugeOrderId to the QR-code check path; the response body is typed as a plain ResultData.
 */
package com.zalravo.user.info.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqCheckHugeOrderDetailQrcode(var hugeOrderId: String="") :
    BaseNewRequest<BaseRsp<ResultData>>("oms-app/consignor/qrCode/checkHugeOrderDetailQrcode") {
}
