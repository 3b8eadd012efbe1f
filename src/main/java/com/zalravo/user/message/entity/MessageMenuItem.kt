/*
 * Holds one row of the message menu; getItemType returns adapterType, so a multi-type adapter
 * picks the row layout from that field, not from informType.
 */
package com.zalravo.user.message.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.user.message.model.UserMessageType

data class MessageMenuItem(
    var name: String = "",
    var count: String = "",
    var message: String = "",
    var time: String = "",
    var informType: UserMessageType,
    var resId: Int,
    var adapterType: Int,
    var sortedId: String = "",
) : MultiItemEntity {
    override fun getItemType(): Int {
        return adapterType
    }

}
