/*
 * Lets a user register delivery of an order's express shipment in one of three ways: scanning a
 * code, typing it on a separate code-entry screen, or confirming offline delivery. The order data
 * arrives as JSON in the launching intent and is decoded lazily into expressData, whose orderId
 * goes into each view-model call. Every successful path sets RESULT_OK and finishes, so the
 * launching fragment learns of success only through the result for its request code.
 */
package com.zalravo.plugin.order.express

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.scan.ScanFragment
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.express.model.OrderExpressEntryModel
import com.zalravo.plugin.order.express.req.RspCarrierExpressData

class OrderExpressEntryActivity : BaseActivity<OrderExpressEntryModel>() {
    override fun getLayout(): Int = R.layout.order_express_entry_activity

    /**
     * Decoded on first use, at a scan result or a button click, not when the activity is created;
     * a missing extra gives an empty RspCarrierExpressData, so orderId is then whatever that empty
     * instance holds.
     */
    private val expressData by lazy {
        obtainData(intent)
    }

    override fun bindView(savedInstanceState: Bundle?) {

        // The scanner fragment fills frame_layout, replacing any fragment already there; each scan
        // result is paired with the order's id and sent to the view model for a network check.
        val scanFragment = Fragment.instantiate(this, ScanFragment::class.java.name) as ScanFragment
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.frame_layout, scanFragment)
        beginTransaction.commit()
        scanFragment.setOnScanListener(false) { result ->
            viewModel?.onScanNetCheck(expressData.orderId, result.result)
        }
        bindClickEvent(findViewById<View>(R.id.btn_manual_input))
        bindClickEvent(findViewById<View>(R.id.btn_under_line_gain))
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_manual_input -> {
                // The code-entry screen receives the same expressData and is started with
                // REQUEST_EXPRESS_CODE (0x31, which is 49), the value onActivityResult matches.
                OrderExpressEntryCodeActivity.start(this, expressData, REQUEST_EXPRESS_CODE)
            }
            R.id.btn_under_line_gain -> {
                // The view-model call sits only in the OK listener, so offline delivery is sent
                // only after the user confirms the dialog.
                val dialogBuilder = DialogBuilder()
                dialogBuilder.setMessage("确定线下送达吗？")
                dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, i: Int) {
                        viewModel?.underLineGain(expressData.orderId)
                        dialogInterface.dismiss()
                    }
                })
                showDialog(dialogBuilder)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the code-entry screen closes this screen too, passing RESULT_OK
        // on to its own caller; a cancel or any other request code leaves it open.
        when {
            resultCode == Activity.RESULT_OK && requestCode == REQUEST_EXPRESS_CODE -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    @LiveDataMatch
    fun onUnderLineGainSuccess() {
        showToast("已经登记为线下已送达")
        setResult(Activity.RESULT_OK)
        finish()
    }

    @LiveDataMatch
    fun onScanNetSuccess() {
        showToast("已经登记")
        setResult(Activity.RESULT_OK)
        finish()
    }


    companion object {
        private val EXTRA_EXPRESS_DATA = "EXTRA_EXPRESS_DATA"
        private val REQUEST_EXPRESS_CODE = 0x31
        /**
         * start and obtainData form a pair: the data travels as a JSON string under
         * EXTRA_EXPRESS_DATA, so the key and type must match on both sides. The caller picks the
         * request code.
         */
        @JvmStatic
        fun start(fragment: Fragment, data: RspCarrierExpressData, requestCode: Int) {
            var intent = Intent(fragment.context, OrderExpressEntryActivity::class.java)
            intent.putExtra(EXTRA_EXPRESS_DATA, JsonUtil.toJson(data))
            fragment.startActivityForResult(intent, requestCode)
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
