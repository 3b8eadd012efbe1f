/*
 * Binds oil station records into rows of driver_oil_merchant_adapter. It fills the icon, name,
 * price, discount, service, type and description views from RspOilMerchant and its formatting
 * extensions. Only the tvGoto view reports child clicks to the host.
 */
package com.zalravo.plugin.driver.oil.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.model.request.RspOilMerchant
import com.zalravo.plugin.driver.oil.model.request.moreServiceStr
import com.zalravo.plugin.driver.oil.model.request.oilMinPriceStr
import com.zalravo.plugin.driver.oil.model.request.stationTypeStr

class OilMerchantAdapter : BaseQuickAdapter<RspOilMerchant, BaseViewHolder>(R.layout.driver_oil_merchant_adapter) {

    override fun convert(helper: BaseViewHolder, item: RspOilMerchant) {
        helper.addOnClickListener(R.id.tvGoto)
        val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        // An empty or null stationHeadpic shows the bundled station icon; otherwise ImgUtil loads
        // the URL into the same view.
        if (TextUtils.isEmpty(item.stationHeadpic)) {
            ivIcon.setImageResource(R.drawable.driver_oil_station_icon)
        } else {
            ImgUtil.loadUrl(ivIcon, item.stationHeadpic)
        }
        // The discount and description views are shown only when their strings are non-empty, and
        // the discount gets the 折 suffix, so "8.5" reads as 8.5折. The tvDistance view receives the
        // moreServiceStr output, and view2 receives the station type.
        helper.setGone(R.id.ivIcon1,  StringUtil.isTrue(item.stationSource))
                .setText(R.id.tvName, item.stationName)
                .setText(R.id.tvMoney, item.oilMinPriceStr())
                .setGone(R.id.tv_discount_percent, !item.discountPercent.isNullOrEmpty())
                .setText(R.id.tv_discount_percent, item.discountPercent+"折")

                .setText(R.id.tvDistance, item.moreServiceStr())
                .setText(R.id.view2, item.stationTypeStr())
                .setGone(R.id.tv_oil_icon,  !item.stationDescription.isNullOrEmpty())
                .setText(R.id.tv_oil_icon,item.stationDescription)
    }
}
