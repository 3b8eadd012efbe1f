/*
 * Request for handling a carrier release, sent to mms-app/driver/handleCarrierRelease and answered
 * with BaseRsp<ResultData>. agree has no default, so every caller must supply it.
 */
package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqHandleCarrierRelease(
    var memberName: String? = "",
    // 关联id
    var relationId: String? = "",
    var agree: Boolean,
    var informId: String = "",
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/driver/handleCarrierRelease")
