package com.zalravo.user.login.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.login.entity.WxLoginStatus

/**
 * Asks whether the WeChat openId may be bound to this mobile number.
 */
class ReqWxLoginStatus(var openId: String, var mobile: String) :
    BaseNewRequest<BaseRsp<WxLoginStatus>>("mms-app/platform/login/wxLoginStatus")
