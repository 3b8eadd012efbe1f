/*
 * Paged request for the reward task list. pageSize defaults to 10 and currentPage to 1, and
 * optionType is sent along with them.
 */
package com.zalravo.user.reward.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.reward.bean.RewardPage
import com.zalravo.user.reward.bean.RewardTask

data class ReqActivityAwardsTaskList(
    var pageSize: Int = 10,
    var currentPage: Int = 1,
    var optionType: String = ""
) : BaseNewRequest<BaseRsp<RewardPage<RewardTask>>>("mms-app/activity/awards/queryActivityAwardsTaskList")
