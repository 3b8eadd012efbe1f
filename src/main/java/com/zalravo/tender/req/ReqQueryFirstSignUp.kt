package com.zalravo.tender.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
招标管理--资格审查信息
 */
data class ReqQueryFirstSignUp(
    var noticeCode: String = "",//招标编码
    var signUpId: String = ""//报名编码
) : BaseNewRequest<BaseRsp<RspQueryFirstSignUp>>(
    "bid-app/signUp/queryFirstSignUp"
)
