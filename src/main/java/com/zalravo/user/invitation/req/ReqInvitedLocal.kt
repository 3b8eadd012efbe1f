package com.zalravo.user.invitation.req

import com.zalravo.cargo_owner.user.invitation.bean.InvitedLocalBean
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The picture, title and text the invitation is shared with.
 */
class ReqInvitedLocal : BaseNewRequest<BaseRsp<InvitedLocalBean>>("mms-app/invite/queryInvitedLocal")
