package com.zalravo.user.volunteer.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Whether the member is an emergency logistics volunteer, with the counts shown on the medal.
 */
class ReqVolunteerMedalInfo :
    BaseNewRequest<BaseRsp<RspVolunteerMedalInfo>>("emergency-logistics-app/app/volunteer/medalInfo")
