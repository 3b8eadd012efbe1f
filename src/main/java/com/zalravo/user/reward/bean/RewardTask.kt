package com.zalravo.user.reward.bean

/**
 * One reward task: taskState "0" taken, "1" finished, "2" expired, "3" to take; activityType "0"
 * default, "1" waybill, "2" invitation, "3" newcomer.
 */
class RewardTask {
    var taskId: String? = null
    var activityName: String? = null
    var activityTimeStr: String? = null
    var activityIdName: String? = null
    var taskState: String? = null
    var activityType: String? = null
}
