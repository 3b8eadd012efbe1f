/*
 * Drives the confirm-or-cancel screen for a withdrawal identified by a scanned QR value passed in
 * the intent. Every server action first asks the view model for the system time. onSysTimeSuccess
 * then reads systemType to decide the next step: locate the device and query the withdrawal, send
 * the confirm request with the converted password, or send a cancel request. Query, confirm,
 * cancel and device-authentication results come back to the LiveDataMatch-annotated handlers,
 * which fill the views, show dialogs or finish the activity. rspCashData and pwd carry state
 * between steps: the query stores the auth token that later confirm or cancel requests reuse.
 */
package com.zalravo.plugin.wisdom.scancash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.ECommTime
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomBaseActivity
import com.zalravo.plugin.wisdom.cash.WisdomCashSuccessActivity
import com.zalravo.plugin.wisdom.scancash.authenticationdialog.WisdomAuthenticationDialog
import com.zalravo.plugin.wisdom.scancash.modle.ScanCashModle
import com.zalravo.plugin.wisdom.scancash.req.ReqCashCancleDeposit
import com.zalravo.plugin.wisdom.scancash.req.ReqCashConfirmDeposit
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticaton
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.RspCashData
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.widget.InputPwdDialog

class WisdomScanCashActivity : WisdomBaseActivity<ScanCashModle>(), View.OnClickListener {
    private val tvCashMoney: TextView by lazy { findViewById<TextView>(R.id.tv_cash_money) }
    private val tvUserName: TextView by lazy { findViewById<TextView>(R.id.tv_user_name) }
    private val tvBankChanle: TextView by lazy { findViewById<TextView>(R.id.tv_bank_chanle) }
    private val tvBankNumber: TextView by lazy { findViewById<TextView>(R.id.tv_bank_number) }
    private val tvTime: TextView by lazy { findViewById<TextView>(R.id.tv_time) }
    private val tvRight: TextView by lazy { findViewById<TextView>(R.id.tv_right) }
    val tvLeft: TextView by lazy { findViewById<TextView>(R.id.tv_left) }
    private val view1: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.view1) }
    private val ivColse: ImageView by lazy { findViewById<ImageView>(R.id.ivColse) }

    /**
     * Holds the last queried withdrawal, whose authToken is sent with both confirm and cancel
     * requests. Until onQuerySuccess runs, those requests carry the token of a freshly constructed
     * RspCashData.
     */
    private var rspCashData = RspCashData()
    /**
     * Read by onSysTimeSuccess when the time response arrives, so it must be set before each
     * getSystemTime call. It starts at "1" so that the first time fetch from initData leads to the
     * withdrawal query.
     */
    private var systemType = "1"//1：获取系统时间->获取定位->查询二维码提现信息，2：输入密码确认提现，3：取消
    /**
     * Sent as the cancel reason: "2" for the close icon and the back key, "1" for the left button.
     */
    private var operationType = "0"//1取消,2返回
    /**
     * Stores the value returned by Md5Util.mmd5 for the entered password rather than the raw text,
     * and is copied into the confirm request.
     */
    private var pwd = ""//操作密码
    /**
     * Filled from the location callback; an empty string is passed on when no location or city is
     * available.
     */
    private var city = ""
    /**
     * Created in initData, which must run before onSendAuthenticationCodeSuccess or
     * onCheckAuthenticationCodeSuccess touch it.
     */
    private lateinit var wisdomAuthenticationDialog: WisdomAuthenticationDialog

    companion object {
        /**
         * Puts the QR value under the "cashQrcode" extra, which getLocation later reads back from
         * the intent.
         */
        fun startUI(context: Context, cashQrcode: String) {
            val intent = Intent(context, WisdomScanCashActivity::class.java)
            intent.putExtra("cashQrcode", cashQrcode)
            context.startActivity(intent)
        }
    }

    override fun getLayout() = R.layout.scan_cash_activity

    override fun initData() {
        wisdomAuthenticationDialog = WisdomAuthenticationDialog()
        // With systemType still "1", this time response triggers the location lookup and then the
        // withdrawal query.
        viewModel?.getSystemTime()
    }

    override fun bindView(bundle: Bundle?) {
        tvRight.setOnClickListener(this)
        tvLeft.setOnClickListener(this)
        ivColse.setOnClickListener(this)
    }

    override fun onClick(v: View) {

        // Each branch only sets systemType (plus the reason for cancels) and fetches the time; the
        // request itself is built in onSysTimeSuccess.
        when (v.id) {
            R.id.ivColse -> {
                systemType = "3"
                operationType = "2"
                viewModel?.getSystemTime()
            }
            R.id.tv_left -> {
                systemType = "3"
                operationType = "1"
                viewModel?.getSystemTime()
            }
            R.id.tv_right -> {
                // systemType becomes "2" only when the password is submitted, so dismissing the
                // dialog leaves the current mode untouched.
                InputPwdDialog(this, object : InputPwdDialog.OnClickSubmitListener {
                    override fun onClickSubmitListener(pwd: String) {
                        systemType = "2"
                        this@WisdomScanCashActivity.pwd = Md5Util.mmd5(pwd)
                        viewModel?.getSystemTime()
                    }
                }).show(tvLeft)
            }
        }
    }

    /**
     * Back is consumed and turned into a cancel with reason "2" instead of closing at once; the
     * activity finishes later from the cancel result handlers.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            systemType = "3"
            operationType = "2"
            viewModel?.getSystemTime()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reveals the details panel and keeps the whole response, so its authToken is available to
     * later confirm or cancel requests.
     */
    @LiveDataMatch
    fun onQuerySuccess(data: RspCashData) {
        ViewUtil.setVisible(view1, true)
        rspCashData = data
        tvCashMoney.text = "转出" + data.depositMoney
        tvUserName.text = data.depositName
        tvBankChanle.text = data.depositBankName
        tvBankNumber.text = data.depositBankCardNumber
        tvTime.text = data.depositTime

    }

    /**
     * Any query failure ends the screen once the user acknowledges the dialog.
     */
    @LiveDataMatch
    fun onQueryError(msg: String) {
        ViewUtil.setVisible(view1, true)
        val dialog = DialogBuilder()
        dialog.setTitle("提示")
        dialog.setMessage(msg)
        dialog.setHideCancel(true)
        dialog.setOKTextColor("知道了", R.color.color_5086fc)
        dialog.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                dialog.dismiss()
                finish()
            }
        })
        this.showDialog(dialog)
    }

    /**
     * A nested class holding the activity so it can reach its view model. On OK it requests an
     * authentication SMS for the current login user, and the result arrives in
     * onSendAuthenticationCodeSuccess.
     */
    class ReplaceEquipmentOkListener(val activity: WisdomScanCashActivity) :
        DialogBuilder.DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
            activity.run {
                dialog!!.dismiss()
                viewModel?.sendAuthenticationSMS(com.zalravo.comm.CommServer.getUserServer().login)
            }
        }
    }

    // 重新输入提现密码
    class CashPwdRetryOkListener(val activity: WisdomScanCashActivity) :
        DialogBuilder.DialogInterface.OnClickListener {
        /**
         * Reopens the password dialog and repeats the confirm path: systemType "2", the converted
         * password, then a new time fetch.
         */
        override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
            activity.run {
                dialog!!.dismiss()
                InputPwdDialog(this, object : InputPwdDialog.OnClickSubmitListener {
                    override fun onClickSubmitListener(pwd: String) {
                        systemType = "2"
                        this@run.pwd = Md5Util.mmd5(pwd)
                        viewModel?.getSystemTime()
                    }
                }).show(tvLeft)
            }
        }
    }

    /**
     * Hides the details panel and offers binding. Closing finishes the screen, while OK goes
     * through ReplaceEquipmentOkListener.
     */
    @LiveDataMatch
    fun onReplaceEquipment(msg: String) {
        ViewUtil.setVisible(view1, false)
        val dialog = DialogBuilder()
        dialog.setTitle("提示")
        dialog.setMessage(msg)
        dialog.setCancelTextColor("关闭", R.color.color_5086fc);
        dialog.setOKTextColor("立即绑定", R.color.color_5086fc);
        dialog.setOkListener(ReplaceEquipmentOkListener(this@WisdomScanCashActivity));
        dialog.setCancelListener(object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogBuilder.DialogInterface, p1: Int) {
                dialogInterface.dismiss()
                finish()
            }
        });
        this.showDialog(dialog)
    }

    /**
     * Requests a single location fix. The callback combines the city, the QR extra and the server
     * time from data into the getCashData query.
     */
    private fun getLocation(data: ECommTime) {
        LocationUtil.getSingleLocationClient(this@WisdomScanCashActivity, object : AMapLocationListener {
            override fun onLocationChanged(p0: AMapLocation?) {
                city = p0?.city ?: ""
                val stringExtra = intent.getStringExtra("cashQrcode")
                viewModel?.getCashData(stringExtra, data.time, city)
            }

        })
    }

    /**
     * On success it opens the result screen, passing an empty RspCashConfirmDeposit if the body
     * has no data. Failures split on the result code: "PA109" offers re-entry of the password, and
     * any other code shows data.msg and finishes once acknowledged.
     */
    @LiveDataMatch
    fun onCashSuccess(data: BaseRsp<RspCashConfirmDeposit>) {
        if (data.success()) {
            WisdomCashSuccessActivity.startContentUI(this@WisdomScanCashActivity, data.data ?: RspCashConfirmDeposit())
            finish()
        } else {
            if (TextUtils.equals(data.data?.resultCode, "PA109")) {
                val dialog = DialogBuilder()
                dialog.setTitle("提示")
                dialog.setMessage(data.data?.resultMsg)
                dialog.setHideCancel(false)
                dialog.setOKTextColor("重新输入", R.color.color_5086fc);
                dialog.setCancelListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                        dialog!!.dismiss()
                        finish()
                    }
                })
                dialog.setOkListener(CashPwdRetryOkListener(this@WisdomScanCashActivity))
                this.showDialog(dialog)
            } else {
                val dialog = DialogBuilder()
                dialog.setTitle("提示")
                dialog.setMessage(data.msg)
                dialog.setHideCancel(true)
                dialog.setOKTextColor("知道了", R.color.color_5086fc)
                dialog.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        dialog.dismiss()
                        finish()
                    }
                })
                this.showDialog(dialog)
            }
        }
    }


    /**
     * Runs again after each resend, so it only resets the listener and login, and shows the dialog
     * only when it is not already visible.
     */
    @LiveDataMatch(tag = "新设备认证短信发送成功")
    fun onSendAuthenticationCodeSuccess(login: ELogin) {
        wisdomAuthenticationDialog.setListener(object : WisdomAuthenticationDialog.Listener {
            override fun onReSendCode(data: ELogin) {
                viewModel?.sendAuthenticationSMS(data)
            }

            // moduleType and verifyCodeType are fixed values; the mobile number comes from the
            // login handed back by the dialog.
            override fun onCommit(data: ELogin, code: String) {
                val reqWisdomAuthenticaton = ReqWisdomAuthenticaton()
                reqWisdomAuthenticaton.verifyCode = code
                reqWisdomAuthenticaton.moduleType = "13"
                reqWisdomAuthenticaton.verifyCodeType = "1"
                reqWisdomAuthenticaton.mobile = data.mobile
                viewModel?.checkAuthenticationCode(reqWisdomAuthenticaton)
            }

            // Closing the authentication dialog ends the activity.
            override fun onClose() {
                finish()
            }

        })
        wisdomAuthenticationDialog.setLogin(login)
        if (!wisdomAuthenticationDialog.isVisible) {
            wisdomAuthenticationDialog.showDialog(this@WisdomScanCashActivity)
        }
    }


    /**
     * After the device code is verified the screen closes; the withdrawal is not retried here.
     */
    @LiveDataMatch(tag = "验证设备验证码成功")
    fun onCheckAuthenticationCodeSuccess() {
        wisdomAuthenticationDialog.dismiss();
        finish()
    }


    /**
     * Dispatches on systemType, and because the modes are distinct string values at most one
     * branch runs. For example, after the left button is tapped, systemType is "3" and
     * operationType "1", so a cancel request goes out with reason "1" and the returned time.
     */
    @LiveDataMatch
    fun onSysTimeSuccess(data: ECommTime) {
        if (TextUtils.equals("1", systemType)) {
            getLocation(data)
        }
        if (TextUtils.equals("2", systemType)) {
            var reqCashConfirmDeposit = ReqCashConfirmDeposit()
            reqCashConfirmDeposit.depositPwd = pwd
            reqCashConfirmDeposit.token = rspCashData.authToken
            reqCashConfirmDeposit.systemTime = data.time
            viewModel?.doCash(reqCashConfirmDeposit)
        }
        if (TextUtils.equals("3", systemType)) {
            var reqCancelDeposit = ReqCashCancleDeposit()
            reqCancelDeposit.token = rspCashData.authToken
            reqCancelDeposit.systemTime = data.time
            reqCancelDeposit.reason = operationType
            viewModel?.cancelDeposit(reqCancelDeposit)
        }
    }

    /**
     * A time failure blocks every action, so acknowledging the dialog closes the screen.
     */
    @LiveDataMatch
    fun onSysTimeError(msg: String) {
        val dialog = DialogBuilder()
        dialog.setTitle("提示")
        dialog.setMessage(msg)
        dialog.setHideCancel(false)
        dialog.setOKTextColor("知道了", R.color.color_5086fc)
        dialog.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                dialog.dismiss()
                finish()
            }
        })
        this.showDialog(dialog)
    }

    /**
     * Both cancel outcomes show the message and finish, so the user leaves whether or not the
     * cancel succeeded.
     */
    @LiveDataMatch
    fun onCancelDepositSuccess(msg: String) {
        showToast(msg)
        finish()
    }

    @LiveDataMatch
    fun onCancelDepositError(msg: String) {
        showToast(msg)
        finish()
    }
}
