/*
 * Invitation registration data; both fields default to empty, so no-argument construction works.
 */
package com.zalravo.cargo_owner.user.invitation.bean

import com.zalravo.comm.http.entity.ResultData

data class InvitationRegister(
    var inviteCode: String = "",//邀请码
    var qrCode: String = ""//二维码
): ResultData()
