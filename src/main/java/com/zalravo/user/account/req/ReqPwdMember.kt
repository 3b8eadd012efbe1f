package com.zalravo.user.account.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Account retrieval, last step: the new mobile (proved by its SMS code) and the new password for
 * the retrieved account userId.
 */
class ReqPwdMember : BaseNewRequest<BaseRsp<ResultData>>("mms-app/getBackAccount/updateMobileAndPassword") {
    var newMobile: String? = null
    var newPassword: String? = null
    var realName: String? = null
    var idCard: String? = null
    var userId: String? = null
    var verifyCode: String? = null
    var verifyCodeType: String? = null
    var moduleType: String? = null
}
