/*
 * Shows one carrier-change request, found by the ID in the launching intent, and lets the user
 * reject or agree with it, adding an optional note. initData hides the button bar and asks the
 * view model for the detail. The reply arrives in onQueryChangeDetail, which caches it in mData,
 * fills every text view and shows or hides sections based on the state fields. Reject and agree
 * clicks do nothing until mData is set. A confirmed decision calls the view model, then
 * onDecideChange marks the result OK and queries again, so the screen redraws from fresh data.
 */
package com.zalravo.plugin.order.changecarrier

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.model.OrderChangeCarrierDetailModel
import com.zalravo.plugin.order.changecarrier.req.RspChangeDetail
import com.zalravo.plugin.order.changecarrier.req.formatCarrierContent
import com.zalravo.plugin.order.changecarrier.req.formatCarrierState
import com.zalravo.plugin.order.changecarrier.req.formatChangeType
import com.zalravo.plugin.order.changecarrier.req.formatDelistType
import com.zalravo.plugin.order.changecarrier.req.formatExamineContent
import com.zalravo.plugin.order.changecarrier.req.formatExamineState

class OrderChangeCarrierDetailActivity : BaseActivity<OrderChangeCarrierDetailModel>() {

    companion object{

        /**
         * Intent key written by both start overloads and read back by eChangeId.
         */
        private const val EXTRA_CHANGE_ID = "extra_change_id"

        /**
         * Starts from a fragment, so the launch goes through fragment.startActivity rather than
         * the context.
         */
        @JvmStatic
        fun start(fragment: Fragment, changeId: String) {
            val intent = Intent(fragment.context, OrderChangeCarrierDetailActivity::class.java)
            intent.putExtra(EXTRA_CHANGE_ID, changeId)
            fragment.startActivity(intent)
        }

        /**
         * Same launch from any Context, using context.startActivity.
         */
        @JvmStatic
        fun start(context: Context, changeId: String) {
            val intent = Intent(context, OrderChangeCarrierDetailActivity::class.java)
            intent.putExtra(EXTRA_CHANGE_ID, changeId)
            context.startActivity(intent)
        }

    }

    /**
     * Stays null until the first non-null query reply arrives, and onSingleClick ignores clicks
     * while it is null.
     */
    private var mData : RspChangeDetail?=null

    /**
     * Read on first use, which is the query in initData. A missing extra becomes an empty string,
     * and that empty string is still sent to the query and decision calls.
     */
    private val eChangeId: String by lazy {
        intent.getStringExtra(EXTRA_CHANGE_ID)?:""
    }

    /**
     * Each view below is looked up on first access and then cached, so none may be touched before
     * the content view exists.
     */
    private val tvOrderId: TextView by lazy {
        findViewById<TextView>(R.id.tv_order_no)
    }
    //原承运信息
    private val driver_name_value: TextView by lazy {
        findViewById<TextView>(R.id.driver_name_value)
    }
    private val driver_phone_value: TextView by lazy {
        findViewById<TextView>(R.id.driver_phone_value)
    }
    private val driver_car_num_value: TextView by lazy {
        findViewById<TextView>(R.id.driver_car_num_value)
    }
    private val car_type_value: TextView by lazy {
        findViewById<TextView>(R.id.car_type_value)
    }
    private val car_type_2_value: TextView by lazy {
        findViewById<TextView>(R.id.car_type_2_value)
    }
    //新承运信息
    private val car_name_value: TextView by lazy {
        findViewById<TextView>(R.id.car_name_value)
    }
    private val car_phone_value: TextView by lazy {
        findViewById<TextView>(R.id.car_phone_value)
    }
    private val car_num_value: TextView by lazy {
        findViewById<TextView>(R.id.car_num_value)
    }
    //审核结果
    private val car_result_value: TextView by lazy {
        findViewById<TextView>(R.id.car_result_value)
    }
    private val car_message_value: TextView by lazy {
        findViewById<TextView>(R.id.car_message_value)
    }
    //承运方操作结果
    private val car_accept_title: TextView by lazy {
        findViewById<TextView>(R.id.car_accept_title)
    }
    private val car_accept_value: TextView by lazy {
        findViewById<TextView>(R.id.car_accept_value)
    }
    private val car_new_message_title: TextView by lazy {
        findViewById<TextView>(R.id.car_new_message_title)
    }
    private val car_new_message_value: TextView by lazy {
        findViewById<TextView>(R.id.car_new_message_value)
    }
    //申请更改承运商回复

    private val car_new_message_title_input: TextView by lazy {
        findViewById<TextView>(R.id.car_new_message_title_input)
    }
    private val view_car_new_message_title_input: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.view_car_new_message_title_input)
    }
    /**
     * Its trimmed text is read only when OK is pressed in a confirmation dialog, and it goes out
     * with either decision.
     */
    private val ed_message: EditText by lazy {
        findViewById<EditText>(R.id.noteTv)
    }

    private val tv_message_size: TextView by lazy {
        findViewById<TextView>(R.id.sizeTv)
    }

    private val viewBtn: View by lazy {
        findViewById<View>(R.id.view_btn)
    }

    private val btnReject: TextView by lazy {
        findViewById<TextView>(R.id.btn_reject)
    }

    private val btnAgree: TextView by lazy {
        findViewById<TextView>(R.id.btn_agree)
    }

    override fun getLayout(): Int {
        return R.layout.order_change_carrier_detail_activity
    }

    override fun bindView(bundle: Bundle?) {

        // Both buttons go through bindClickEvent, so taps arrive in onSingleClick.
        bindClickEvent(btnReject)
        bindClickEvent(btnAgree)

        ed_message.addTextChangedListener(object :TextWatcher{

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Only updates the counter; the input itself is not limited here. Typing 150
            // characters shows "(150/200)". At 201 or more the label keeps its last value, for
            // example "(200/200)".
            override fun afterTextChanged(s: Editable) {
                if (s.length > 200) {
                    return
                }
                tv_message_size.text = "(${s.length}/200)"
            }

        })

    }

    override fun initData() {
        // Hidden until the reply decides whether an action is allowed.
        viewBtn.visibility = View.GONE

        viewModel?.queryChangeDetail(eChangeId)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)

        // Taken before the dialog opens, so agree sends the reply that was shown when the button
        // was tapped.
        val data = mData ?: return

        when(v.id){
            R.id.btn_reject ->{
                val dialogBuilder = DialogBuilder()
                dialogBuilder.setMessage("确认拒绝吗？")
                dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        dialog.dismiss()
                        // Reject sends only the ID and the note.
                        viewModel?.decideChangeReject(eChangeId, ed_message.text.toString().trim())

                    }
                })
                showDialog(dialogBuilder)
            }

            R.id.btn_agree ->{

                val dialogBuilder = DialogBuilder()
                dialogBuilder.setMessage("确认同意吗？")
                dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        dialog.dismiss()
                        // Unlike reject, agree also passes the whole cached reply.
                        viewModel?.decideChangeAgree(data, eChangeId, ed_message.text.toString().trim())

                    }
                })
                showDialog(dialogBuilder)

            }
        }
    }

    @LiveDataMatch
    fun onQueryChangeDetail(data: RspChangeDetail?) {

        // A null reply leaves mData and all views as they were.
        if (data == null) return
        mData = data

        tvOrderId.text ="运单号：${data.orderId}"

        driver_name_value.text = data.oldName
        driver_phone_value.text = data.oldMobile
        driver_car_num_value.text = data.oldPlateNumber

        // These extension functions turn the response's codes into display text.
        car_type_value.text = data.formatChangeType()
        car_type_2_value.text = data.formatDelistType()

        car_name_value.text = data.name
        car_phone_value.text = data.mobile
        car_num_value.text = data.plateNumber

        car_result_value.text = data.formatExamineState()
        car_message_value.text = data.formatExamineContent()

        car_accept_value.text = data.formatCarrierState()
        car_new_message_value.text = data.formatCarrierContent()
        //权限控制
        when {
            // Branches are tried in order, and both visible branches have the same effect. With
            // examineState "1" and carrierState "3", a dispatchOperationFlag of "1" shows the
            // input whatever changeType is. Any other flag shows it only when changeType is not
            // "2". So flag "0" with changeType "2" falls through to else.
            data.examineState == "1" && data.carrierState == "3" && data.dispatchOperationFlag == "1" -> {
                //审核同意,承运商拒绝,调度员有处理权限
                ViewUtil.setVisible(viewBtn, true)
                ViewUtil.setVisible(car_new_message_title_input, true)
                ViewUtil.setVisible(view_car_new_message_title_input, true)
            }
            data.examineState == "1" && data.carrierState == "3" && data.changeType != "2" && data.dispatchOperationFlag != "1" -> {
                //非退换车,审核同意,承运商拒绝,调度员无处理权限
                ViewUtil.setVisible(viewBtn, true)
                ViewUtil.setVisible(car_new_message_title_input, true)
                ViewUtil.setVisible(view_car_new_message_title_input, true)
            }
            else -> {
                // Also hides the bar again if a refreshed reply no longer qualifies.
                ViewUtil.setVisible(viewBtn, false)
                ViewUtil.setVisible(car_new_message_title_input, false)
                ViewUtil.setVisible(view_car_new_message_title_input, false)
            }
        }

        // Checked apart from the block above. This one needs carrierState "0" or "1", while the
        // action bar needs "3", so the carrier-result rows and the action bar are never shown
        // together.
        if (data.examineState == "1" && (data.carrierState == "0" || data.carrierState == "1")) {
            ViewUtil.setVisible(car_accept_title, true)
            ViewUtil.setVisible(car_accept_value, true)
            ViewUtil.setVisible(car_new_message_title, true)
            ViewUtil.setVisible(car_new_message_value, true)
        } else {
            ViewUtil.setVisible(car_accept_title, false)
            ViewUtil.setVisible(car_accept_value, false)
            ViewUtil.setVisible(car_new_message_title, false)
            ViewUtil.setVisible(car_new_message_value, false)
        }

    }

    @LiveDataMatch
    fun onDecideChange() {
        // Lets the caller know a decision was made, for example so it can reload its list.
        setResult(Activity.RESULT_OK)
        // Querying again reruns onQueryChangeDetail, so the state texts and visibility follow the
        // server's new state.
        viewModel?.queryChangeDetail(eChangeId)
    }

}
