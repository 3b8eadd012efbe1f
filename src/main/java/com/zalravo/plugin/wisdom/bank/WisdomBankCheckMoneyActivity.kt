/*
 * Collects a verification amount for a bank-add request and submits it through the view model,
 * then reacts to the view model's replies through the @LiveDataMatch methods. The request and the
 * phone number come from the launching Intent, so the screen must be opened through start, whose
 * extra keys onCreate reads back. A successful reply opens WisdomBankCheckSuccessActivity. An
 * error with result code "0001" opens WisdomBankCheckFailedActivity, and any other error shows
 * either a dialog or an inline warning. onSendImg asks for an image code and resubmits the
 * request. The success, "0001" and dialog paths all post an RxAddBankSuccess event with success
 * set to true and finish the activity.
 */
package com.zalravo.plugin.wisdom.bank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.ImageCodeDialog
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.modle.bank.WisdomCheckBankMoneyModle
import com.zalravo.plugin.wisdom.postdata.RxAddBankSuccess
import com.zalravo.plugin.wisdom.req.bank.ReqAddBank
import com.zalravo.plugin.wisdom.req.bank.RspAddBank
import com.zalravo.plugin.wisdom.util.WisdomUtils

class WisdomBankCheckMoneyActivity : AbstractLifecycleActivity<WisdomCheckBankMoneyModle>(), View.OnClickListener {

    private val tvSure: TextView by lazy { findViewById<TextView>(R.id.tv_sure) }
    private val ivClosed: ImageView by lazy { findViewById<ImageView>(R.id.iv_closed) }
    private val etcMoney: TextView by lazy { findViewById<TextView>(R.id.etc_money) }
    private val ivWarnings: ImageView by lazy { findViewById<ImageView>(R.id.iv_warning) }
    private val tvWarnings: TextView by lazy { findViewById<TextView>(R.id.tv_warning) }

    /**
     * Replaced in onCreate by the parcel from the Intent; every tap on tv_sure writes validateAmt
     * into this same object before submitting it.
     */
    private var reqAddBank = ReqAddBank()
    /**
     * Phone number from the Intent, passed to the image-code dialog and copied into the request
     * that onSendImg resubmits.
     */
    private var mobiles: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisdom_bank_check_money_activity)
        reqAddBank = intent.getParcelableExtra("reqAddBank")
        mobiles = intent.getStringExtra("mobile")
        initListener()
    }

    private fun initListener() {
        tvSure.setOnClickListener(this)
        ivClosed.setOnClickListener(this)
        etcMoney.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_sure) {

            val money = etcMoney.text.toString()

            // Gate before any request: text rejected by WisdomUtils.checkNumber gets a notice
            // dialog, and the method returns without calling addBank.
            val isNumber = WisdomUtils.checkNumber(money)
            if (!isNumber) {
                var builder = DialogBuilder()
                builder.setMessage("请输入正确金额!")
                builder.setHideCancel(true)
                builder.setTitle("温馨提示")
                builder.setOKTextColor("我知道了", R.color.color_5086fc)

                showDialog(builder)
                return
            }
            // The amount is stored exactly as typed, with no parsing or formatting.
            reqAddBank.validateAmt = money
            viewModel?.addBank(reqAddBank)
        } else if (v.id == R.id.iv_closed) {
            this@WisdomBankCheckMoneyActivity.finish()
        }

    }

    @LiveDataMatch
    fun onAddBankSuccess(msg: String) {
        WisdomBankCheckSuccessActivity.start(this@WisdomBankCheckMoneyActivity)
        val rxAddBankSuccess = RxAddBankSuccess()
        rxAddBankSuccess.success = true
        RxBusEventManager.postEvent(rxAddBankSuccess)
        this@WisdomBankCheckMoneyActivity.finish()
    }

    @LiveDataMatch
    fun onAddBankError(data: BaseRsp<RspAddBank>) {

        // TextUtils.equals accepts null, so a reply with no data body compares unequal here and
        // falls through to the else branch.
        if (TextUtils.equals("0001", data.data?.resultCode)) {
            //校验失败
            WisdomBankCheckFailedActivity.start(this@WisdomBankCheckMoneyActivity)
            val rxAddBankSuccess = RxAddBankSuccess()
            rxAddBankSuccess.success = true
            RxBusEventManager.postEvent(rxAddBankSuccess)
            this@WisdomBankCheckMoneyActivity.finish()

        } else {
            // A missing or empty resultMsg hides the inline warning and shows the reply's
            // top-level msg in a dialog; the activity only closes once its OK button is pressed.
            if (TextUtils.isEmpty(data.data?.resultMsg)) {
                ViewUtil.setVisible(ivWarnings, false)
                ViewUtil.setVisible(tvWarnings, false)
                val builder = DialogBuilder()
                builder.setMessage(data.msg)
                builder.setHideCancel(true)
                builder.setTitle("温馨提示")
                builder.setOKTextColor("我知道了", R.color.color_5086fc)
                builder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {

                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {

                        dialog.dismiss()
                        val rxAddBankSuccess = RxAddBankSuccess()
                        rxAddBankSuccess.success = true
                        RxBusEventManager.postEvent(rxAddBankSuccess)
                        this@WisdomBankCheckMoneyActivity.finish()

                    }
                })
                showDialog(builder)

            } else {
                // A non-empty resultMsg is shown inline and the activity stays open, so the user
                // can correct the amount and tap tv_sure again.
                ViewUtil.setVisible(ivWarnings, true)
                ViewUtil.setVisible(tvWarnings, true)
                tvWarnings.text = data.data?.resultMsg
            }

        }

    }

    @LiveDataMatch
    fun onSendImg(data: ReqAddBank) {
        var imageCodeDialog: ImageCodeDialog?
        imageCodeDialog = ImageCodeDialog(this@WisdomBankCheckMoneyActivity, mobiles, object : ImageCodeDialog.CodeCallback{
            override fun onClickCode(dialog: ImageCodeDialog?, code: String) {
                data.mobile = mobiles
                data.captcha = code
                viewModel?.addBank(data)
            }
        })
        imageCodeDialog.show()
        // The button text is set after show() is called.
        imageCodeDialog.setBtTxt("确定")
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            reqAddBank: ReqAddBank,
            mobile: String
        ) {
            // The extra keys "reqAddBank" and "mobile" must match the keys that onCreate reads.
            val intent = Intent(context, WisdomBankCheckMoneyActivity::class.java)
            intent.putExtra("reqAddBank", reqAddBank)
            intent.putExtra("mobile", mobile)
            context.startActivity(intent)
        }
    }
}
