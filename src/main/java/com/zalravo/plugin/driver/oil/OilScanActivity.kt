/*
 * A deprecated scan screen that hosts ScanFragment and treats each decoded code as an oil-station
 * code. A non-empty result goes to the view model for checking. A valid code opens
 * OilInputActivity with the code and merchant id, and an invalid one shows a dialog. An empty scan
 * shows a toast. Every outcome closes this screen.
 */
package com.zalravo.plugin.driver.oil

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.calvidor.lib.utils.UtilLog
import com.zalravo.comm.scan.RxCodeResult
import com.zalravo.comm.scan.ScanFragment
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.entity.EMerchInfo
import com.zalravo.plugin.driver.oil.model.OilScanModel

/**
 * 扫码切换到入口 编码界面
 */
@Deprecated(
    "该类弃用，扫码入口被飞虎三合一了",
    ReplaceWith(
        expression = "UserScanHZActivity"
    )
)
open class OilScanActivity : AbstractLifecycleActivity<OilScanModel>(), ScanFragment.OnScanListener {

    companion object {
        fun startContentUI(context: Context) {
            val intent = Intent(context, OilScanActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.driver_oil_scan_activity)
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg))
        init()
    }

    private fun init() {
        // The fragment is placed into frame_layout, and this activity becomes its scan listener.
        val scanFragment = Fragment.instantiate(this, ScanFragment::class.java.name) as ScanFragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frame_layout, scanFragment)
        fragmentTransaction.commit()
        scanFragment.setOnScanListener(false, this);
    }

    override fun handleDecode(rawResult: RxCodeResult?) {
        // A null or empty decode does not retry on this screen; it shows a toast and closes.
        if (rawResult == null || TextUtils.isEmpty(rawResult!!.result)) {
            showToast("扫描识别失败,重新扫描!")
            finish()
        } else {
            // The result of the check arrives later through onCheckOilCodeSuccess or
            // onCheckOilCodeError.
            getViewModel()?.checkOilCode(rawResult.result!!)
            UtilLog.d("油品扫码结果为：", "油品扫码结果为$rawResult")
        }
    }

    @LiveDataMatch
    fun onCheckOilCodeSuccess(qrCode: String, info: EMerchInfo) {
        OilInputActivity.startContentUI(this, qrCode, info.merchantId)
        // Closing after the start keeps the scan screen out of the back stack.
        finish()
    }

    @LiveDataMatch
    fun onCheckOilCodeError(error: String) {
        val alertTemple = DialogBuilder()
        alertTemple.setMessage(error) // 弹窗内容
        // With the cancel button hidden, OK is the only button, and it dismisses the dialog and
        // closes the screen.
        alertTemple.setHideCancel(true)
        alertTemple.setOKText("知道了")
        alertTemple.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                dialog.dismiss()
                finish()
            }
        })
        showDialog(alertTemple)
    }
}
