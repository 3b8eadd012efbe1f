package com.zalravo.user.login.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.login.entity.WxAuthSession

/**
 * Exchanges the WeChat authorization code for the WeChat session (openId, and the login when the
 * WeChat account is already bound). mobile is sent only when binding from the settings screen.
 */
class ReqWxAuthSession(var code: String) :
    BaseNewRequest<BaseRsp<WxAuthSession>>("mms-app/platform/login/wxAuthSession") {
    var mobile: String = ""
}
