/*
 * Request that takes a taskId, is sent to the path below and is answered with a plain ResultData
 * response.
 */
package com.zalravo.user.reward.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqreceiveTask(
    var taskId: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/activity/awards/queryUserCouponList")
