/*
 * Binds home freight source entries to a recycler list, picking one of two row layouts from each
 * wrapper's item type and filling addresses, price, description and flag icons from the wrapped
 * item. Loading rows split again by source type into normal and batch variants, and only non-batch
 * rows carry a countdown. The countdown is tied to window attachment: detaching a row stops its
 * view, attaching recomputes it from the current data, and binding a normal loading row computes
 * it too.
 */
package com.zalravo.home.main.adapter

import android.annotation.SuppressLint

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.CommServer
import com.zalravo.comm.ui.refreshTimeHomeSource
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.home.main.model.entity.EGoodsHomeSourceWrapper
import com.zalravo.home.main.model.rsp.formatBatchCount
import com.zalravo.home.main.model.rsp.formatEndAddress
import com.zalravo.home.main.model.rsp.formatFreightType
import com.zalravo.home.main.model.rsp.formatPrice
import com.zalravo.home.main.model.rsp.formatPriceLogin
import com.zalravo.home.main.model.rsp.formatStartAddress
import com.zalravo.home.main.model.rsp.getOrderModelResId
import com.zalravo.plugin.order.source.detail.expired.RspRecommendSourceItem
import com.obnovan.minials.R

class HomeSourceAdapter : BaseMultiItemQuickAdapter<EGoodsHomeSourceWrapper, BaseViewHolder>(null) {
    companion object TYPE {
        const val UNLOADING = 0
        const val LOADING = 1
    }

    /**
     * The wrapper's item type selects the layout here and the branch in convert, so both must use
     * these same keys.
     */
    init {
        addItemType(UNLOADING, R.layout.home_main_source_unloading_recycle_item)
        addItemType(LOADING, R.layout.home_main_source_loading_recycle_item)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val cvCountDown = holder.getView<CountdownView>(R.id.tv_count_down)
        // The null check lets rows whose layout has no countdown view pass without error.
        if (cvCountDown != null) {
            cvCountDown.stop()
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val holderPosition = holder.adapterPosition
        // adapterPosition is -1 while the holder is not bound to a position, and the upper bound
        // guards against the data list having shrunk, so mData is indexed only when in range.
        if (holderPosition < 0 || holderPosition >= mData.size) {
            return
        }
        val itemInfo = mData[holderPosition]
        val cvCountDown = holder.getView<CountdownView>(R.id.tv_count_down)
        if (cvCountDown != null) {
            refreshCountdownView(holder, itemInfo.eGoods)
        }
    }

    override fun convert(helper: BaseViewHolder, item: EGoodsHomeSourceWrapper) {
        when (helper.itemViewType) {
            UNLOADING -> convertUnLoading(helper, item.eGoods)
            LOADING -> convertLoading(helper, item.eGoods)
        }
    }

    private fun convertUnLoading(
        helper: BaseViewHolder,
        item: RspRecommendSourceItem
    ) {
        helper.setText(R.id.tv_origin, formatStartAddress(item))
            .setText(R.id.tv_end, formatEndAddress(item))
            .setText(R.id.tv_vehicle_info, item.goodsDescription)
            .setText(R.id.tv_price, formatPrice(item))
            .setImageResource(R.id.img_label, getOrderModelResId(item))
    }

    @SuppressLint("SetTextI18n")
    private fun convertLoading(helper: BaseViewHolder, item: RspRecommendSourceItem) {
        // Source type "1" binds a normal row and "2" a batch row; any other value binds nothing.
        when (item.sourceType) {
            "1" -> convertLoadingNormal(helper, item)
            "2" -> convertLoadingBatch(helper, item)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun convertLoadingNormal(helper: BaseViewHolder, item: RspRecommendSourceItem) {
        // setGone shows the view when passed true and hides it otherwise; the batch views are
        // hidden explicitly because a holder of this layout may have shown a batch row before.
        helper.setGone(R.id.tv_batch_label, false)
            .setGone(R.id.tv_batch_count, false)
        // The first flag icon shows for oil card types "1", "2" and "3" only; the other two follow
        // receiptFlag and advanceFlag.
        helper.setText(R.id.tv_origin, formatStartAddress(item))
            .setText(R.id.tv_end, formatEndAddress(item))
            .setText(R.id.tv_vehicle_info, item.goodsDescription)
            .setText(R.id.tv_price, formatPriceLogin(item))
            .setText(R.id.tv_price_type, formatFreightType(item))
            .setImageResource(R.id.img_label, getOrderModelResId(item))
            .setText(R.id.tv_loading_time, item.despatchStartTime)
            .setText(R.id.tv_journey, "约${item.distance}km装货")
            .setGone(
                R.id.img_label_1, item.oilCardType == "1"
                        || item.oilCardType == "2"
                        || item.oilCardType == "3"
            )
            .setGone(R.id.img_label_2, StringUtil.isTrue(item.receiptFlag))
            .setGone(R.id.img_label_3, StringUtil.isTrue(item.advanceFlag))
        refreshCountdownView(helper, item)
    }

    private fun convertLoadingBatch(helper: BaseViewHolder, item: RspRecommendSourceItem) {
        // Batch rows bind no countdown here; the refreshCountdownView call made on attach hides it
        // for source type 2.
        helper.setGone(R.id.tv_batch_label, true)
            .setGone(R.id.tv_batch_count, true)
        helper.setText(R.id.tv_origin, formatStartAddress(item))
            .setText(R.id.tv_end, formatEndAddress(item))
            .setText(R.id.tv_vehicle_info, item.goodsDescription)
            .setText(R.id.tv_price, formatPriceLogin(item))
            .setText(R.id.tv_price_type, formatFreightType(item))
            .setImageResource(R.id.img_label, getOrderModelResId(item))
            .setText(R.id.tv_loading_time, item.despatchStartTime)
            .setText(R.id.tv_journey, "约${item.distance}km装货")
            .setGone(
                R.id.img_label_1, item.oilCardType == "1"
                        || item.oilCardType == "2"
                        || item.oilCardType == "3"
            )
            .setGone(R.id.img_label_2, StringUtil.isTrue(item.receiptFlag))
            .setGone(R.id.img_label_3, StringUtil.isTrue(item.advanceFlag))
            .setText(R.id.tv_batch_count, formatBatchCount(item))
    }

    private fun refreshCountdownView(
        helper: BaseViewHolder,
        item: RspRecommendSourceItem
    ) {
        // The countdown target is chosen in order: a set specifyFlag uses validityTime, otherwise
        // orderModel "0" picks delistOrderCountDown while nowTime is still before it and
        // validityTime after, orderModel "1" uses expectTime, and any other model hides both
        // views.
        if (item.sourceType == "2") {
            helper.setGone(R.id.tv_count_down, false)
                .setGone(R.id.tv_count_down_msg, false)
        } else {
            // Both views start visible, and the branches below may hide them again.
            helper.setGone(R.id.tv_count_down, true)
                .setGone(R.id.tv_count_down_msg, true)
            var cvCountDown: CountdownView = helper.getView(R.id.tv_count_down)
            var countDownTime = 0L
            if (StringUtil.isTrue(item.specifyFlag)) {
                countDownTime = item.validityTime.toLongOrNull() ?: 0
                helper.setText(R.id.tv_count_down_msg, "距结束")
                helper.setGone(R.id.tv_count_down_msg, true)
            } else if (item.orderModel == "0") {
                val now = StringUtil.parseLong(item.nowTime)
                val delistTime = StringUtil.parseLong(item.delistOrderCountDown)
                // For example, nowTime 1000 and delistOrderCountDown 1500 give 1000 - 1500 < 0, so
                // 1500 is the target; at 1500 or later validityTime is used.
                if (now - delistTime < 0) {
                    countDownTime = item.delistOrderCountDown.toLongOrNull() ?: 0
                    helper.setText(R.id.tv_count_down_msg, "还剩")
                    helper.setGone(R.id.tv_count_down_msg, true)
                } else {
                    countDownTime = item.validityTime.toLongOrNull() ?: 0
                    helper.setText(R.id.tv_count_down_msg, "还剩")
                    helper.setGone(R.id.tv_count_down_msg, true)
                }
            } else if (item.orderModel == "1") {
                countDownTime = item.expectTime.toLongOrNull() ?: 0
                helper.setText(R.id.tv_count_down_msg, "还剩")
                helper.setGone(R.id.tv_count_down_msg, true)
            } else {
                helper.setGone(R.id.tv_count_down, false)
                    .setGone(R.id.tv_count_down_msg, false)
            }
            // The view receives the target minus the cached system time, e.g. 1500 - 1200 = 300; a
            // missing or unparseable target counts as 0, giving 0 minus the system time.
            val systemTime = CommServer.getCacheServer().getSystemTime()
            cvCountDown.refreshTimeHomeSource(countDownTime - systemTime)

        }
    }
}
