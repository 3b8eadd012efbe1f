/*
 * Parses the message JSON into detail, shows its title and content, and offers agree and reject
 * while the request is pending. handle stores dealState "1" for agree or "2" for reject. It then
 * sends a ReqHandleCarrierRelease that carries businessId as the relationId. onHandleInform writes
 * the stored state to the message and hides both buttons.
 */
package com.zalravo.user.message.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.json.JsonUtil
import com.obnovan.minials.R
import com.zalravo.user.message.model.BossRelevanceUnbundleModel
import com.zalravo.user.message.model.req.ReqHandleCarrierRelease
import com.zalravo.user.message.model.rsp.RspTipsDetail

/**
 * A request to end the relation with the fleet boss (template 223): agree or reject while it is
 * still pending (dealState "0" or empty). The message's businessId is the relation.
 */
class MessageDetailBossUnBundleFragment : BaseFragment<BossRelevanceUnbundleModel>() {

    private var detail = RspTipsDetail()
    private var tvOption: TextView? = null
    private var tvOption2: TextView? = null
    /**
     * Set by handle before the request goes out, so onHandleInform knows which answer to record.
     */
    private var dealState = ""

    override fun getLayout() = R.layout.user_message_monitoring_exceptions_in_transit_fragment

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        val json = arguments?.getString("data")
        if (!TextUtils.isEmpty(json)) {
            // A null parse result keeps the default detail, so the reads below never meet null.
            JsonUtil.toJsonObject(json, RspTipsDetail::class.java)?.let { detail = it }
        }
        view.findViewById<TextView>(R.id.tv_title).text = detail.informAppTitle
        view.findViewById<TextView>(R.id.tv_message).text = detail.informAppContent
        tvOption = view.findViewById(R.id.tv_option)
        tvOption2 = view.findViewById(R.id.tv_option_2)
        tvOption?.text = "同意解绑"
        tvOption2?.text = "拒绝"
        tvOption?.setOnClickListener { handle(true) }
        tvOption2?.setOnClickListener { handle(false) }
        // A dealState that is neither empty nor "0" means the request was already answered, so the
        // buttons start hidden.
        showButtons(TextUtils.isEmpty(detail.dealState) || TextUtils.equals("0", detail.dealState))
    }

    override fun initData() {
    }

    private fun handle(agree: Boolean) {
        dealState = if (agree) "1" else "2"
        // The first handleInform argument is always false on this screen.
        viewModel?.handleInform(false, ReqHandleCarrierRelease(relationId = detail.businessId, agree = agree, informId = detail.informId))
    }

    private fun showButtons(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        tvOption?.visibility = visibility
        tvOption2?.visibility = visibility
    }

    /**
     * The answer is recorded: the message is marked with it and the buttons go.
     */
    @LiveDataMatch
    fun onHandleInform() {
        viewModel?.updateInformDealState(detail.informId, dealState)
        showButtons(false)
    }
}
