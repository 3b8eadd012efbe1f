package com.zalravo.user.invitation.req

import com.zalravo.cargo_owner.user.invitation.bean.InvitationRegister
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The member's own invitation code and its QR code image.
 */
class ReqInviteCodeAndQRcode :
    BaseNewRequest<BaseRsp<InvitationRegister>>("mms-app/invite/queryInviteCodeAndQRcode")
