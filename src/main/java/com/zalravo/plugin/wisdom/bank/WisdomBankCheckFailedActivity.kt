/*
 * Screen for a failed bank check: it inflates its layout, then attaches click handlers to two text
 * buttons and the bottom bar. One button just closes the screen, and the other opens the public
 * bank entry screen and closes this one. The bottom bar asks the plugin server to show a line
 * server phone.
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

open class WisdomBankCheckFailedActivity : AbstractLifecycleActivity<WisdomCheckBankMoneyModle>(),
    View.OnClickListener {

    /**
     * These lazy lookups resolve on first access, so they must not be read before setContentView
     * runs in onCreate.
     */
    private val bottomView by lazy { findViewById<WisdomHomeBottomLayoutV2>(R.id.wisdom_home_bottom_layout_v2) }
    private val tvKnow by lazy { findViewById<TextView>(R.id.tv_know) }
    private val tvAddBank by lazy { findViewById<TextView>(R.id.tv_add_bank) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisdom_bank_check_failed_activity)
        // Runs after setContentView so that the lazy views can be found.
        initListener()
    }

    private fun initListener() {
        tvKnow.setOnClickListener(this)
        tvAddBank.setOnClickListener(this)
        bottomView.setListener {
            // If getPluginServer returns null, the tap does nothing.
            AMainServer.getPluginServer()?.showLineServerPhone(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_know -> {//我知道了
                finish()
            }
            R.id.tv_add_bank -> {//重新录入收款账户
                // Finishing after the launch keeps this screen off the back stack.
                WisdomAddPublicBankActivity.startContentUI(this)
                finish()
            }
        }
    }
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are passed, because the screen reads no input.
            val intent = Intent(context, WisdomBankCheckFailedActivity::class.java)
            context.startActivity(intent)
        }
    }


}
