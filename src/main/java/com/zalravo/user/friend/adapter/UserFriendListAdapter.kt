package com.zalravo.user.friend.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.Mobileutils
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.utils.ex.loadUrl
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.user.friend.entity.EUserSimpleInfoWrapper
import com.obnovan.minials.R

class UserFriendListAdapter : BaseQuickAdapter<EUserSimpleInfoWrapper, BaseViewHolder>(R.layout.user_friend_list_friend_item) {

    override fun convert(helper: BaseViewHolder, item: EUserSimpleInfoWrapper) {

        val mobile = item.data.mobile
        helper.setText(R.id.tv_phone, Mobileutils.hideMobile(mobile))
                .setText(R.id.tv_nick_name, item.data.customerName)


        val imgPhoto = helper.getView<ImageView>(R.id.img_photo)
        val options = Options.creator().setPlaceholder(com.zalravo.comm.R.drawable.base_user_def)
                .setError(com.zalravo.comm.R.drawable.base_user_def).setCircle(true)
        val urlImage = HttpURLConfig.getUrlImage(item.data.headUrl)
        imgPhoto.loadUrl(urlImage, options)

        showDivider(helper, item)

    }


    private fun showDivider(helper: BaseViewHolder, item: EUserSimpleInfoWrapper) {
        // Rows are recycled, so the divider is reset to hidden on every bind and shown only when
        // the next row starts with the same index letter.
        helper.setGone(com.zalravo.comm.R.id.divider, false)
        try {
            val pos = helper.adapterPosition

            val oBaseIndexPinyin = item.baseIndexPinyin
            // An empty index keeps this space as the compared letter.
            var oC = ' '

            if (!TextUtils.isEmpty(oBaseIndexPinyin)) {
                oC = oBaseIndexPinyin[0]
            }

            // The last row has no next item, so its divider stays hidden.
            val nextItem = getItem(pos + 1)
            if (nextItem != null) {
                val nextIndexPinyin = nextItem.baseIndexPinyin
                if (!TextUtils.isEmpty(nextIndexPinyin)) {
                    val c = nextIndexPinyin[0]
                    if (oC == c) {
                        helper.setGone(com.zalravo.comm.R.id.divider, true)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure only logs, and the divider then stays hidden.
            e.printStackTrace()
        }

    }

}
