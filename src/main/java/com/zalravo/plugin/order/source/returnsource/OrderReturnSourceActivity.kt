/*
 * Hosts the return-trip goods screen for one node. start() puts the node string into the launching
 * Intent, and the activity reads it back lazily. The node then goes to the list fragment placed in
 * frame_layout and to the "more" screen opened from the toolbar's right button.
 */
package com.zalravo.plugin.order.source.returnsource

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.plugin.order.R

class OrderReturnSourceActivity : BaseActivity<BaseViewModel>() {

    /**
     * A missing extra becomes an empty string, and that empty value is passed unchanged to both
     * the fragment and the "more" screen.
     */
    private val eNode by lazy { intent.getStringExtra(EXTRA_NODE) ?: "" }

    private val appToolber by lazy { findViewById<AppToolber>(R.id.app_toolbar) }

    override fun getLayout(): Int = R.layout.order_return_source_activity

    override fun bindView(bundle: Bundle?) {
        // Opening the "more" screen reads eNode, so the Intent extra is first read here or in
        // initCommonTab, whichever runs first.
        appToolber.setRightOnClickListener {
            OrderReturnSourceMoreActivity.start(this@OrderReturnSourceActivity, eNode)
        }
        initCommonTab()
    }

    override fun initData() {

    }

    /**
     * 初始化tab
     */
    private fun initCommonTab() {
        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // frame_layout. Returning here stops a second list fragment from being added on top of it.
        if (supportFragmentManager.findFragmentById(R.id.frame_layout) != null) return
        val fragment = OrderReturnSourceFragment.instance(this, eNode)
        supportFragmentManager.beginTransaction().apply {
            add(R.id.frame_layout, fragment)
            hide(fragment)
            show(fragment)
            commit()
        }
    }

    companion object {
        private const val EXTRA_NODE = "extra_node"

        @JvmStatic
        fun start(context: Context, node: String) {
            val intent = Intent(context, OrderReturnSourceActivity::class.java)
            intent.putExtra(EXTRA_NODE, node)
            context.startActivity(intent)
        }
    }

}
