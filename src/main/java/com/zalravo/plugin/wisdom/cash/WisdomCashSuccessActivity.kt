/*
 * Shows the outcome of a confirmed cash deposit and lets the user acknowledge it. Callers open it
 * through startContentUI, which packs an RspCashConfirmDeposit under the "data" key. onCreate
 * inflates the layout, wires the two click targets, then reads that extra back and writes the bank
 * and amount text. The bottom layout's customer-service tap asks the plugin server to show its
 * line service phone. Tapping the commit button posts an RxCashSuccess event marked successful and
 * closes the screen.
 */
package com.zalravo.plugin.wisdom.cash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.widget.AppToolber
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayout
import com.zalravo.plugin.wisdom.postdata.RxCashSuccess
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit

class WisdomCashSuccessActivity : AbstractLifecycleActivity<BaseViewModel>(), View.OnClickListener {

    /**
     * Each view is looked up on first access, so none of them may be touched before setContentView
     * in onCreate.
     */
    private val appToolber: AppToolber by lazy { findViewById<AppToolber>(R.id.appToolber) }
    private val tvBankDetail: TextView by lazy { findViewById<TextView>(R.id.tv_bank_detail) }
    private val tvCashMoney: TextView by lazy { findViewById<TextView>(R.id.tv_cash_money) }
    private val tvCommit: TextView by lazy { findViewById<TextView>(R.id.tv_commit) }
    private val customerLayout: WisdomHomeBottomLayout by lazy { findViewById<WisdomHomeBottomLayout>(R.id.customer_layout) }

    companion object {
        fun startContentUI(context: Context, data: RspCashConfirmDeposit) {
            val intent = Intent(context, WisdomCashSuccessActivity::class.java)
            // The key "data" must match the one read with getParcelableExtra in onCreate.
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisdom_success_activity)
        // Listeners are attached before the data is filled in.
        initView()
        val data = intent.getParcelableExtra<RspCashConfirmDeposit>("data")
        fillData(data)
    }

    private fun initView() {
        customerLayout.setOnClickCustomerServiceListener(object : WisdomHomeBottomLayout.OnClickCustomerServiceListener {
            override fun onClickCustomerServiceListener() {
                AMainServer.getPluginServer()?.showLineServerPhone(this@WisdomCashSuccessActivity)
            }
        })
        tvCommit.setOnClickListener(this)
    }

    /**
     * For example, bankName "X", bankNo "1234" and money "50.00" give "X  尾号1234" and "50.00元",
     * with two spaces before the tail-number label.
     */
    private fun fillData(data: RspCashConfirmDeposit) {
        tvBankDetail.text = data.bankName + "  尾号" + data.bankNo
        tvCashMoney.text = data.money + "元"
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The event is posted before finish, so listeners on the bus learn of the deposit as
            // this screen closes.
            R.id.tv_commit -> {
                val rxCashSuccess = RxCashSuccess()
                rxCashSuccess.setSuccess(true)
                RxBusEventManager.postEvent(rxCashSuccess)
                finish()
            }
        }
    }
}
