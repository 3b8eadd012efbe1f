/*
 * Fetches a user's volunteer detail with a GET whose parameter string is built from userId alone.
 */
package com.zalravo.user.volunteer.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqVolunteerDetail(var userId: String) : BaseNewRequest<BaseRsp<RspVolunteerDetail>>("emergency-logistics-app/app/volunteer/detail") {

    init {
        method = "GET"
    }

    override fun buildParam(): Any {
        return "userId=$userId"
    }

}
