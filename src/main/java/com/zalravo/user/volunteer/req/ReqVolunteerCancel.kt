/*
 * Request body for cancelling volunteer registration, carrying only the userId and expecting a
 * generic ResultData reply.
 */
package com.zalravo.user.volunteer.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqVolunteerCancel(
    var userId: String
) : BaseNewRequest<BaseRsp<ResultData>>("emergency-logistics-app/app/volunteer/cancel")
