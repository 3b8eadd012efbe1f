/*
 * Invitation display item with picture URL, title and description, each empty by default.
 */
package com.zalravo.cargo_owner.user.invitation.bean

import com.zalravo.comm.http.entity.ResultData

data class InvitedLocalBean(
    var pictureUrl:String="",
    var title:String="",
    var description:String=""
 ):ResultData()
