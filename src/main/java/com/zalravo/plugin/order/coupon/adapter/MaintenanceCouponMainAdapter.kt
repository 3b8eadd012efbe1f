/*
 * Binds maintenance coupon rows, choosing one of three layouts from the wrapper's item type.
 * convert unwraps item.data and sends it by view type to a state method. Every state method only
 * calls convertComm, so the states differ only in their layout and in the background image picked
 * later. convertComm first resizes and re-skins the background through convertInstructionsView,
 * then fills the amount, threshold, type name and validity text according to couponTypeId.
 */
package com.zalravo.plugin.order.coupon.adapter

import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.coupon.model.rsp.RspMaintenanceCoupon
import com.zalravo.plugin.order.coupon.model.rsp.RspMaintenanceCouponWrapper
import com.zalravo.plugin.order.coupon.model.rsp.formatCouponMoney
import com.zalravo.plugin.order.coupon.model.rsp.formatCouponTypeName
import com.zalravo.plugin.order.coupon.model.rsp.formatDiscountRatio
import com.zalravo.plugin.order.coupon.model.rsp.formatMinMoney

class MaintenanceCouponMainAdapter :
    BaseMultiItemQuickAdapter<RspMaintenanceCouponWrapper, BaseViewHolder>(null) {
    /**
     * Type 0 uses the un_used layout, 1 the used layout and 2 the expired layout; a wrapper
     * reporting any other type has no layout registered here.
     */
    init {
        addItemType(0, R.layout.maintenance_coupon_main_un_used_item)
        addItemType(1, R.layout.maintenance_coupon_main_used_item)
        addItemType(2, R.layout.maintenance_coupon_main_expired_item)
    }

    override fun convert(helper: BaseViewHolder, item: RspMaintenanceCouponWrapper) {
        val couponWrapper = item.data
        // A view type outside 0 to 2 matches no branch and binds nothing.
        when (helper.itemViewType) {
            0 -> {
                convertUnUsed(helper, couponWrapper)
            }
            1 -> {
                convertUsed(helper, couponWrapper)
            }
            2 -> {
                convertExpired(helper, couponWrapper)
            }
        }
    }

    private fun convertUnUsed(helper: BaseViewHolder, item: RspMaintenanceCoupon) {
        convertComm(helper, item)
    }

    private fun convertUsed(helper: BaseViewHolder, item: RspMaintenanceCoupon) {
        convertComm(helper, item)
    }

    private fun convertExpired(helper: BaseViewHolder, item: RspMaintenanceCoupon) {
        convertComm(helper, item)
    }

    private fun convertComm(helper: BaseViewHolder, item: RspMaintenanceCoupon) {
        convertInstructionsView(helper, item)
        // Id "2" shows the discount ratio with a fixed label saying any amount qualifies; ids 1, 3
        // and 4, and every unknown id, show the money amount and the minimum spend.
        when (item.couponTypeId) {
            "1" -> {
                helper.setText(R.id.tv_coupon_money, item.formatCouponMoney())
                    .setText(R.id.tv_min_money, item.formatMinMoney())
            }
            "2" -> {
                helper.setText(R.id.tv_coupon_money, item.formatDiscountRatio())
                    .setText(R.id.tv_min_money, "任意金额可用")
            }
            "3" -> {
                helper.setText(R.id.tv_coupon_money, item.formatCouponMoney())
                    .setText(R.id.tv_min_money, item.formatMinMoney())
            }
            "4" -> {
                helper.setText(R.id.tv_coupon_money, item.formatCouponMoney())
                    .setText(R.id.tv_min_money, item.formatMinMoney())
            }
            else -> {
                helper.setText(R.id.tv_coupon_money, item.formatCouponMoney())
                    .setText(R.id.tv_min_money, item.formatMinMoney())
            }
        }
        helper.setText(R.id.tv_coupon_type_name, item.formatCouponTypeName())
            .setText(R.id.tv_validity_time, item.validityTime)
    }

    /**
     * Sets the background height and image by whether instructions exist. Ratio H,345:100 makes
     * the height follow the width, so a row 690 pixels wide is 200 pixels tall without
     * instructions and 240 with them under H,345:120. The extra height holds the bottom section
     * that is then shown. The image's parent must be a ConstraintLayout, or the cast throws.
     */
    private fun convertInstructionsView(helper: BaseViewHolder, item: RspMaintenanceCoupon) {
        val ivBg = helper.getView<ImageView>(R.id.iv_coupon_bg)
        val layoutParams = ivBg.layoutParams as ConstraintLayout.LayoutParams
        // The copy keeps the other constraints; assigning it back makes the view lay out again
        // with the new ratio.
        val layoutParam = ConstraintLayout.LayoutParams(layoutParams)
        if (TextUtils.isEmpty(item.instructions)) {
            // setGone with false hides the bottom section; the description is also cleared, so a
            // recycled holder shows no stale text.
            helper.setGone(R.id.cl_coupon_bottom, false)
                .setText(R.id.tv_coupon_description, "")
            layoutParam.dimensionRatio = "H,345:100"
            ivBg.layoutParams = layoutParam
            when (helper.itemViewType) {
                0 -> {
                    ivBg.setImageResource(R.drawable.order_coupon_main_item_unused_bg)
                }
                1 -> {
                    ivBg.setImageResource(R.drawable.order_coupon_main_item_used_bg)
                }
                // Expired rows reuse the used background.
                2 -> {
                    ivBg.setImageResource(R.drawable.order_coupon_main_item_used_bg)
                }
            }
        } else {
            helper.setGone(R.id.cl_coupon_bottom, true)
                .setText(R.id.tv_coupon_description, item.instructions)
            layoutParam.dimensionRatio = "H,345:120"
            ivBg.layoutParams = layoutParam
            when (helper.itemViewType) {
                0 -> {
                    ivBg.setImageResource(R.drawable.order_coupon_main_item_unused_big_bg)
                }
                1 -> {
                    ivBg.setImageResource(R.drawable.order_coupon_main_item_used_big_bg)
                }
                2 -> {
                    ivBg.setImageResource(R.drawable.order_coupon_main_item_used_big_bg)
                }
            }
        }
    }
}
