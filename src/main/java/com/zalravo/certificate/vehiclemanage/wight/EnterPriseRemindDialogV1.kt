/*
 * An AlertDialog that shows scrollable reminder text with a "not remind" checkbox; its right-hand
 * action saves the opt-out and opens the next step, which fromTag selects. onCreate inflates
 * boss_widget_not_remind_dialog, shows content and stores the logged-in userId from CommServer for
 * onClick. For PRISE_ADD_VEHICLE, a checked box caches true under the userId and, if mContext is
 * non-null, the new-vehicle screen starts. For PRISE_ADD_DRIVER, a checked box caches true under
 * the fixed key PRISE_ADD_DRIVER and the plugin server opens add-driver.
 */
package com.zalravo.certificate.vehiclemanage.wight

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.calvidor.lib.AppCacheManager
import com.zalravo.certificate.R
import com.zalravo.certificate.vehiclemanage.enterprise.EnterPriseNewVehicleActivityV1
import com.zalravo.comm.CommServer
import com.zalravo.comm.pluginserver.AMainServer

class EnterPriseRemindDialogV1(val mContext: Context?, val content: Spanned, val fromTag: String) : AlertDialog(mContext, R.style.base_common_toast_dialog), View.OnClickListener {
    private var tv_not_remind: CheckBox? = null
    private var userId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.boss_widget_not_remind_dialog)
        findViewById<View>(R.id.tvRightClick).setOnClickListener(this)
        val tvContent = findViewById<TextView>(R.id.tvContent)
        tv_not_remind = findViewById<CheckBox>(R.id.tv_not_remind)
        // ScrollingMovementMethod lets long content scroll inside the TextView.
        tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        tvContent.text = content
        val userServer = CommServer.getUserServer()
        val login = userServer.login
        // The vehicle opt-out uses this as its cache key; if it is null, that opt-out is not
        // saved.
        userId = login.userId
    }

    override fun onClick(view: View) {
        if (view.id == R.id.tvRightClick) {
            if (TextUtils.equals(fromTag, "PRISE_ADD_VEHICLE")) {
                //新增车辆 点击去新增车辆
                if (tv_not_remind != null && tv_not_remind?.isChecked!! && userId != null) {
                    AppCacheManager.putCache(userId, true, true)
                }
                if(mContext!=null){
                    EnterPriseNewVehicleActivityV1.start(mContext)

                }

            } else if (TextUtils.equals(fromTag, "PRISE_ADD_DRIVER")) {
                //新增司机 点击去新增司机
                if (tv_not_remind != null && tv_not_remind?.isChecked!!) {
                    AppCacheManager.putCache("PRISE_ADD_DRIVER", true, true)
                }
                val pluginServer = AMainServer.getPluginServer()
                // Any exception from the plugin jump is printed and swallowed, so the dialog still
                // dismisses.
                try {
                    pluginServer.jumpAddDriver(mContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // This runs after every click handled here, including any other fromTag, which does
        // nothing else.
        dismiss()
    }
}
