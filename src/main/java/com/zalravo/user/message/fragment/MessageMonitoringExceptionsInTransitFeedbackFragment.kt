/*
 * Shows an in-transit exception message from the JSON "data" argument, with a feedback button and
 * the second option hidden. bindView runs initView first, so detail is already parsed when it
 * sends a reply of "1" with detail's businessId and informTemplateId through the view model. The
 * content is rendered with each occurrence of the service number replaced by a tappable blue dial
 * link. Template ids 272 and 273 also start a SaveCoordinateLocationServer.
 */
package com.zalravo.user.message.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.user.message.SaveCoordinateLocationServer
import com.zalravo.user.message.model.MessageMonitoringExceptionsInTransitModel
import com.zalravo.user.message.model.rsp.RspTipsDetail
import com.zalravo.user.tickling.FeedbackAbnormalActivity
import com.zalravo.user.tickling.req.ReqReplyAndNoReply
import com.obnovan.minials.R

/**
 * 在途异常 去反馈
 */
class MessageMonitoringExceptionsInTransitFeedbackFragment : BaseFragment<MessageMonitoringExceptionsInTransitModel>() {

    private var mTvTitle: TextView? = null
    private var mTvMessage: TextView? = null
    private var mTvOption: TextView? = null
    private var mTvOption2: TextView? = null

    private var detail = RspTipsDetail()

    override fun getLayout() = R.layout.user_message_monitoring_exceptions_in_transit_fragment

    override fun initData() {
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        initView(view)
        // This call must follow initView; placed earlier, the request would carry a fresh
        // RspTipsDetail's fields.
        viewModel?.replyAndNoReply(ReqReplyAndNoReply("1", detail.businessId, detail.informTemplateId))
    }

    private fun initView(view: View) {
        mTvTitle = view.findViewById(com.zalravo.comm.R.id.tv_title)
        mTvMessage = view.findViewById(com.zalravo.comm.R.id.tv_message)
        mTvOption = view.findViewById(R.id.tv_option)
        mTvOption2 = view.findViewById(R.id.tv_option_2)
        // The lambda reads detail at click time, so it sees the parsed ids even though the
        // listener is set before parsing.
        mTvOption?.setOnClickListener { FeedbackAbnormalActivity.start(this, detail.businessId, detail.informTemplateId)}
        // tv_option_2 is hidden, leaving the feedback button as the only action.
        mTvOption2?.let { ViewUtil.setVisible(it, false) }
        val data = arguments?.getString("data")
        if (!TextUtils.isEmpty(data)) {
            // A null parse result keeps the current detail.
            detail = JsonUtil.toJsonObject(data, RspTipsDetail::class.java) ?: detail
            mTvTitle?.text = detail.informAppTitle

            // 将内容中的客服电话替换为可点击拨号的高亮文字
            val split = detail.informAppContent!!.split("0000-55501234")
            val builder = SpannableStringBuilder()
            split.forEachIndexed { index, it ->
                if (index > 0) {
                    val message = SpannableString("0000-55501234")
                    message.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            PhoneUtil.callPhone(widget.context, "0000-55501234")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    }, 0, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Both spans cover the whole number. The span flags matter only for text
                    // inserted at the span edges, and this string is not edited after it is
                    // appended.
                    message.setSpan(ForegroundColorSpan(Color.parseColor("#FF5086FC")), 0, message.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.append(message)
                }
                builder.append(it)
            }

            mTvMessage?.let {
                // The movement method is needed for the ClickableSpan to receive taps.
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = builder
            }

            when {
                TextUtils.equals("272", detail.informTemplateId) || TextUtils.equals("273", detail.informTemplateId) -> {
                    SaveCoordinateLocationServer(context).start()
                }
            }
        }

    }
}
