/*
 * Request to claim a task's award by taskId; the reply carries only ResultData fields.
 */
package com.zalravo.user.reward.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

class ReqreceiveAwards(var taskId: String = "") : BaseNewRequest<BaseRsp<ResultData>>("mms-app/activity/awards/receiveAwards")
