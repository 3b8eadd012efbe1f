/*
 * Request for the sign-up detail endpoint; unlike the other requests here, its noticeCode has no
 * default.
 */
package com.zalravo.tender.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqQuerySignUpDetail(
    val noticeCode:String//招标编码
) : BaseNewRequest<BaseRsp<RspQuerySignUpDetail>>(
    "bid-app/signUp/querySignUpDetail"

)
