/*
 * Shows a static confirmation layout after a station is added, backed by the base view model, with
 * no logic beyond inflating that layout; startContentUI launches it with a plain intent that
 * carries no extras.
 */
package com.zalravo.plugin.driver.oil

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.plugin.driver.R

class OilAddStationSuccessActivity : AbstractLifecycleActivity<BaseViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.driver_oil_add_success_activity)
    }

    companion object {
        fun startContentUI(context: Context) {
            context.startActivity(Intent(context, OilAddStationSuccessActivity::class.java))
        }
    }
}
