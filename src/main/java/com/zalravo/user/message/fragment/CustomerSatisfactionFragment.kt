/*
 * Shows a customer-satisfaction message that arrives as a JSON string under the "data" argument.
 * bindView hands the view to initView, which parses that JSON into detail, sets the title and
 * renders the content with each occurrence of the service number turned into a tappable, colored
 * dial link. The option button opens SatisfactionEvaluationActivity. initData sends a reply of "1"
 * through the view model with detail's businessId and informTemplateId, so it carries parsed
 * values only if it runs after initView. Otherwise it sends the fields of a fresh RspTipsDetail.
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
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.user.message.SaveCoordinateLocationServer
import com.zalravo.user.message.model.MessageMonitoringExceptionsInTransitModel
import com.zalravo.user.message.model.rsp.RspTipsDetail
import com.zalravo.user.satisfaction.SatisfactionEvaluationActivity
import com.zalravo.user.tickling.req.ReqReplyAndNoReply
import com.obnovan.minials.R

/**
 * 客户满意度
 */
class CustomerSatisfactionFragment : BaseFragment<MessageMonitoringExceptionsInTransitModel>() {

    private var mTvTitle: TextView? = null
    private var mTvMessage: TextView? = null
    private var mTvOption: TextView? = null

    private var detail = RspTipsDetail()

    override fun getLayout() = R.layout.user_message_customer_satisfaction

    override fun initData() {
        viewModel?.replyAndNoReply(ReqReplyAndNoReply("1", detail.businessId, detail.informTemplateId))
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        initView(view)
    }

    private fun initView(view: View) {
        mTvTitle = view.findViewById(com.zalravo.comm.R.id.tv_title)
        mTvMessage = view.findViewById(com.zalravo.comm.R.id.tv_message)
        mTvOption = view.findViewById(R.id.tv_option)
        // activity is null once the fragment is detached, and the tap then does nothing.
        mTvOption?.setOnClickListener { activity?.let { SatisfactionEvaluationActivity.start(it) } }
        val data = arguments?.getString("data")
        if (!TextUtils.isEmpty(data)) {
            // A null parse result falls back to the current detail, so the defaults stay in place.
            detail = JsonUtil.toJsonObject(data, RspTipsDetail::class.java) ?: detail
            mTvTitle?.text = detail.informAppTitle
            // 将内容中的客服电话替换为可点击拨号的高亮文字
            val split = detail.informAppContent!!.split("0000-55501234")
            val builder = SpannableStringBuilder()
            split.forEachIndexed { index, it ->
                // Every piece after the first follows an occurrence of the number, so the number goes
                // between the previous piece and this one.
                if (index > 0) {
                    val message = SpannableString("0000-55501234").apply {
                        setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                PhoneUtil.callPhone(widget.context, "0000-55501234")
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // Removes the default link underline, so the number is marked only
                                // by its color.
                                ds.isUnderlineText = false
                            }
                        }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(Color.parseColor("#FF5086FC")), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    builder.append(message)
                }
                builder.append(it)
            }

            mTvMessage?.let {
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan,
                // and the number could not be dialed.
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = builder
            }

            when {
                // The when has no else branch, so any other template id starts nothing.
                TextUtils.equals("272", detail.informTemplateId) || TextUtils.equals("273", detail.informTemplateId) -> {
                    SaveCoordinateLocationServer(context).start()
                }
            }
        }

    }
}
