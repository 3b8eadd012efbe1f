/*
 * Renders sign-in cycle entries in a multi-type list, choosing one of two layouts by item type.
 * Both bind methods set the same things: nav text, the integral amount suffixed with 积分, a
 * surprise or plain icon, and signed or unsigned styling. Only the inflated layout differs between
 * the two types.
 */
package com.zalravo.user.integral

import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.user.integral.req.SignCycle
import com.obnovan.minials.R

class UserSignInAdapter : BaseMultiItemQuickAdapter<SignCycle, BaseViewHolder>(null) {

    /**
     * Type ids shared with RspSignInfo.getItemType and registered in init.
     */
    companion object {
        const val TYPE_COMM = 0
        const val TYPE_END = 1
    }

    init {
        // Each type id is registered here so the base adapter can inflate the matching layout
        // before rows bind.
        addItemType(TYPE_COMM, R.layout.user_singin_adapter)
        addItemType(TYPE_END, R.layout.user_singin_adapter2)
    }

    override fun convert(helper: BaseViewHolder, item: SignCycle) {
        // Any other view type matches neither branch and leaves the row unbound.
        when (helper.itemViewType) {
            TYPE_COMM -> convertComm(helper, item)
            TYPE_END -> convertEnd(helper, item)
        }
    }

    /**
     * 普通日签到
     * */
    private fun convertComm(helper: BaseViewHolder, item: SignCycle) {
        helper.setText(R.id.tv_day_time, item.navText)
        helper.setText(R.id.tv_integral, "${item.integral}积分")
        val ivIntegral = helper.getView<ImageView>(R.id.iv_integral)
        // A surprise value of "1" shows the surprise icon; any other value, including empty, gets
        // the ordinary icon.
        if (TextUtils.equals(item.surprise, "1")) {
            ivIntegral.setImageResource(R.drawable.sign_suprise_icon)
        } else {
            ivIntegral.setImageResource(R.drawable.integral_icon)
        }
        val rlRootView = helper.getView<RelativeLayout>(R.id.rl_root_view)
        val tvDayTime = helper.getView<TextView>(R.id.tv_day_time)
        val tvIntegral = helper.getView<TextView>(R.id.tv_integral)
        // isSigned "1" gives the signed background with white text; any other value gives the
        // unsigned background with text_66 and text_99. Both branches set all three views, so a
        // recycled row never keeps the previous item's styling.
        if (TextUtils.equals(item.isSigned, "1")) {
            rlRootView.setBackgroundResource(R.drawable.base_ui_shape_ff6a69_solid_6radius)
            tvDayTime.setTextColor(ResUtil.getResColor(com.zalravo.comm.R.color.white))
            tvIntegral.setTextColor(ResUtil.getResColor(com.zalravo.comm.R.color.white))
        } else {
            rlRootView.setBackgroundResource(R.drawable.base_ui_shape_eff0f3_solid_6radius)
            tvDayTime.setTextColor(ResUtil.getResColor(com.zalravo.comm.R.color.text_66))
            tvIntegral.setTextColor(ResUtil.getResColor(com.zalravo.comm.R.color.text_99))
        }
    }

    /**
     * 特殊日签到
     * */
    private fun convertEnd(helper: BaseViewHolder, item: SignCycle) {
        // Binds exactly as convertComm does; only the layout behind these view ids differs.
        helper.setText(R.id.tv_day_time, item.navText)
        helper.setText(R.id.tv_integral, "${item.integral}积分")
        val ivIntegral = helper.getView<ImageView>(R.id.iv_integral)
        if (TextUtils.equals(item.surprise, "1")) {
            ivIntegral.setImageResource(R.drawable.sign_suprise_icon)
        } else {
            ivIntegral.setImageResource(R.drawable.integral_icon)
        }
        val rlRootView = helper.getView<RelativeLayout>(R.id.rl_root_view)
        val tvDayTime = helper.getView<TextView>(R.id.tv_day_time)
        val tvIntegral = helper.getView<TextView>(R.id.tv_integral)
        // Same signed rule, again resetting background and both text colours for recycled rows.
        if (TextUtils.equals(item.isSigned, "1")) {
            rlRootView.setBackgroundResource(R.drawable.base_ui_shape_ff6a69_solid_6radius)
            tvDayTime.setTextColor(ResUtil.getResColor(com.zalravo.comm.R.color.white))
            tvIntegral.setTextColor(ResUtil.getResColor(com.zalravo.comm.R.color.white))
        } else {
            rlRootView.setBackgroundResource(R.drawable.base_ui_shape_eff0f3_solid_6radius)
            tvDayTime.setTextColor(ResUtil.getResColor(com.zalravo.comm.R.color.text_66))
            tvIntegral.setTextColor(ResUtil.getResColor(com.zalravo.comm.R.color.text_99))
        }
    }
}
