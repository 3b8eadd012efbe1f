/*
 * Response entity that holds one page of reward tasks in data, alongside the fields it inherits
 * from ResultData.
 */
package com.zalravo.user.reward.bean

import com.zalravo.comm.http.entity.ResultData

data class RewardResultData<T>(var data: RewardPage<RewardTask>) : ResultData()
