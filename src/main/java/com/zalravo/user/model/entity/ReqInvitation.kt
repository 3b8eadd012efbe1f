package com.zalravo.user.model.entity

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Looks up who owns an invitation code.
 */
class ReqInvitation(var inviteCode: String?) :
    BaseNewRequest<BaseRsp<RspInvitation>>("mms-app/platform/register/queryInviteCode")
