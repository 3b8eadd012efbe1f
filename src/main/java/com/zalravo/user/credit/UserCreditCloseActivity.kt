/*
 * Screen for closing credit. On load it queries the current user and shows a "关闭人：" label with a
 * name, and tapping the close button asks the view model to close credit. When the close succeeds,
 * onCloseSuccess broadcasts an RxCloseCreditSuccess event with success set and finishes the
 * screen. The lazy view lookups rely on the layout from getLayout being set before bindView and
 * initData first touch them.
 */
package com.zalravo.user.credit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.user.credit.model.UserCreditCloseModel
import com.zalravo.user.credit.req.RxCloseCreditSuccess

import kotlin.jvm.JvmStatic

class UserCreditCloseActivity : BaseActivity<UserCreditCloseModel>(), View.OnClickListener {

    /**
     * The first access runs findViewById. The two views take their ids from different R classes.
     */
    private val tvClose: TextView by lazy { findViewById<TextView>(com.obnovan.minials.R.id.tv_close) }
    private val tvUserName: TextView by lazy { findViewById<TextView>(com.example.liblease.R.id.tv_user_name) }

    companion object {

        @JvmStatic
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, UserCreditCloseActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayout() = com.obnovan.minials.R.layout.user_credit_close_activity

    override fun bindView(bundle: Bundle?) {
        tvClose.setOnClickListener(this)
    }

    override fun initData() {
        // The request is built here and run by the view model. Only a successful result updates
        // the label, so on failure it keeps its layout text.
        val queryUserInfo = CommServer.getUserServer().queryUserInfo()
        viewModel?.execute(queryUserInfo, IResultSuccess<EUser> {
            if (it.success()) {
                // Prefer the business licence name, fall back to the member name
                if (TextUtils.isEmpty(it.businessLicenseName)) {
                    // TextUtils.isEmpty is true for both null and a zero-length name, so either
                    // case falls back to memberName.
                    tvUserName.text = "关闭人：${it.memberName}"
                } else {
                    tvUserName.text = "关闭人：${it.businessLicenseName}"
                }
            }
        })
    }

    override fun onClick(v: View) {
        if (v.id == com.obnovan.minials.R.id.tv_close) {
            // Only tv_close is registered in bindView. The id check still limits the request to
            // that view.
            viewModel?.closeCredit()
        }
    }

    @LiveDataMatch
    fun onCloseSuccess() {
        // The event is posted first, then the screen finishes, so subscribers learn the credit was
        // closed.
        RxBusEventManager
            .postEvent(RxCloseCreditSuccess().apply {
                success = true
            })
        finish()
    }
}
