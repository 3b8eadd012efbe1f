/*
 * Task record used as an item in a multi-type adapter list; each field defaults to an empty string
 * or zero.
 */
package com.zalravo.user.integral.req

import com.chad.library.adapter.base.entity.MultiItemEntity

class RspIntegralTask : MultiItemEntity {
    var configIntegral = ""
    var taskCode = ""
    var taskName = ""
    var taskFrequency = ""
    var receivedIntegral = ""
    var limitValOfDaily = ""
    var nodeCode = ""
    var completed = 0
    var titlePos2 = ""
    var kindCode = ""
    var kindName = ""
    var titlePos1 = ""
    var itemTypes: Int = 0

    /**
     * The adapter chooses the row layout from this value, so itemTypes must be set before display;
     * left unset, every row reports type 0.
     */
    override fun getItemType(): Int {
        return itemTypes
    }
}
