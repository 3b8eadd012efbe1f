/*
 * A request to the integral endpoint that expects an RspScoreBank response; it carries only
 * nodeCode.
 */
package com.zalravo.plugin.wisdom.bank.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqAddScoreBank : BaseNewRequest<BaseRsp<RspScoreBank>>("ims-app/integral/budgetObtainIntegral") {
    var nodeCode: String = ""
}
