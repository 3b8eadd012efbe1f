package com.zalravo.user.reward.bean

import com.zalravo.comm.http.entity.PageList

/**
 * A page of reward tasks with the member's totals: tasks taken, tasks finished and the reward
 * money earned.
 */
class RewardPage<T> : PageList<T>() {
    var receiveCount: String? = null
    var finishCount: String? = null
    var awardsMoney: String? = null
}
