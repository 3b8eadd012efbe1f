package com.zalravo.user.setting.model

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Closes (deregisters) the logged-in member's account.
 */
class ReqLogoutAccount : BaseNewRequest<BaseRsp<ResultData>>("mms-app/member/logoutAccount")
