/*
 * Binds message-list rows to RspTipsInfoNew items in three layouts, and convert sends each holder
 * to one bind method by its view type. Common and expiry rows share the same read/unread styling:
 * unread rows show the badge and a darker title and body, while read rows are all grey. Friend
 * rows load a circular avatar and show either the pending buttons or a result label. Each child
 * view registered here reports its taps to the adapter's child-click listener.
 */
package com.zalravo.user.message.adapter

import android.support.constraint.Group
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.loadUrl
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.user.message.model.req.isReaded
import com.zalravo.user.message.model.req.RspTipsInfoNew
import com.obnovan.minials.R

/**
 * The adapter starts with no data; each item's own item type picks one of the layouts registered
 * in init.
 */
class UserMessageListAdapterV3 : BaseMultiItemQuickAdapter<RspTipsInfoNew, BaseViewHolder>(null) {

    companion object {
        const val TYPE_COMM = 0
        const val TYPE_FRIEND = 1
        const val TYPE_EXPIRE = 2
    }

    init {
        addItemType(TYPE_COMM, R.layout.user_message_main_item_comm)
        addItemType(TYPE_FRIEND, R.layout.user_message_main_item_friend)
        addItemType(TYPE_EXPIRE, R.layout.user_message_main_item_expire)
    }

    override fun convert(helper: BaseViewHolder, item: RspTipsInfoNew) {
        // A view type outside the three constants matches no branch, so the row is left unbound.
        when (helper.itemViewType) {
            TYPE_FRIEND -> convertFriend(helper, item)
            TYPE_COMM -> convertComm(helper, item)
            TYPE_EXPIRE -> convertExpire(helper, item)
        }
    }

    private fun convertExpire(helper: BaseViewHolder, item: RspTipsInfoNew) {
        val colorD = ResUtil.getResColor(R.color.text_33)
        val colorM = ResUtil.getResColor(R.color.text_66)
        val colorL = ResUtil.getResColor(R.color.text_99)
        // Registers tv_deal so its taps reach onItemChildClick, which opens the expiry info
        // screen.
        helper.addOnClickListener(R.id.tv_deal)
        helper.setText(R.id.tv_title, item.messageTitle)
                .setText(R.id.tv_time, item.messageTime)
                .setText(R.id.tv_message, item.messageDetail)
                .setGone(R.id.img_badge, !item.isReaded())
        if (item.isReaded()) {
            helper.setTextColor(R.id.tv_title, colorL)
                    .setTextColor(R.id.tv_time, colorL)
                    .setTextColor(R.id.tv_message, colorL)
        } else {
            helper.setTextColor(R.id.tv_title, colorD)
                    .setTextColor(R.id.tv_time, colorL)
                    .setTextColor(R.id.tv_message, colorM)
        }
        // setVisible(false) makes tv_deal INVISIBLE rather than GONE, so the row keeps its space
        // when businessId is "2".
        if (TextUtils.equals(item.businessId, "2")) {
            helper.setVisible(R.id.tv_deal, false)
        } else {
            helper.setVisible(R.id.tv_deal, true)
        }
    }

    private fun convertComm(helper: BaseViewHolder, item: RspTipsInfoNew) {
        val colorD = ResUtil.getResColor(R.color.text_33)
        val colorM = ResUtil.getResColor(R.color.text_66)
        val colorL = ResUtil.getResColor(R.color.text_99)
        // Only rows with informTemplateId "254" show tv_again_apply and register it for child
        // clicks; for every other row the button is removed from the layout.
        if (TextUtils.equals(item.informTemplateId, "254")) {
            helper.setGone(R.id.tv_again_apply, true)
            helper.addOnClickListener(R.id.tv_again_apply)
        } else {
            helper.setGone(R.id.tv_again_apply, false)
        }
        helper.setText(R.id.tv_title, item.messageTitle)
                .setText(R.id.tv_time, item.messageTime)
                .setText(R.id.tv_message, item.messageDetail)
                .setGone(R.id.img_badge, !item.isReaded())
        if (item.isReaded()) {
            helper.setTextColor(R.id.tv_title, colorL)
                    .setTextColor(R.id.tv_time, colorL)
                    .setTextColor(R.id.tv_message, colorL)
        } else {
            helper.setTextColor(R.id.tv_title, colorD)
                    .setTextColor(R.id.tv_time, colorL)
                    .setTextColor(R.id.tv_message, colorM)
        }
    }

    private fun convertFriend(helper: BaseViewHolder, item: RspTipsInfoNew) {
        val imgUserIcon = helper.getView<ImageView>(R.id.img_user_photo)
        // The avatar URL is the image host prefix joined to friendIconImg. The default user
        // drawable covers both loading and failure, and the image is cropped to a circle.
        imgUserIcon.loadUrl(
                HttpURLConfig.getUrlImage() + item.friendIconImg,
                Options.creator()
                        .setPlaceholder(R.drawable.base_user_def)
                        .setError(R.drawable.base_user_def)
                        .setCircle(true)
        )
        helper.setText(R.id.tv_user_name, item.friendName)
                .setGone(R.id.img_badge, !item.isReaded())
        // group_untreated holds the pending-state controls. It is INVISIBLE in every non-pending
        // case, and tv_state appears only for accepted or rejected.
        val groupUntreated = helper.getView<Group>(R.id.group_untreated)
        // review status: 0 pending, 1 accepted, 2 rejected
        when (item.reviewStatus) {
            "0" -> {
                groupUntreated.visibility = View.VISIBLE
                helper.setGone(R.id.tv_state, false)
            }
            "1" -> {
                groupUntreated.visibility = View.INVISIBLE
                helper.setGone(R.id.tv_state, true)
                        .setText(R.id.tv_state, R.string.user_message_item_friend_has_accept)
            }
            "2" -> {
                groupUntreated.visibility = View.INVISIBLE
                helper.setGone(R.id.tv_state, true)
                        .setText(R.id.tv_state, R.string.user_message_item_friend_has_reject)
            }
            else -> {
                helper.setGone(R.id.tv_state, false)
                groupUntreated.visibility = View.INVISIBLE
            }
        }
        // Both buttons are registered on every bind, whatever the status, and the listener tells
        // them apart by view id.
        helper.addOnClickListener(R.id.btn_reject)
                .addOnClickListener(R.id.btn_accept)
    }
}
