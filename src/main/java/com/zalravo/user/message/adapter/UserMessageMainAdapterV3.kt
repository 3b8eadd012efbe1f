/*
 * Binds the message menu list, where each item picks one of two layouts. One shows an icon with a
 * title and count badge; the other adds a time and a formatted message preview.
 */
package com.zalravo.user.message.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.message.entity.MessageMenuItem
import com.zalravo.user.message.entity.formatCount
import com.zalravo.user.message.entity.formatMessage
import com.obnovan.minials.R

class UserMessageMainAdapterV3 : BaseMultiItemQuickAdapter<MessageMenuItem, BaseViewHolder>(null) {
    companion object {
        const val TYPE_0 = 0
        const val TYPE_1 = 1
    }

    init {
        addItemType(TYPE_0, R.layout.user_message_main_list_item_0_v3)
        addItemType(TYPE_1, R.layout.user_message_main_list_item_1_v3)
    }

    override fun convert(helper: BaseViewHolder, item: MessageMenuItem) {
        when (helper.itemViewType) {
            TYPE_0 -> convert0(helper, item)
            TYPE_1 -> convert1(helper, item)
        }
    }

    private fun convert0(helper: BaseViewHolder, item: MessageMenuItem) {
        // count is a string, and toIntOrNull turns empty or non-numeric values into 0. So "5"
        // shows the badge, while "" or "abc" leaves it INVISIBLE but still holding its space.
        val count = item.count.toIntOrNull() ?: 0
        helper.setText(R.id.tv_title, item.name)
                .setImageResource(R.id.img_icon, item.resId)
                .setVisible(R.id.tv_red_count, count > 0)
                .setText(R.id.tv_red_count, item.formatCount())

    }

    private fun convert1(helper: BaseViewHolder, item: MessageMenuItem) {
        // Same count rule as convert0. The badge text comes from formatCount, but its visibility
        // depends only on the parsed value.
        val count = item.count.toIntOrNull() ?: 0
        helper.setText(R.id.tv_title, item.name)
                .setText(R.id.tv_time, item.time)
                .setText(R.id.tv_message, item.formatMessage())
                .setImageResource(R.id.img_menu, item.resId)
                .setVisible(R.id.tv_red_count, count > 0)
                .setText(R.id.tv_red_count, item.formatCount())
    }

}
