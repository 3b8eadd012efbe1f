/*
 * Shows the result screen that WisdomBankCheckMoneyActivity opens after a successful addBank
 * reply. Tapping tv_know only closes the screen. The bottom layout's customer-service callback
 * asks the plugin server to show its service phone line. The view model type is the same as in the
 * check-money screen, but this screen makes no calls on it.
 */
package com.zalravo.plugin.wisdom.bank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayoutV2
import com.zalravo.plugin.wisdom.modle.bank.WisdomCheckBankMoneyModle

class WisdomBankCheckSuccessActivity : AbstractLifecycleActivity<WisdomCheckBankMoneyModle>(), View.OnClickListener {

    private val bottomView: WisdomHomeBottomLayoutV2 by lazy { findViewById<WisdomHomeBottomLayoutV2>(R.id.wisdom_home_bottom_layout_v2) }
    private val tvKnow by lazy { findViewById<TextView>(R.id.tv_know) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisdom_bank_check_success_activity)
        initListener()
    }

    private fun initListener() {
        tvKnow.setOnClickListener(this)
        bottomView.setListener(object : WisdomHomeBottomLayoutV2.Listener {
            override fun onCustomerService() {
                // The safe call skips the request when getPluginServer() returns null, so the tap
                // then does nothing.
                AMainServer.getPluginServer()?.showLineServerPhone(this@WisdomBankCheckSuccessActivity)
            }
        })
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_know) {
            this@WisdomBankCheckSuccessActivity.finish()

        }
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context
        ) {
            // The Intent carries no extras; only a context is needed to open the screen.
            val intent = Intent(context, WisdomBankCheckSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }
}
