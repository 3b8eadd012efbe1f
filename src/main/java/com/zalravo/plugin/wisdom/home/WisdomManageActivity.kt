/*
 * Shows a management screen with rows for the bank card list, password setup and adding a
 * relative's bank card. The bank row opens its screen directly. The password and relative rows ask
 * the view model for a check, and the results come back through the @LiveDataMatch methods. Those
 * methods open the password screen, show a notice dialog, or show a materials dialog that leads to
 * the relative-card application. initData starts an authorization check, and only a successful
 * result makes the relative-card row visible.
 */
package com.zalravo.plugin.wisdom.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.bank.WisdomBankListActivity
import com.zalravo.plugin.wisdom.bank.WisdomFamilyAddBankApplyActivity
import com.zalravo.plugin.wisdom.modle.password.WisdomManageModle
import com.zalravo.plugin.wisdom.password.WisdomManagePwdActivity
import com.zalravo.plugin.wisdom.rsp.home.RspCheckSetPassWord

/**
 * viewModel is accessed with safe calls throughout, so when it is null the related clicks and the
 * initial check silently do nothing.
 */
class WisdomManageActivity : BaseActivity<WisdomManageModle>(), View.OnClickListener {

    /**
     * Each lookup is lazy, so the view is found once, on first access in bindView.
     */
    private val rlManageBank by lazy {
        findViewById<RelativeLayout>(R.id.rl_manage_bank)
    }
    private val rlSetPwd by lazy {
        findViewById<RelativeLayout>(R.id.rl_set_pwd)
    }
    private val addLovedOnesBank by lazy {
        findViewById<RelativeLayout>(R.id.add_loved_ones_bank)
    }

    /**
     * This activity is the single listener for all three rows; onClick tells them apart by view
     * id.
     */
    override fun bindView(bundle: Bundle?) {
        rlManageBank.setOnClickListener(this)
        rlSetPwd.setOnClickListener(this)
        addLovedOnesBank.setOnClickListener(this)
    }

    override fun getLayout(): Int = R.layout.wisdom_manage_activity


    /**
     * Only starts the authorization check; the relative-card row is shown later, in
     * onHaveAuthSuccess.
     */
    override fun initData() {
        viewModel?.haveAuth()
    }

    /**
     * Each id is tested on its own; only the bank row navigates immediately, while the other two
     * wait for a view-model result.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.rl_manage_bank) {
            WisdomBankListActivity.startContentUI(this)
        }

        if (view.id == R.id.rl_set_pwd) {
            viewModel?.checkCashOptEnable()
        }

        if (view.id == R.id.add_loved_ones_bank) {
            viewModel?.haveRelative()
        }
    }


    companion object {
        /**
         * Starts the screen with no extras, so it needs no arguments.
         */
        fun startContentUI(context: Context) {
            val intent = Intent(context, WisdomManageActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Success just shows the returned resultMsg. On failure, resultCode "0002" opens the materials
     * dialog with isFirst false and "0003" with true. Otherwise a top-level code of "200" shows
     * data's resultMsg, and anything else shows the top-level msg; for example code "500" with
     * resultCode "0001" shows data.msg.
     */
    @LiveDataMatch
    fun onHaveRelativeSuccess(data: BaseRsp<ResultData>) {
        if (data.success()) {
            commDialog(data.data?.resultMsg)
        } else {
            //续签
            if (TextUtils.equals("0002", data.data?.resultCode)) {
                applyRelative(false)
            } else if (TextUtils.equals("0003", data.data?.resultCode)) {
                //首签
                applyRelative(true)
            } else if (TextUtils.equals("200", data.code)) {
                commDialog(data.data?.resultMsg)
            } else {
                commDialog(data.msg)
            }
        }
    }

    /**
     * One-button notice whose OK only dismisses; msg may be null when the response has no data.
     */
    private fun commDialog(msg: String?) {
        val builder = DialogBuilder()
        builder.setTitle("温馨提示")
            .setHideCancel(true)
            .setGravity(Gravity.CENTER)
            .setOKTextColor("知道了", R.color.text_blue)
            .setOkListener { dialogInterface, i ->
                dialogInterface.dismiss()
            }.setMessage(msg)
        showDialog(builder)
    }

    /**
     * isFirst is not used in the text; it is only forwarded to the application screen after OK.
     */
    private fun applyRelative(isFirst: Boolean) {
        val msgBuilder = SpannableStringBuilder()
        val s1 = SpannableString("添加亲人银行卡申请需要以下材料：\n")
        // Each span covers its whole piece and is exclusive at both ends, so it cannot spread into
        // the next appended piece.
        s1.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            s1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val s2 = SpannableString("1、直系亲属关系证明：")
        s2.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            0,
            s2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val s3 = SpannableString("包括但不限于户口本、结婚证、出生证明、有居委会及以上机构盖章的关系证明\n")
        s3.setSpan(
            ForegroundColorSpan(Color.parseColor("#FB6B40")),
            0,
            s3.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val s4 = SpannableString("2、身份证正反面：")
        s4.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            0,
            s4.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val s5 = SpannableString("收款人与注册人本人的身份证正反面照片\n")
        s5.setSpan(
            ForegroundColorSpan(Color.parseColor("#FB6B40")),
            0,
            s5.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val s6 = SpannableString("3、银行卡：需提现亲属银行卡正面照片。")
        s6.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            0,
            s6.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Order matters: items alternate a label with its detail, and the newlines ending s1, s3
        // and s5 put each item on its own line.
        msgBuilder.append(s1)
            .append(s2)
            .append(s3)
            .append(s4)
            .append(s5)
            .append(s6)
        val builder = DialogBuilder()
        builder.setTitle("温馨提示")
            .setHideCancel(true)
            .setOKTextColor("我知道了", R.color.text_blue)
            .setOkListener { dialogInterface, i ->
                dialogInterface.dismiss()
                // Dismisses first, then opens the application screen with the isFirst chosen by
                // the result code.
                WisdomFamilyAddBankApplyActivity.startUI(this, isFirst)
            }
            .setGravity(Gravity.LEFT)
            .setMessage(msgBuilder)
        showDialog(builder)
    }

    @LiveDataMatch
    fun onCheckSetPassWordSuccess(data: RspCheckSetPassWord) {
        val setFlag = data.setPwdFlag
        // A flag of exactly "0" opens the password screen with false; any other value, including
        // null, passes true.
        if (TextUtils.equals(setFlag, "0")) {
            WisdomManagePwdActivity.startContentUI(this, false)
        } else {
            WisdomManagePwdActivity.startContentUI(this, true)
        }
    }

    /**
     * The only place in this class that changes the row's visibility.
     */
    @LiveDataMatch
    fun onHaveAuthSuccess() {
        addLovedOnesBank.visibility = View.VISIBLE
    }


}
