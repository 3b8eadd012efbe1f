package com.zalravo.user.setting.model

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Unbinds WeChat from the logged-in member's account.
 */
class ReqWxLogoutStatus : BaseNewRequest<BaseRsp<ResultData>>("mms-app/platform/login/wxLogout")
