/*
 * Binds each user in the add-friend list to the search-result row layout. It loads the avatar and
 * sets userName and mobile as plain text, so no part of either is bolded.
 */
package com.zalravo.user.friend.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.EUserSimpleInfo
import com.zalravo.comm.utils.ex.loadUrl
import com.zalravo.comm.utils.imgloader.Options
import com.obnovan.minials.R

class UserFriendAddAdapter : BaseQuickAdapter<EUserSimpleInfo, BaseViewHolder>(R.layout.user_friend_search_result_item) {

    override fun convert(helper: BaseViewHolder, item: EUserSimpleInfo) {
        val imgPhoto = helper.getView<ImageView>(R.id.img_photo)
        // The default avatar serves both while loading and when loading fails, and setCircle crops
        // the photo round.
        val options = Options.creator().setPlaceholder(com.zalravo.comm.R.drawable.base_user_def)
                .setError(com.zalravo.comm.R.drawable.base_user_def).setCircle(true)
        val urlImage = HttpURLConfig.getUrlImage(item.headUrl)
        imgPhoto.loadUrl(urlImage, options)

        helper.setText(com.zalravo.comm.R.id.tv_name, item.userName)
                .setText(R.id.tv_phone, item.mobile)
    }

}
