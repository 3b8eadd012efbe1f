/*
 * Lets the user enter an order code and pick a carrier, then submits both with the order id to the
 * view model. The commit button is enabled only while both fields hold text, driven by combining
 * the two text-change streams. The carrier name comes back from OrderExpressComListActivity
 * through onActivityResult. A successful commit returns RESULT_OK to the caller; when that caller
 * is OrderExpressEntryActivity, it then closes as well.
 */
package com.zalravo.plugin.order.express

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.express.model.OrderExpressEntryCodeModel
import com.zalravo.plugin.order.express.req.RspCarrierExpressData
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

class OrderExpressEntryCodeActivity : BaseActivity<OrderExpressEntryCodeModel>() {
    override fun getLayout(): Int = R.layout.order_express_entry_code_activity
    private val inputOrderCode by lazy {
        findViewById<InputViewEdit>(R.id.input_order_code)
    }
    private val inputCompany by lazy {
        findViewById<InputViewClick>(R.id.input_company)
    }

    private val btnCommit by lazy {
        findViewById<Button>(R.id.btn_commit)
    }
    /**
     * Decoded lazily from the launching intent; absent data gives an empty RspCarrierExpressData,
     * so orderId is whatever that empty instance holds.
     */
    private val expressData by lazy {
        obtainData(intent)
    }

    override fun bindView(savedInstanceState: Bundle?) {
        // RxTextView.textChanges emits the current text on subscribe, so combineLatest produces a
        // value at once and the button starts in the right state; after that, each edit to either
        // field re-evaluates it. Example: code "SF1" with no carrier gives true && false = false,
        // and the button is disabled.
        var oOrderCode = RxTextView.textChanges(inputOrderCode.editText)
        var oCompany = RxTextView.textChanges(inputCompany.contentView)
        putDisposable(Observable.combineLatest(oOrderCode, oCompany, object : BiFunction<CharSequence, CharSequence, Boolean> {
            override fun apply(t1: CharSequence, t2: CharSequence): Boolean {
                return t1.length > 0 && t2.length > 0
            }
        }).subscribe(object : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                btnCommit.isEnabled = t
            }
        }))
        // The company is not typed in: tapping the field opens the carrier list with
        // REQUEST_COMPANY (0x44, which is 68), and the chosen name comes back through
        // onActivityResult.
        inputCompany.setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick?, content: String?) {
                OrderExpressComListActivity.start(this@OrderExpressEntryCodeActivity, REQUEST_COMPANY)
            }
        })
        bindClickEvent(btnCommit)
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View) {
        when (v.id) {
            R.id.btn_commit -> {
                // Reads both field contents at click time. The enable rule means both were
                // non-empty when last checked; no other validation happens here.
                var strOrderCode = inputOrderCode.content
                var strCompany = inputCompany.content
                viewModel?.commit(expressData.orderId, strOrderCode, strCompany)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results are handled, so cancelling the carrier list keeps any company chosen
        // earlier.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_COMPANY -> {
                    var expressCompanysList = OrderExpressComListActivity.obtainData(data)
                    // Only the company name is kept from the returned carrier data.
                    inputCompany.setContent(expressCompanysList.expressCompanyName)
                }
            }
        }
    }

    @LiveDataMatch
    fun onCommitSuccess() {
        showToast(getString(R.string.order_user_express_add_success))
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private val REQUEST_COMPANY = 0x44

        private val EXTRA_EXPRESS_DATA = "EXTRA_EXPRESS_DATA"
        @JvmStatic
        fun start(activity: Activity, data: RspCarrierExpressData, requestCode: Int) {
            var intent = Intent(activity, OrderExpressEntryCodeActivity::class.java)
            intent.putExtra(EXTRA_EXPRESS_DATA, JsonUtil.toJson(data))
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun obtainData(intent: Intent?): RspCarrierExpressData {
            if (intent != null) {
                return intent.getStringExtra(EXTRA_EXPRESS_DATA)?.let {
                    JsonUtil.toJsonObject(it, RspCarrierExpressData::class.java)
                } ?: RspCarrierExpressData()
            }
            return RspCarrierExpressData()
        }
    }
}
