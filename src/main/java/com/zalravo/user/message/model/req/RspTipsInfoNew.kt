/*
 * Holds one user message for a multi-type list and picks its row type from the template ID and the
 * inform type.
 */
package com.zalravo.user.message.model.req

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.user.message.model.UserMessageType

data class RspTipsInfoNew(
    var messageTime: String = "",//消息时间
    var messageTitle: String = "",//消息标题
    var messageStatus: String = "",//消息状态
    var messageDetail: String = "",//消息正文
    var messageId: String = "",//消息id
    var informType: Int = UserMessageType.系统消息.type,//消息类型
    var friendIconImg:String="",//头像
    var friendName:String="",//姓名
    var informTemplateId:String="",//模板ID
    var reviewStatus:String="",
    var businessId:String=""
) : MultiItemEntity {

    // 模板274为2，好友申请为1，其余为0
    override fun getItemType(): Int = when {
        // Checked first, so template 274 gives type 2 even when the inform type is a friend
        // request.
        informTemplateId == "274" -> 2
        UserMessageType.get(informType) == UserMessageType.接收好友申请 -> 1
        else -> 0
    }
}
