/*
 * Shows one feedback record, read-only. start puts the feedbackId in the Intent, and initData
 * passes it to UserTicklingDetailModel.getNetInfo. The loaded RspProblemFeedbackDetail arrives in
 * onGetNetInfoSuccess, which writes labelled values into the seven TextViews, taking the state
 * text from the formatState extension.
 */
package com.zalravo.user.tickling

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.obnovan.minials.R
import com.zalravo.user.tickling.model.UserTicklingDetailModel
import com.zalravo.user.tickling.req.RspProblemFeedbackDetail
import com.zalravo.user.tickling.req.formatState

/**
 * 意见反馈--》反馈详情: one feedback record, loaded by its feedbackId.
 */
class UserTicklingDetailActivity : BaseActivity<UserTicklingDetailModel>() {

    companion object {
        private const val EXTRA_FEEDBACK_ID = "feedbackId"

        @JvmStatic
        fun start(context: Context, feedbackId: String) {
            val intent = Intent(context, UserTicklingDetailActivity::class.java)
            intent.putExtra(EXTRA_FEEDBACK_ID, feedbackId)
            context.startActivity(intent)
        }
    }

    private val tvCode by lazy { findViewById<TextView>(R.id.tv_code) }
    private val tvState by lazy { findViewById<TextView>(R.id.tv_state) }
    private val tvContent by lazy { findViewById<TextView>(R.id.tv_content) }
    private val tvOrder by lazy { findViewById<TextView>(R.id.tv_order) }
    private val tvName by lazy { findViewById<TextView>(R.id.tv_name) }
    private val tvPhone by lazy { findViewById<TextView>(R.id.tv_phone) }
    private val tvReply by lazy { findViewById<TextView>(R.id.tv_reply) }

    override fun getLayout(): Int = R.layout.user_tickling_detail_activity

    /**
     * There is nothing to set up here, because every view is filled only once the data arrives.
     */
    override fun bindView(bundle: Bundle?) {
    }

    override fun initData() {
        // A missing extra is sent as an empty id rather than null.
        viewModel?.getNetInfo(intent.getStringExtra(EXTRA_FEEDBACK_ID) ?: "")
    }

    @LiveDataMatch
    fun onGetNetInfoSuccess(data: RspProblemFeedbackDetail) {
        tvCode.text = "问题编号：${data.problemId}"
        tvState.text = data.formatState()
        tvContent.text = data.problemDescription
        // When orderId is empty, the label is still shown, with nothing after it.
        tvOrder.text = "订单号：${data.orderId}"
        tvName.text = "姓名：${data.contacter}"
        tvPhone.text = "手机号：${data.contacterPhone}"
        tvReply.text = data.replyContent
    }
}
