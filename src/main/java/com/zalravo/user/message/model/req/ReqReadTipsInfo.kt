/*
 * Asks mms-app/tips/readTipsInfo for one inform, answered with BaseRsp<ReadTipsInfo>.
 */
package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * informId defaults to an empty string.
 */
data class ReqReadTipsInfo(var informId: String ="") : BaseNewRequest<BaseRsp<ReadTipsInfo>>("mms-app/tips/readTipsInfo") {


}
