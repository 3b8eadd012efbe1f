/*
 * Lets the user type a refund amount and returns it to the launching activity as the "inputMoney"
 * extra with result code 2000.
 */
package com.example.liblease

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.widget.EditTextCloseView

/**
 * @Description: Activity 租约退款 编辑退款金额
 */
class LeaseRefundEditMoneyActivity : AbstractLifecycleActivity<BaseViewModel>() {
    companion object{
        @JvmStatic
        fun startContentUI(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, LeaseRefundEditMoneyActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
    /**
     * Resolved on first access, which happens in initView after setContentView has run.
     */
    private val left: TextView by lazy { findViewById<TextView>(R.id.lease_cancle) }
    private val right: TextView by lazy { findViewById<TextView>(R.id.lease_sure) }
    private val inputMoney: EditTextCloseView by lazy { findViewById<EditTextCloseView>(R.id.lease_input_refund_money) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lease_refund_eidt_money_activity)
        initView()
    }
    private fun initView(){
        // Cancelling sets no result, so the caller gets RESULT_CANCELED.
        left.setOnClickListener { finish() }
        right.setOnClickListener {
            // Raw text with no validation; empty input returns an empty string.
            val money = inputMoney.text.toString()
            // Reuses the launching intent as the result data, so any extras it already held go
            // back too.
            intent.putExtra("inputMoney", money)
            setResult(2000, intent)
            finish()
        }
    }
}
