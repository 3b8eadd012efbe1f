/*
 * Binds each prefecture item to a row with its logo, its name and its undealt count.
 */
package com.zalravo.plugin.order.source.list.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.utils.ex.loadUrl
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.list.req.RspQueryPrefectureItem

class OrderPrefectureAdapter : BaseQuickAdapter<RspQueryPrefectureItem, BaseViewHolder>(R.layout.order_main_list_prefecture_item) {

    override fun convert(helper: BaseViewHolder, item: RspQueryPrefectureItem) {
        val logo = helper.getView<ImageView>(R.id.img_logo)
        val options = Options.creator().setPlaceholder(R.drawable.base_img_placeholder_small)
        // HttpURLConfig turns the stored logo value into a full image address before loading. The
        // small placeholder is set in the load options for the logo view.
        val urlImage = HttpURLConfig.getUrlImage(item.prefectureLogo)
        logo.loadUrl( urlImage,options)
        helper.setText(R.id.tv_name, item.prefectureName)
        helper.setText(R.id.tv_count, item.unDealSize)
    }
}
