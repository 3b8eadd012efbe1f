package com.zalravo.user.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The avatar border the member has earned, if any.
 */
class ReqQueryAvatarBorder :
    BaseNewRequest<BaseRsp<RspQueryAvatarBorder>>("mms-app/member/queryAvatarBorder")
