/*
 * Request for one task's details, keyed by taskId and answered with a BaseRsp of
 * RewardTaskDetails.
 */
package com.zalravo.user.reward.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.reward.bean.RewardTaskDetails

data class ReqActivityAwardsTaskDetail(
    var taskId: String = ""
) : BaseNewRequest<BaseRsp<RewardTaskDetails>>("mms-app/activity/awards/queryActivityAwardsTaskDetail")
