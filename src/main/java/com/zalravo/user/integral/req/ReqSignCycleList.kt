package com.zalravo.user.integral.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The current sign-in cycle: one entry a day with the points it gives and whether it is signed.
 */
class ReqSignCycleList : BaseNewRequest<BaseRsp<SignGuideList<SignCycle>>>("ims-app/integral/querySignCycleList")
