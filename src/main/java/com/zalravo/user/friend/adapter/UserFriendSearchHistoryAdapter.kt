/*
 * Shows each past search string as a history row. The delete icon is registered as a child click,
 * so removal is left to whoever sets the adapter's item-child click listener.
 */
package com.zalravo.user.friend.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnovan.minials.R

class UserFriendSearchHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.user_friend_search_history_item) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_tv_history, item)
                .addOnClickListener(com.zalravo.comm.R.id.img_delete)
    }

}
