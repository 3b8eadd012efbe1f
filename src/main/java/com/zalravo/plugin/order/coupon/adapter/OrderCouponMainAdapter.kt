/*
 * Binds the user's coupon list, choosing one of three layouts from the wrapper's item type and
 * filling each row from the wrapped RspUserCoupon. convert sends types 0, 1 and 2 to state
 * methods. Each state method first calls convertComm, which sets the background through
 * convertInstructionsView, hides the category icon and fills the text. Afterwards the state method
 * shows an icon for coupon ids 5, 6 and 7. This order matters, because running convertComm later
 * would hide the icon again. Only the type-0 path touches the use button.
 */
package com.zalravo.plugin.order.coupon.adapter

import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.coupon.model.rsp.RspUserCoupon
import com.zalravo.plugin.order.coupon.model.rsp.RspUserCouponWrapper
import com.zalravo.plugin.order.coupon.model.rsp.formatCouponMoney
import com.zalravo.plugin.order.coupon.model.rsp.formatCouponTypeName
import com.zalravo.plugin.order.coupon.model.rsp.formatDiscountRatio
import com.zalravo.plugin.order.coupon.model.rsp.formatMinMoney

/**
 * @Description 优惠卷主页adapter
 */
class OrderCouponMainAdapter :
    BaseMultiItemQuickAdapter<RspUserCouponWrapper, BaseViewHolder>(null) {
    /**
     * Type 0 uses the un_used layout, 1 the used layout and 2 the expired layout; wrappers
     * reporting any other type get no layout registered here.
     */
    init {
        addItemType(0, R.layout.order_coupon_main_un_used_item)
        addItemType(1, R.layout.order_coupon_main_used_item)
        addItemType(2, R.layout.order_coupon_main_expired_item)
    }

    override fun convert(helper: BaseViewHolder, item: RspUserCouponWrapper) {
        val couponWrapper = item.data
        // Any other view type matches no branch and binds nothing.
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

    /**
     * 可使用
     */
    private fun convertUnUsed(helper: BaseViewHolder, item: RspUserCoupon) {
        convertComm(helper, item)
        // The type-0 layout must hold btn_use. The button is enabled only when StringUtil.isTrue
        // accepts item.isUse, and it is reset on every bind.
        val btnUse = helper.getView<Button>(R.id.btn_use)
        btnUse.isEnabled = StringUtil.isTrue(item.isUse)
        // Unused coupons with ids 5, 6 and 7 get the select variant of their icon; other ids keep
        // the icon invisible, as convertComm left it.
        when (item.couponTypeId) {
            "5" -> {
                helper.setVisible(R.id.iv_icon, true)
                    .setImageResource(R.id.iv_icon, R.drawable.user_coupon_oil_select_icon)
            }
            "6" -> {
                helper.setVisible(R.id.iv_icon, true)
                    .setImageResource(R.id.iv_icon, R.drawable.user_coupon_bg_bx_select_icon)
            }
            "7" -> {
                helper.setVisible(R.id.iv_icon, true)
                    .setImageResource(R.id.iv_icon, R.drawable.user_coupon_server_select_icon)
            }
            else -> {

            }
        }
    }

    /**
     * Used coupons show the plain icon for ids 5, 6 and 7, and the expired path repeats the same
     * mapping.
     */
    private fun convertUsed(helper: BaseViewHolder, item: RspUserCoupon) {
        convertComm(helper, item)
        when (item.couponTypeId) {
            "5" -> {
                helper.setVisible(R.id.iv_icon, true)
                    .setImageResource(R.id.iv_icon, R.drawable.user_coupon_oil_icon)
            }
            "6" -> {
                helper.setVisible(R.id.iv_icon, true)
                    .setImageResource(R.id.iv_icon, R.drawable.user_coupon_bg_bx_icon)
            }
            "7" -> {
                helper.setVisible(R.id.iv_icon, true)
                    .setImageResource(R.id.iv_icon, R.drawable.user_coupon_server_icon)
            }
            else -> {

            }
        }
    }

    private fun convertExpired(helper: BaseViewHolder, item: RspUserCoupon) {
        convertComm(helper, item)
        when (item.couponTypeId) {
            "5" -> {
                helper.setVisible(R.id.iv_icon, true)
                    .setImageResource(R.id.iv_icon, R.drawable.user_coupon_oil_icon)
            }
            "6" -> {
                helper.setVisible(R.id.iv_icon, true)
                    .setImageResource(R.id.iv_icon, R.drawable.user_coupon_bg_bx_icon)
            }
            "7" -> {
                helper.setVisible(R.id.iv_icon, true)
                    .setImageResource(R.id.iv_icon, R.drawable.user_coupon_server_icon)
            }
            else -> {

            }
        }
    }

    private fun convertComm(helper: BaseViewHolder, item: RspUserCoupon) {
        convertInstructionsView(helper, item)
        // setVisible with false makes the icon invisible rather than gone, so it keeps its space
        // until a state method shows it again.
        helper.setVisible(R.id.iv_icon, false)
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
     * instructions and 240 with them under H,345:120. The image's parent must be a
     * ConstraintLayout, or the cast throws.
     */
    private fun convertInstructionsView(helper: BaseViewHolder, item: RspUserCoupon) {
        val ivBg = helper.getView<ImageView>(R.id.iv_coupon_bg)
        val layoutParams = ivBg.layoutParams as ConstraintLayout.LayoutParams
        // The copy keeps the other constraints; assigning it back triggers a new layout with the
        // changed ratio.
        val layoutParam = ConstraintLayout.LayoutParams(layoutParams)
        if (TextUtils.isEmpty(item.instructions)) {
            // setGone with false hides the bottom section; its description is cleared too, so a
            // recycled row shows no stale text.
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
                // Expired coupons share the used backgrounds in both sizes.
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
