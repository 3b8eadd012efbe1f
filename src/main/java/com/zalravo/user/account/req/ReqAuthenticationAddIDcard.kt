package com.zalravo.user.account.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Account retrieval, step one: the real name and ID card number the lost account was verified
 * with. On success the face check follows for the same person.
 */
class ReqAuthenticationAddIDcard(
    var idCardName: String = "",
    var idCardNo: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/getBackAccount/memberAuthAddIdCard")
