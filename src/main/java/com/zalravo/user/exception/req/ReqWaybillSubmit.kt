package com.zalravo.user.exception.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Sends the proof for exception case id: the uploaded images (fileUrl, comma separated) and a
 * remark, by the user childId.
 */
class ReqWaybillSubmit :
    BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/carrier/exception/exceptionOrderSubmit") {
    var id: String? = null
    var childId: String? = null
    var fileUrl: String? = null
    var submitterType: String? = null
    var remarks: String? = null
    var uploadType: String? = null
}
