/*
 * Binds users found by a search into result rows, with a round avatar and bolded matches of the
 * search key in name and mobile. The key is stored on the adapter and read on every bind, so
 * callers set searchKey before the rows are bound. Rows already on screen keep their old bolding
 * until they are bound again.
 */
package com.zalravo.user.friend.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.EUserSimpleInfo
import com.zalravo.comm.utils.ex.loadUrl
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.user.friend.entity.getFormatMobile
import com.zalravo.user.friend.entity.getFormatName
import com.obnovan.minials.R

class UserFriendSearchResultAdapter : BaseQuickAdapter<EUserSimpleInfo, BaseViewHolder>(R.layout.user_friend_search_result_item) {

    /**
     * Starts empty and is read fresh by each convert call.
     */
    var searchKey: String = ""

    override fun convert(helper: BaseViewHolder, item: EUserSimpleInfo) {
        val imgPhoto = helper.getView<ImageView>(R.id.img_photo)
        val options = Options.creator().setPlaceholder(com.zalravo.comm.R.drawable.base_user_def)
                .setError(com.zalravo.comm.R.drawable.base_user_def).setCircle(true)
        val urlImage = HttpURLConfig.getUrlImage(item.headUrl)
        imgPhoto.loadUrl(urlImage, options)

        // The name shown here is customerName, not userName, and both texts are spannables
        // carrying bold spans.
        helper.setText(com.zalravo.comm.R.id.tv_name, item.getFormatName(searchKey))
                .setText(R.id.tv_phone, item.getFormatMobile(searchKey))
    }

}
