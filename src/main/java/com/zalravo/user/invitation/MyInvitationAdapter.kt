/*
 * Binds each invitation row: the name and registration time as text, and the head picture loaded
 * from headUrl once HttpURLConfig has turned it into an image address.
 */
package com.zalravo.user.invitation

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.cargo_owner.user.invitation.bean.MyInvitationBean
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.obnovan.minials.R

/**
 * One invited member a row: head picture, name and when they registered.
 */
class MyInvitationAdapter :
    BaseQuickAdapter<MyInvitationBean, BaseViewHolder>(R.layout.user_myinvitation_item) {

    override fun convert(helper: BaseViewHolder, item: MyInvitationBean) {
        // createdTime is shown as the server sent it, after the fixed label.
        helper.setText(R.id.tv_name, item.userNm)
            .setText(R.id.tv_time, "注册时间：${item.createdTime}")
        ImgUtil.loadUrl(helper.getView<ImageView>(R.id.iv_head), HttpURLConfig.getUrlImage(item.headUrl))
    }
}
