/*
 * Binds oil coupon records into rows of oil_coupon_item. convert registers the use-button click
 * and sets the validity and name text. It then calls convertComm, which draws the status layout
 * through convertInstructionsView before filling or clearing the amount fields by coupon type. The
 * status drawing picks one of two card heights from whether instructions exist, then one of four
 * looks from the used, expired and usable flags and a minimum-spend check. Rows are recycled, so
 * each look sets the button, stamp, logo and colours itself rather than relying on what a previous
 * item left behind.
 */
package com.zalravo.plugin.driver.oil.adapter

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.model.request.RspOilCoupon
import com.zalravo.plugin.driver.oil.model.request.formatCouponMoney
import com.zalravo.plugin.driver.oil.model.request.formatMinMoney

class OilCouponAdapter : BaseQuickAdapter<RspOilCoupon, BaseViewHolder>(R.layout.oil_coupon_item) {

    override fun convert(helper: BaseViewHolder, item: RspOilCoupon) {
        // Clicks on btn_use go to the adapter's child-click listener, so the host of the list
        // decides what using a coupon does.
        helper.addOnClickListener(R.id.btn_use)
        helper.setText(R.id.tv_validity_time, item.validityTime)
                .setText(R.id.tv_coupon_type_name, item.couponName)
        convertComm(helper, item)
    }

    private fun convertComm(helper: BaseViewHolder, item: RspOilCoupon) {
        // Runs before the amount text is set, and only changes the colour of the amount view,
        // never its text, so the two steps do not overwrite each other.
        convertInstructionsView(helper, item)
        // Only coupon type "5" fills the amount and minimum-spend text. Other types clear these
        // two views.
        when (item.couponTypeId) {
            "5" -> {
                helper.setText(R.id.tv_coupon_money, item.formatCouponMoney())
                        .setText(R.id.tv_min_money, item.formatMinMoney())
            }
            else -> {
                helper.setText(R.id.tv_coupon_money, "")
                        .setText(R.id.tv_min_money, "")
            }
        }
    }

    private fun convertInstructionsView(helper: BaseViewHolder, item: RspOilCoupon) {
        val ivCouponBg = helper.getView<ImageView>(R.id.iv_coupon_bg)
        // Copies the current constraint params instead of editing them in place. Assigning the
        // copy back to layoutParams below makes the view lay out again with the new ratio.
        val layoutParam = ConstraintLayout.LayoutParams(ivCouponBg.layoutParams as ConstraintLayout.LayoutParams)
        // Empty or null instructions give the short card with the description section hidden and
        // its text cleared; any text gives the tall card in the else branch.
        if (TextUtils.isEmpty(item.instructions)) {
            // setGone(id, false) makes the view GONE and true makes it VISIBLE, so here the
            // description section takes no space.
            helper.setGone(R.id.cl_coupon_bottom, false)
                    .setText(R.id.tv_coupon_description, "")
            // The H prefix derives height from width: a card 690 px wide becomes 200 px high here,
            // and 240 px with the 345:120 ratio of the tall card.
            layoutParam.dimensionRatio = "H,345:100"
            ivCouponBg.layoutParams = layoutParam
            // A coupon counts as unused only when all three flags match exactly as strings. Every
            // other combination, such as haveExpire "1" or isUse "0" with haveUsed "0", falls
            // through to the expired look in the last else.
            if (TextUtils.equals(item.haveUsed, "0") && TextUtils.equals(item.haveExpire, "0") && TextUtils.equals(item.isUse, "1")) {
                if (item.minMoney.toDouble() > item.userInputMoney.toDouble() && item.flagMinMoney) {//油品金额和最低金额条件
                    ivCouponBg.setImageResource(R.drawable.order_coupon_main_item_used_bg)
                    //未使用,不可用
                    helper.setBackgroundRes(R.id.iv_oil_coupon_logo, R.drawable.oil_coupon_logo_gray)
                            .setGone(R.id.btn_use, false)
                            .setGone(R.id.iv_bottom, false)
                            .setTextColor(R.id.tv_coupon_money, Color.parseColor("#666666"))
                            .setTextColor(R.id.tv_coupon_type_name, Color.parseColor("#666666"))
                } else {
                    // Only this look and its tall-card twin show btn_use; the stamp view iv_bottom
                    // is hidden in both the usable and unusable unused states.
                    ivCouponBg.setImageResource(R.drawable.order_coupon_main_item_unused_bg)
                    //未使用,可用
                    helper.setBackgroundRes(R.id.iv_oil_coupon_logo, R.drawable.oil_coupon_logo_orange)
                            .setGone(R.id.btn_use, true)
                            .setGone(R.id.iv_bottom, false)
                            .setTextColor(R.id.tv_coupon_money, Color.parseColor("#5086fc"))
                            .setTextColor(R.id.tv_coupon_type_name, Color.parseColor("#5086fc"))
                }
            } else if (TextUtils.equals(item.haveUsed, "1")) {
                //使用过
                ivCouponBg.setImageResource(R.drawable.oil_coupon_main_item_used_bg)
                // Same grey look as the expired case, told apart only by the used stamp drawn on
                // iv_bottom.
                helper.setBackgroundRes(R.id.iv_oil_coupon_logo, R.drawable.oil_coupon_logo_gray)
                        .setBackgroundRes(R.id.iv_bottom, R.drawable.oil_coupon_main_item_used_ic)
                        .setGone(R.id.btn_use, false)
                        .setGone(R.id.iv_bottom, true)
                        .setTextColor(R.id.tv_coupon_money, Color.parseColor("#666666"))
                        .setTextColor(R.id.tv_coupon_type_name, Color.parseColor("#666666"))
            } else {
                //过期
                ivCouponBg.setImageResource(R.drawable.oil_coupon_main_item_used_bg)
                helper.setBackgroundRes(R.id.iv_oil_coupon_logo, R.drawable.oil_coupon_logo_gray)
                        .setGone(R.id.iv_bottom, true)
                        .setGone(R.id.btn_use, false)
                        .setBackgroundRes(R.id.iv_bottom, R.drawable.oil_coupon_main_item_expired_ic)
                        .setTextColor(R.id.tv_coupon_money, Color.parseColor("#666666"))
                        .setTextColor(R.id.tv_coupon_type_name, Color.parseColor("#666666"))

            }
        } else {
            // From here the four looks repeat the short-card branch, using the larger background
            // drawables made for the 345:120 card.
            helper.setGone(R.id.cl_coupon_bottom, true)
            helper.setText(R.id.tv_coupon_description, item.instructions)
            layoutParam.dimensionRatio = "H,345:120"
            ivCouponBg.layoutParams = layoutParam
            if (TextUtils.equals(item.haveUsed, "0") && TextUtils.equals(item.haveExpire, "0") && TextUtils.equals(item.isUse, "1")) {
                if (item.minMoney.toDouble() > item.userInputMoney.toDouble() && item.flagMinMoney) {//油品金额和最低金额支付条件
                    //未使用,不可用,有简介
                    ivCouponBg.setImageResource(R.drawable.order_coupon_main_item_used_big_bg)
                    helper.setBackgroundRes(R.id.iv_oil_coupon_logo, R.drawable.oil_coupon_logo_gray)
                            .setGone(R.id.btn_use, false)
                            .setGone(R.id.iv_bottom, false)
                            .setTextColor(R.id.tv_coupon_money, Color.parseColor("#666666"))
                            .setTextColor(R.id.tv_coupon_type_name, Color.parseColor("#666666"))
                } else {
                    //未使用,可用,有简介
                    ivCouponBg.setImageResource(R.drawable.order_coupon_main_item_unused_big_bg)
                    helper.setBackgroundRes(R.id.iv_oil_coupon_logo, R.drawable.oil_coupon_logo_orange)
                            .setGone(R.id.btn_use, true)
                            .setGone(R.id.iv_bottom, false)
                            .setTextColor(R.id.tv_coupon_money, Color.parseColor("#5086fc"))
                            .setTextColor(R.id.tv_coupon_type_name, Color.parseColor("#5086fc"))
                }
            } else if (TextUtils.equals(item.haveUsed, "1")) {
                //使用过,有简介
                ivCouponBg.setImageResource(R.drawable.oil_coupon_main_item_used_big_bg)
                helper.setBackgroundRes(R.id.iv_oil_coupon_logo, R.drawable.oil_coupon_logo_gray)
                        .setBackgroundRes(R.id.iv_bottom, R.drawable.oil_coupon_main_item_used_ic)
                        .setGone(R.id.iv_bottom, true)
                        .setGone(R.id.btn_use, false)
                        .setTextColor(R.id.tv_coupon_money, Color.parseColor("#666666"))
                        .setTextColor(R.id.tv_coupon_type_name, Color.parseColor("#666666"))
            } else {
                //过期,有简介
                ivCouponBg.setImageResource(R.drawable.oil_coupon_main_item_used_big_bg)
                helper.setBackgroundRes(R.id.iv_oil_coupon_logo, R.drawable.oil_coupon_logo_gray)
                        .setBackgroundRes(R.id.iv_bottom, R.drawable.oil_coupon_main_item_expired_ic)
                        .setGone(R.id.iv_bottom, true)
                        .setGone(R.id.btn_use, false)
                        .setTextColor(R.id.tv_coupon_money, Color.parseColor("#666666"))
                        .setTextColor(R.id.tv_coupon_type_name, Color.parseColor("#666666"))
            }
        }
    }
}
