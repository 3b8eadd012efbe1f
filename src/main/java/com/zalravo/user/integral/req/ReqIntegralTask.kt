package com.zalravo.user.integral.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The points tasks: the newcomer tasks and the daily tasks.
 */
class ReqIntegralTask : BaseNewRequest<BaseRsp<PageListIntegral<RspIntegralTask>>>("ims-app/integral/queryTask")
