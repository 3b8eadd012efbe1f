/*
 * Takes a fuel type and an amount for a scanned station code and pays for the order after asking
 * for a password. Tapping `tvSelect` asks the view model for the type list, and the list returns
 * through the `@LiveDataMatch` method `onOilTypeSuccess`. That method shows a picker whose choice
 * is stored in `mRoilsType` and shown in `tvSelect`. Tapping `btOK` checks both inputs, hides the
 * keyboard and opens the password dialog. The dialog builds a `ReqPayOrders` from the stored
 * selection, coupon fields and code, and submits it through `oilPayAction`. The payment result
 * arrives in `onPageSuccess`, which shows a dialog whose OK button closes the activity.
 */
package com.zalravo.plugin.driver.oil

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.calvidor.lib.utils.UtilMd5
import com.calvidor.lib.utils.UtilSoftKeyboard
import com.calvidor.lib.utils.UtilTool
import com.zalravo.comm.pluginserver.AWisdomServer
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.widget.EditTextCloseView
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.entity.EOilsType
import com.zalravo.plugin.driver.oil.entity.EPaySuccess
import com.zalravo.plugin.driver.oil.model.OilScanModel
import com.zalravo.plugin.driver.oil.model.request.ReqPayOrders

/**
 * 輸入金額
 */
class OilInputActivity : AbstractLifecycleActivity<OilScanModel>(), View.OnClickListener {

    /**
     * Filled from the "code" extra, which `startContentUI` sets from its `result` argument; it is
     * sent as the order's QR code.
     */
    private var code: String? = null
    private var merchantId: String? = null
    private var merchantIdZQM: String? = null
    private var stationIdZQM: String? = null
    private var tvSelect: TextView? = null
    private var etMoney: EditTextCloseView? = null
    private var btOK: Button? = null

    /**
     * The three coupon strings start empty and are copied into the pay request unchanged.
     */
    private var couponMoney = ""//使用的优惠券面额
    private var couponType = ""//优惠券类型
    private var couponRecordCodes = ""//使用优惠券

    /**
     * Holds a default instance until a picker item is chosen, and the pay request reads `oilModel`
     * from it.
     */
    private var mRoilsType: EOilsType = EOilsType()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.driver_oil_input_activity)
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg))
        initView()
        code = intent.getStringExtra("code")
        merchantId = intent.getStringExtra("merchantId")
        merchantIdZQM = intent.getStringExtra("merchantIdZQM")
        stationIdZQM = intent.getStringExtra("merchantId")
    }

    private fun initView() {
        tvSelect = findViewById(R.id.tvSelect)
        tvSelect?.setOnClickListener(this)
        etMoney = findViewById(R.id.etMoney)
        btOK = findViewById(R.id.btOK)
        // The button is always enabled, so `onClick` carries all of the validation.
        btOK?.isEnabled = true
        btOK?.setOnClickListener(this)

        UtilTool.setEditTextInputSize(etMoney, 2)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only starts the query; the picker opens later, when the list arrives in
            // `onOilTypeSuccess`.
            R.id.tvSelect -> getViewModel()?.queryOilsTypeList(stationIdZQM, merchantIdZQM)

            R.id.btOK -> {
                // The label is trimmed, so a label of only whitespace counts as no selection.
                val oilTypeStr = tvSelect?.text.toString().trim()
                if (TextUtils.isEmpty(oilTypeStr)) {
                    showToast("油品型号不能为空")
                    return
                }
                // The amount is neither trimmed nor parsed here and is sent as the raw text.
                val money = etMoney?.text.toString()
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入金额")
                    return
                }
                UtilSoftKeyboard.hide(view)
                showPassWordDialog(money)
            }
        }
    }

    /**
     * 密码弹窗
     *
     */
    private fun showPassWordDialog(money: String) {

        PassWordDialog(this, object : PassWordDialog.OnPopWindowClickListener {
            override fun onPopWindowClickListener(dialog: PassWordDialog?, psw: String) {

                // Dismissal waits 270 ms, while the pay request below is sent at once.
                btOK?.postDelayed({
                    dialog?.dismiss()
                }, 270)

                val reqPayOrder = ReqPayOrders().apply {
                    setQrcode(code.toString())
                    setMoney(money)
                    // Only the hash produced by `UtilMd5.mmd5` goes into the request; the plain
                    // password is not stored.
                    setUserPwd(UtilMd5.mmd5(psw))
                    setOilModel(mRoilsType.oilModel)
                    setCouponType(this@OilInputActivity.couponType)
                    setCouponNo(couponRecordCodes)
                }
                getViewModel()?.oilPayAction(reqPayOrder)
            }

            // Closes the dialog before handing off to the plugin server's password reset flow.
            override fun onForgetListener(dialog: PassWordDialog) {
                dialog.dismiss()
                AWisdomServer.getPluginServer()?.forgetPwd(this@OilInputActivity, "2")
            }
        }).show(this)
    }


    @LiveDataMatch(tag = "油品类型")
    fun onOilTypeSuccess(data: List<EOilsType>) {
        // Each pick replaces `mRoilsType` and updates the label, so the last choice wins.
        OilSelectTypeDialog(this, data, BaseQuickAdapter.OnItemChildClickListener { adapter, _, position ->
            mRoilsType = (adapter.data[position] as EOilsType)
            tvSelect?.text = mRoilsType.oilModel
        }).show(this)
    }

    @LiveDataMatch(tag = "支付成功")
    fun onPageSuccess(msg: EPaySuccess) {
        // With no cancel button and no cancelling allowed, pressing OK is the only way out, and it
        // finishes the activity.
        showDialog(DialogBuilder().apply {
            message = msg.showToast()
            isHideCancel = true
            isCancelable = false
            setOkListener { dialog, which ->
                finish()
            }
        })
    }

    companion object {

        private const val COUPON_REQUEST_CODE = 2

        /**
         * Sets only the "code" and "merchantId" extras.
         */
        fun startContentUI(context: Context, result: String, merchantId: String) {
            context.startActivity(Intent(context, OilInputActivity::class.java).apply {
                putExtra("code", result)
                putExtra("merchantId", merchantId)
            })
        }
    }
}
