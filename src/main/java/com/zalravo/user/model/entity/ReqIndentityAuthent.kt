package com.zalravo.user.model.entity

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Identity authentication of the member: a carrier sends name and ID card number (buildCyr), the
 * other roles send the name only (buildOther).
 */
class ReqIndentityAuthent : BaseNewRequest<BaseRsp<ResultData>>("mms-app/member/carrierIdentityAuthentication") {
    var customerName: String? = null
    var idCardNo: String? = null

    fun buildCyr(): ReqIndentityAuthent {
        setPath("mms-app/member/carrierIdentityAuthentication")
        return this
    }

    fun buildOther(): ReqIndentityAuthent {
        setPath("mms-app/member/otherIdentityAuthentication")
        idCardNo = null
        return this
    }
}
