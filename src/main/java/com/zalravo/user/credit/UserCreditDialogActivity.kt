/*
 * Credit dialog with a close icon, two document links and an agree-and-open button. onSingleClick
 * handles taps: the icon finishes the screen, and each link opens X5WebActivity at the web base
 * URL with a timestamp query and a type value of 2 or 3. The agree button calls
 * viewModel.doAction. When onSuccess runs, it shows the message, starts UserCreditActivity and
 * finishes, so that screen replaces this dialog.
 */
package com.zalravo.user.credit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.plugin.driver.maintenance.MaintenanceBaseActivity
import com.zalravo.user.credit.model.UserCreditDialogModel

import java.util.Date

import kotlin.jvm.JvmStatic

open class UserCreditDialogActivity : MaintenanceBaseActivity<UserCreditDialogModel>() {

    companion object {
        /**
         * Unlike the nullable start helpers beside it, this one takes a non-null Context, so it
         * has no null check.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UserCreditDialogActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val ivClose: ImageView by lazy { findViewById<ImageView>(com.zalravo.ui.R.id.iv_close) }
    private val tvProtocol: TextView by lazy { findViewById<TextView>(com.obnovan.minials.R.id.tv_protocol) }
    private val tvPrivacy: TextView by lazy { findViewById<TextView>(com.obnovan.minials.R.id.tv_privacy) }
    private val tvAgreeOpen: TextView by lazy { findViewById<TextView>(com.obnovan.minials.R.id.tv_agree_open) }

    override fun getLayout() = com.obnovan.minials.R.layout.credit_dialog_activity

    override fun initData() {

    }

    override fun bindView(bundle: Bundle?) {
        // Registers the four views whose ids onSingleClick handles.
        bindClickEvent(tvAgreeOpen)
        bindClickEvent(tvPrivacy)
        bindClickEvent(tvProtocol)
        bindClickEvent(ivClose)
    }

    override fun onSingleClick(v: View) {
        // The base handling runs before this screen's own branches.
        super.onSingleClick(v)
        // Timestamp appended to the web URL to bypass caching
        var t = Date().time
        when (v.id) {
            com.zalravo.ui.R.id.iv_close -> {
                finish()
            }
            com.obnovan.minials.R.id.tv_agree_open -> {
                // This call does not close the dialog. Only the close icon or onSuccess finishes
                // it.
                viewModel?.doAction()
            }
            com.obnovan.minials.R.id.tv_privacy -> {
                // Both links share the page path and differ only in the type after the hash. For
                // example, t = 123 gives "…form_h5/order/index.html?_t=123#/creditGuide?type=2".
                X5WebActivity.startContentUI(
                    this, "核桃信用数据安全与隐私保护政策",
                    HttpURLConfig.getWebUrl() + "form_h5/order/index.html?_t=$t#/creditGuide?type=2"
                )
            }
            com.obnovan.minials.R.id.tv_protocol -> {
                X5WebActivity.startContentUI(
                    this, "核桃信用服务协议",
                    HttpURLConfig.getWebUrl() + "form_h5/order/index.html?_t=$t#/creditGuide?type=3"
                )
            }
        }
    }

    @LiveDataMatch
    fun onSuccess(msg: String) {
        // Toast first, then the next screen, then finish. Back navigation therefore skips this
        // dialog.
        showToast(msg)
        UserCreditActivity.start(this)
        finish()
    }

}
