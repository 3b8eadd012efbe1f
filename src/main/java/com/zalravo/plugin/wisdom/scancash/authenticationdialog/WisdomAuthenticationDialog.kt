/*
 * Shows an SMS verification code dialog with a countdown before a new code may be requested.
 * showDialog displays it, clears any old input and starts the countdown, and bindView wires the
 * close, resend and commit clicks to the caller's Listener. setLogin must be called before any
 * resend or commit click, because both pass the stored login to the listener. The countdown
 * subscription is kept in disposable so that a restart or dismiss can stop it.
 */
package com.zalravo.plugin.wisdom.scancash.authenticationdialog

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.plugin.wisdom.R
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 短信验证码认证弹窗
 */
class WisdomAuthenticationDialog : BaseDialog() {

    /**
     * Resolved on first access through getView()!!, so it must only be read once the dialog's view
     * exists; initView is its first reader.
     */
    private val btnCommit: TextView by lazy { getView()!!.findViewById<TextView>(R.id.btn_commit) }
    private var disposable: Disposable? = null
    private var verifyCodeView: VerifyCodeView? = null
    private var mListener: Listener? = null
    private var tvCountTime: TextView? = null

    /**
     * This is lateinit, so a resend or commit click before setLogin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var login: ELogin // 登录用户信息

    override fun getDialogTag() = "WisdomAuthenticationDialog"

    override fun bindView(view: View, bundle: Bundle?) {
        initView(view)
    }

    override fun getDialogLayout() = R.layout.wisdom_authentication_dialog

    fun setLogin(login: ELogin) {
        this.login = login
    }

    override fun dismiss() {
        super.dismiss()
        // Stops a running countdown so it no longer writes into the closed dialog's text view.
        try {
            disposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDialog(activity: FragmentActivity) {
        show(activity)
        // The calls are null-safe, so clearing is skipped while verifyCodeView is still unbound.
        if (!TextUtils.isEmpty(verifyCodeView?.inputValue)) {
            verifyCodeView?.clearText()
        }
        countTime()
    }

    fun showDialog(activity: Fragment) {
        show(activity)
        if (!TextUtils.isEmpty(verifyCodeView?.inputValue)) {
            verifyCodeView?.clearText()
        }
        countTime()
    }

    /**
     * 倒计时
     */
    private fun countTime() {
        // Dropping any earlier countdown first keeps two timers from writing the same label, for
        // example after a resend click.
        disposable?.dispose()
        val time = 0L to 1L
        // interval(0, 1s) emits 0, 1, 2 and so on; with COUNT_TIME = 120 the map yields 120, 119
        // and so on, and take(121) ends after 0, about 120 seconds in, which triggers onComplete.
        Observable.interval(time.first, time.second, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map { COUNT_TIME - it.toInt() }
            .take(COUNT_TIME.toLong() + 1)
            .subscribe(object : Observer<Int> {

                override fun onNext(integer: Int) {
                    tvCountTime?.text = "($integer" + "s)后重新获取短信验证码"
                }

                // Runs before the first value: it keeps the subscription for later disposal and
                // disables the resend label until onComplete enables it again.
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                    tvCountTime?.text = COUNT_TIME.toString() + "秒后重新获取短信验证码"
                    tvCountTime?.isEnabled = false
                    tvCountTime?.setTextColor(Color.parseColor("#999999"))
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    tvCountTime?.text = "重新获取短信验证码"
                    tvCountTime?.isEnabled = true
                    tvCountTime?.setTextColor(Color.parseColor("#3C75ED"))
                }
            })
    }

    private fun initView(view: View) {
        getView()!!.findViewById<ImageView>(R.id.img_close).setOnClickListener(onClickListener)
        verifyCodeView = view.findViewById(R.id.verify_code_view)
        tvCountTime = view.findViewById(R.id.tv_msg_code)
        verifyCodeView?.setListener(object : VerifyCodeView.Listener {
            override fun autoCommit(inputValue: String, isFull: Boolean) {
                // The submit button is enabled only while the code view reports its input as full.
                btnCommit.isEnabled = isFull
            }
        })
        btnCommit.setOnClickListener(onClickListener)
        btnCommit.isEnabled = false
        tvCountTime?.setOnClickListener(onClickListener)
    }

    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {

            // 重新获取验证码
            R.id.tv_msg_code -> {
                // Reachable only after onComplete has re-enabled the label; the input is cleared
                // and the countdown restarted after the listener is asked to resend.
                mListener?.onReSendCode(login)
                verifyCodeView?.clearText()
                countTime()
            }
            // 关闭
            R.id.img_close -> {
                mListener?.onClose()
                dismiss()
            }
            // 提交
            R.id.btn_commit -> mListener?.let {
                // Does nothing without a listener or a bound code view; otherwise the current
                // input goes to onCommit.
                verifyCodeView ?: return@OnClickListener
                mListener?.onCommit(login, verifyCodeView!!.inputValue)
            }
        }
    }

    fun setListener(listener: Listener): WisdomAuthenticationDialog {
        mListener = listener
        return this
    }

    interface Listener {

        fun onReSendCode(data: ELogin)

        fun onCommit(data: ELogin, code: String)

        fun onClose()
    }

    companion object {
        /**
         * Mutable and held in the companion, so a change applies to the next countdown of every
         * instance.
         */
        internal var COUNT_TIME = 120
    }
}
