/*
 * Binds each RspBankList to a bank-card row: the name, type and grouped card number, gradient
 * backgrounds, an optional logo and background image, a default badge, a self marker and a
 * checkbox. The checkbox state is not stored on the item. It comes from tempData, which is keyed
 * by the hash of the card number. setCurrentSelect replaces that cache with a single card and
 * redraws every row, so convert works out again which row is checked.
 */
package com.zalravo.plugin.wisdom.bank.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList
import com.zalravo.plugin.wisdom.widget.setGradientShape

class WisdomBankAdapter : BaseQuickAdapter<RspBankList, BaseViewHolder>(R.layout.wisdom_bank_item) {
    /**
     * 缓存当前选定的RspBankList
     */
    val tempData = SparseArray<RspBankList>()
    /**
     * Rows are recycled, so every visibility and check state is set in both branches to overwrite
     * whatever the previous item left behind.
     */
    override fun convert(helper: BaseViewHolder, item: RspBankList) {
        helper.setText(R.id.tv_bank_name, item.bankName)
                .setText(R.id.tv_bank_type, item.cardType)
                .setText(R.id.tv_bank_number, formatBankNumber(item.bankCardNo))
        val ivLogo = helper.getView<ImageView>(R.id.iv_bank_logo)
        val rlBankBg = helper.getView<RelativeLayout>(R.id.rl_bank_item_bg)
        // The fixed gradient is painted first; when backgroundColor is non-empty, it is passed to
        // getUrlImage and loaded onto this same view afterwards.
        ViewUtil.setGradientShape(rlBankBg, ResUtil.getResColor(R.color.color_5b8fe2), ResUtil.getResColor(R.color.color_316ccf), GradientDrawable.Orientation.BL_TR, 8f)
        val tvDefaultBank = helper.getView<TextView>(R.id.tv_default_bank)
        // The badge gets both fill colors transparent, plus extra 1f and white arguments.
        tvDefaultBank.setGradientShape(ResUtil.getResColor(R.color.color_00000000), ResUtil.getResColor(R.color.color_00000000), GradientDrawable.Orientation.BL_TR, 8f, 1f, ResUtil.getResColor(R.color.color_ffffff))
        if (!TextUtils.isEmpty(item.logo)) {
            ImgUtil.loadUrl(ivLogo, HttpURLConfig.getUrlImage(item.logo))
        }
        if (!TextUtils.isEmpty(item.backgroundColor)) {
            ImgUtil.loadViewUrl(rlBankBg, HttpURLConfig.getUrlImage(item.backgroundColor))
        }
        // Only the exact string "1" takes this branch; any other value, including null, goes to
        // the else branch.
        if (TextUtils.equals("1", item.isDefault)) {
            helper.setGone(R.id.tv_default_bank, true)
        } else {
            helper.setGone(R.id.tv_default_bank, false)
        }
        // A row shows as checked only when tempData holds an entry under this card number's
        // hashCode, that is, the card last passed to setCurrentSelect.
        if (tempData[item.bankCardNo.hashCode()] == null) {
            helper.setChecked(R.id.cb_select_bank, false)
        } else {
            helper.setChecked(R.id.cb_select_bank, true)
        }
        // The polarity is reversed from the default badge: "1" passes false here and true
        // otherwise.
        if (TextUtils.equals("1", item.isSelf)) {
            helper.setGone(R.id.iv_bank_self, false)
        } else {
            helper.setGone(R.id.iv_bank_self, true)
        }
    }

    /**
     * 格式化卡号
     */
    private fun formatBankNumber(bankCardNo: String): StringBuilder {
        // The number is split into groups of four, each followed by four spaces, including the
        // last group. For example, "6222021234567" becomes "6222    0212    3456    7    ". An
        // empty number returns an empty builder.
        val sBuilder = StringBuilder()
        val arrayList = arrayListOf<StringBuilder>()
        for (i in bankCardNo.indices step 4) {
            // Clamps the final group so subSequence never runs past the end when the length is not
            // a multiple of four.
            var max = if (i + 4 > bankCardNo.length) {
                bankCardNo.length
            } else {
                i + 4
            }
            val sb = StringBuilder(bankCardNo.subSequence(i, max))
            sb.append("    ")
            arrayList.add(sb)
        }
        for (item in arrayList) {
            sBuilder.append(item)
        }
        return sBuilder
    }

    /**
     * 缓存被选中的数据
     */
    fun setCurrentSelect(rspBankList: RspBankList) {
        // Clearing first keeps at most one selected card in the cache.
        tempData.clear()
        tempData.append(rspBankList.bankCardNo.hashCode(), rspBankList)
        // A full refresh is needed so the previously checked row is rebound and unchecks.
        notifyDataSetChanged()
    }


}
