package com.zalravo.user.volunteer.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 奖章
 */
data class RspVolunteerMedalInfo(
    /**
     * 是否为志愿者
     */
    var volunteer: String = "",

    /**
     * 爱心
     */
    var numOfLove: String = "",

    /**
     * 保运
     */
    var numOfTransport: String = "",

    /**
     * 年
     */
    var volunteerYears: String = ""
) : ResultData()
