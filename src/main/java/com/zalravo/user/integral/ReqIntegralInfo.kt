package com.zalravo.user.integral

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The member's points score.
 */
class ReqIntegralInfo : BaseNewRequest<BaseRsp<IntegralScore>>("ims-app/integral/queryIntegralScore")
