/*
 * Screen that hosts a code scanner and passes a decoded result on to WisdomScanCashActivity.
 * onCreate asks PermissionUtil for access and, only in the granted callback, inserts ScanFragment
 * and registers this activity as its listener; handleDecode then either reports a failure or
 * forwards the text, and closes this screen in both cases.
 */
package com.zalravo.plugin.wisdom.scancash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.scan.RxCodeResult
import com.zalravo.comm.scan.ScanFragment
import com.zalravo.plugin.wisdom.R

class WisdomScanActivity : AbstractLifecycleActivity<BaseViewModel>(), ScanFragment.OnScanListener {

    companion object {
        fun startUI(context: Context) {
            val intent = Intent(context, WisdomScanActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisdom_scan_activity)
        setTitle("扫描")
        // The scanner fragment is created only inside onHasPermission, so unless that callback
        // runs the frame layout stays empty.
        PermissionUtil.openAlbum(this, object : PermissionCallBack() {
            override fun onHasPermission() {
                val scanFragment: ScanFragment = Fragment.instantiate(this@WisdomScanActivity, ScanFragment::class.java.name) as ScanFragment
                val supportFragmentManager = supportFragmentManager
                val beginTransaction = supportFragmentManager.beginTransaction()
                beginTransaction.replace(R.id.frame_layout, scanFragment)
                beginTransaction.commit()
                scanFragment.setOnScanListener(false, this@WisdomScanActivity)
            }
        })
    }

    override fun handleDecode(rxCodeResult: RxCodeResult) {
        // Null or empty scan text counts as a failure, so show a toast and close instead of
        // opening the next screen.
        if (TextUtils.isEmpty(rxCodeResult.result)) {
            showToast("扫描识别失败,请重新扫描!")
            finish()
            return
        }
        val result = rxCodeResult.result
        WisdomScanCashActivity.startUI(this@WisdomScanActivity, result)
        // Finishing here keeps the scan screen from staying in the back stack behind the cash
        // screen.
        finish()
    }
}
