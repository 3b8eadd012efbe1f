/*
 * Parses the message JSON into detail, then picks the buttons by template. For
 * CARRIER_RELEVANCE_BOSS, one button opens CarownerRelationReqActivitiy for a result. For other
 * templates, agree and reject go through the view model. handle records the chosen dealState
 * before the request is sent, so that onHandleInform can write that same state back to the
 * message. The buttons are hidden once an answer is handled here or the relation screen returns
 * RESULT_OK.
 */
package com.zalravo.user.message.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.certificate.Utils
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.json.JsonUtil
import com.obnovan.minials.R
import com.zalravo.user.drivermanager.carowner.CarownerRelationReqActivitiy
import com.zalravo.user.message.model.BossRelevanceCarrierModel
import com.zalravo.user.message.model.MessageType
import com.zalravo.user.message.model.req.ReqHandleInform
import com.zalravo.user.message.model.rsp.RspTipsDetail

/**
 * Relation requests between a fleet boss and a carrier (templates 62, 63, 64, 387). A boss asking
 * the carrier to drive for him (63) is answered on the relation screen, which shows the contract;
 * the others are agreed or rejected here. A still pending request (dealState "0" or empty) shows
 * the two buttons.
 */
class MessageDetailBossRelevanceCarrierFragment : BaseFragment<BossRelevanceCarrierModel>() {

    /**
     * Starts as a default instance, so the reads in bindView and handle never meet a null detail.
     */
    private var detail = RspTipsDetail()
    private var tvOption: TextView? = null
    private var tvOption2: TextView? = null
    /**
     * The answer last sent by handle. onHandleInform stores it on the message.
     */
    private var dealState = ""

    override fun getLayout() = R.layout.user_message_monitoring_exceptions_in_transit_fragment

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        val json = arguments?.getString("data")
        if (!TextUtils.isEmpty(json)) {
            // A null parse result keeps the default detail.
            JsonUtil.toJsonObject(json, RspTipsDetail::class.java)?.let { detail = it }
        }
        view.findViewById<TextView>(R.id.tv_title).text = detail.informAppTitle
        view.findViewById<TextView>(R.id.tv_message).text = detail.informAppContent
        tvOption = view.findViewById(R.id.tv_option)
        tvOption2 = view.findViewById(R.id.tv_option_2)
        // Only this template goes to the relation screen. Its second button is hidden here, and
        // showButtons never shows it again.
        if (TextUtils.equals(MessageType.CARRIER_RELEVANCE_BOSS, detail.informTemplateId)) {
            tvOption?.text = "去处理"
            tvOption?.setOnClickListener {
                CarownerRelationReqActivitiy.start(this, detail.informId, detail.businessId, REQUEST_RELATION)
            }
            tvOption2?.visibility = View.GONE
        } else {
            tvOption?.text = "同意"
            tvOption2?.text = "拒绝"
            // Agree sends dealState "1" with operateType "2". Reject sends "4" for both values.
            tvOption?.setOnClickListener { handle("1", "2") }
            tvOption2?.setOnClickListener { handle("4", "4") }
        }
        // A message is pending when dealState is empty or "0". Any other value means it was
        // already answered, so both buttons are hidden. For example, dealState "1" gives
        // showButtons(false).
        showButtons(TextUtils.isEmpty(detail.dealState) || TextUtils.equals("0", detail.dealState))
    }

    override fun initData() {
    }

    private fun handle(dealState: String, operateType: String) {
        this.dealState = dealState
        // The first argument tells the model whether the message is the CAR_RELEVANCE_BOSS
        // template. checkedCYR is always "1" from this screen.
        viewModel?.handleInform(
            TextUtils.equals(MessageType.CAR_RELEVANCE_BOSS, detail.informTemplateId),
            ReqHandleInform(informId = detail.informId, dealState = dealState, businessId = detail.businessId,
                checkedCYR = "1", operateType = operateType)
        )
    }

    private fun showButtons(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        tvOption?.visibility = visibility
        // Leaves the second button alone for CARRIER_RELEVANCE_BOSS, so it stays hidden as
        // bindView set it.
        if (!TextUtils.equals(MessageType.CARRIER_RELEVANCE_BOSS, detail.informTemplateId)) {
            tvOption2?.visibility = visibility
        }
    }

    /**
     * The request is handled: the message is marked with the answer given and the buttons go.
     */
    @LiveDataMatch
    fun onHandleInform() {
        viewModel?.updateInformDealState(detail.informId, dealState)
        showButtons(false)
    }

    @LiveDataMatch
    fun onGotoCarList() {
        // Needs an attached activity. When there is none, nothing opens.
        activity?.let { Utils.jumptoVehicleActivity(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from the relation screen means the request was dealt with there, so the
        // buttons go. Any other result leaves them as they are.
        if (requestCode == REQUEST_RELATION && resultCode == android.app.Activity.RESULT_OK) {
            showButtons(false)
        }
    }

    companion object {
        /**
         * Request code that ties the relation screen's result to this fragment in
         * onActivityResult.
         */
        private const val REQUEST_RELATION = 0x63
    }
}
