/*
 * User fields, all empty by default; unlike the neighbouring beans, it doesn't extend ResultData.
 */
package com.zalravo.cargo_owner.user.invitation.bean

data class MyInvitationBean(
    var userId:String="",
    var userNm:String="",
    var headUrl:String="",
    var createdTime:String="",
    var userType:String="",
    var examineType:String=""
)
