/*
 * Shows a fund-related message parsed from the JSON "data" argument. For template id 254 the
 * option button is relabeled 重新申请, and tapping it calls haveRelative on the view model. The reply
 * reaches onHaveRelativeSuccess. A success or an unrecognized failure shows a one-button notice
 * through commDialog. Result codes 0002 and 0003 show the required-materials dialog from
 * applyRelative, whose button opens WisdomFamilyAddBankApplyActivity with isUpdate false or true
 * respectively.
 */
package com.zalravo.user.message.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.wisdom.bank.WisdomFamilyAddBankApplyActivity
import com.zalravo.user.message.model.MessageDetailWisdomModel
import com.zalravo.user.message.model.rsp.RspTipsDetail
import com.obnovan.minials.R

/**
 * 资金相关信息
 */
class MessageDetailWisdomFragment : BaseFragment<MessageDetailWisdomModel>() , View.OnClickListener {

    private var mTvTitle: TextView? = null
    private var mTvMessage: TextView? = null
    private var mTvOption: TextView? = null

    /**
     * Keeps its defaults until the argument parses. onClick reads informTemplateId from here, so
     * with no data or unparseable data a tap does nothing.
     */
    private var detail: RspTipsDetail = RspTipsDetail()

    override fun getLayout() = R.layout.user_message_detail_wisdom_fragment

    override fun initData() {}

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        this.mTvTitle = view.findViewById(com.zalravo.comm.R.id.tv_title)
        this.mTvMessage = view.findViewById(com.zalravo.comm.R.id.tv_message)
        this.mTvOption = view.findViewById(R.id.tv_option)
        mTvOption?.setOnClickListener(this)
        val jsonString = arguments?.getString("data")
        if (!TextUtils.isEmpty(jsonString)) {
            // A null parse result leaves detail unchanged.
            JsonUtil.toJsonObject(jsonString, RspTipsDetail::class.java)?.let { detail = it }
            mTvTitle?.text = detail.informAppTitle
            mTvMessage?.text = detail.informAppContent
            // Only template 254 relabels the button; any other template keeps the text from the
            // layout.
            if("254" == detail.informTemplateId) {
                mTvOption?.text = "重新申请"
            }
        }
    }

    override fun onClick(v: View) {
        // This is the same id check as in bindView, so a tap on any other template is ignored.
        if("254" == detail.informTemplateId) {
            viewModel?.haveRelative()
        }
    }

    @LiveDataMatch
    fun onHaveRelativeSuccess(data: BaseRsp<ResultData>) {
        // Checks run in order: success first, then resultCode 0002 calls applyRelative(false) and
        // 0003 calls applyRelative(true), and any other failure picks its message by the top-level
        // code.
        if (data.success()) {
            // 成功
            commDialog(data.data?.resultMsg)
        } else {
            if (TextUtils.equals("0002", data.data?.resultCode)) {
                applyRelative(false)
            } else if (TextUtils.equals("0003", data.data?.resultCode)) {
                applyRelative(true)
            } else {
                // When the top-level code is "200", the resultMsg inside data is shown; otherwise
                // the top-level msg is shown.
                if (TextUtils.equals("200", data.code)) {
                    commDialog(data.data?.resultMsg)
                } else {
                    commDialog(data.msg)
                }
            }
        }
    }

    /**
     * Shows a centered notice with only an OK button, which just dismisses it. msg may be null and
     * is passed on as it is.
     */
    private fun commDialog(msg: String?) {
        val builder = DialogBuilder()
        builder.setTitle("温馨提示")
            .setHideCancel(true)
            .setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            .setOKTextColor("知道了", com.zalravo.comm.R.color.text_blue)
            .setOkListener { dlg, which -> dlg.dismiss() }
            .setMessage(msg)
        showDialog(builder)
    }

    /**
     * Builds the materials text from styled pieces: the heading, the numbered labels and the hints
     * each get a color span over their full length. isUpdate is used only by the OK button, which
     * forwards it to the apply screen.
     */
    private fun applyRelative(isUpdate: Boolean) {
        val builder = SpannableStringBuilder()
        val relative = SpannableString("添加亲人银行卡申请需要以下材料：\n").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val relationship = SpannableString("1、直系亲属关系证明：").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val relationshipHint = SpannableString("包括但不限于户口本、结婚证、出生证明、有居委会及以上机构盖章的关系证明\n").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FB6B40")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val idCard = SpannableString("2、身份证正反面：").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val idCardHint = SpannableString("收款人与注册人本人的身份证正反面照片\n").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FB6B40")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val bankCard = SpannableString("3、银行卡：需提现亲属银行卡正面照片。").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The pieces are appended in reading order. The heading and both hint strings end in a
        // newline, so each numbered item starts on its own line.
        builder.append(relative)
        builder.append(relationship)
        builder.append(relationshipHint)
        builder.append(idCard)
        builder.append(idCardHint)
        builder.append(bankCard)
        val dialogBuilder = DialogBuilder()
        dialogBuilder.setTitle("温馨提示")
            .setHideCancel(true)
            .setOKTextColor("我知道了", com.zalravo.comm.R.color.text_blue)
            .setOkListener { dlg, which ->
                dlg.dismiss()
                // context is null after detach, and in that case the OK button only closes the
                // dialog.
                context?.let { WisdomFamilyAddBankApplyActivity.startUI(it, isUpdate) }
            }
            .setGravity(Gravity.LEFT)
            .setMessage(builder)
        showDialog(dialogBuilder)
    }

}
