package com.zalravo.user.model.entity

import com.zalravo.comm.http.entity.ResultData

/**
 * The inviter: an empty salesmanUserId means the code belongs to no one.
 */
data class RspInvitation(
    var salesmanUserId: String? = "",
    var salesmanMobile: String? = ""// 手机号后四位
) : ResultData()
