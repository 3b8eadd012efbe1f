/*
 * Shows one in-transit monitoring message read from the "data" argument and offers two actions:
 * opening the abnormal-feedback screen and checking in with the current location. bindView runs
 * initView first, which parses the argument into detail, and only then sends replyAndNoReply with
 * that detail's ids, so these two calls must stay in this order. Check-in goes through three
 * steps: the location permission check, a single location fix, then
 * MessageMonitoringExceptionsInTransitModel.saveCoordinate.
 */
package com.zalravo.user.message.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.amap.api.location.AMapLocationListener
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.user.message.SaveCoordinateLocationServer
import com.zalravo.user.message.model.MessageMonitoringExceptionsInTransitModel
import com.zalravo.user.message.model.rsp.RspTipsDetail
import com.zalravo.user.tickling.FeedbackAbnormalActivity
import com.zalravo.user.tickling.req.ReqReplyAndNoReply
import com.obnovan.minials.R

class MessageMonitoringExceptionsInTransitCheckInFragment : BaseFragment<MessageMonitoringExceptionsInTransitModel>() {

    override fun getLayout() = R.layout.user_message_monitoring_exceptions_in_transit_fragment

    private var mTvTitle: TextView?=null
    private var mTvMessage: TextView?=null
    private var mTvOption: TextView?=null
    private var mTvOption2: TextView?=null
    /**
     * Starts as a default RspTipsDetail and is replaced only when the argument parses to a
     * non-null object; the click handlers read it at tap time, not at setup.
     */
    private var detail: RspTipsDetail = RspTipsDetail()

    override fun initData() {

    }

    override fun bindView(v: View, s: Bundle?) {
        initView(v)
        // Runs after initView so detail already holds the parsed ids; when the argument is empty
        // or fails to parse, the default detail's ids are sent instead.
        viewModel?.replyAndNoReply(ReqReplyAndNoReply("1", detail.businessId ,detail.informTemplateId))
    }

    private fun initView(view: View) {
        mTvTitle = view.findViewById(com.zalravo.comm.R.id.tv_title)
        mTvMessage = view.findViewById(com.zalravo.comm.R.id.tv_message)
        mTvOption = view.findViewById(R.id.tv_option)
        mTvOption?.setOnClickListener {
            // 反馈异常
            FeedbackAbnormalActivity.start(this,detail.businessId,detail.informTemplateId)
        }
        mTvOption2= view.findViewById(R.id.tv_option_2)
        mTvOption2?.setOnClickListener {

            // Nothing happens when the fragment has no context, and the location fix is requested
            // only after PermissionUtil reports that the permission is held.
            context?.let {
                PermissionUtil.location(it, object : PermissionCallBack() {
                    override fun onHasPermission() {
                        LocationUtil.getSingleLocationClient(
                                context,
                                AMapLocationListener { aMapLocation ->

                                    if (aMapLocation != null && aMapLocation.errorCode == 0) {
                                        // errorCode 0 is the AMap success case; the coordinates
                                        // are sent as strings and the address is passed as the
                                        // model's address argument.
                                        val latitude = "" + aMapLocation.latitude.toString()
                                        val longitude = "" + aMapLocation.longitude.toString()
                                        val poiName = aMapLocation.address

                                        viewModel?.saveCoordinate(latitude = latitude, longitude = longitude, poiName)

                                    } else {
                                        // A null location or any non-zero errorCode ends here with
                                        // a retry prompt and no request is sent.
                                        showDialogToast("打卡失败\n请检查网络或GPS是否开启，重新打卡")
                                    }
                                })
                    }
                })
            }
        }
        val json = arguments?.getString("data")
        // With a null or empty argument the title and message stay unset and the service below is
        // not started.
        if (!TextUtils.isEmpty(json)) {
            val tipsDetail = JsonUtil.toJsonObject(json, RspTipsDetail::class.java)
            if (tipsDetail != null) {
                detail = tipsDetail
            }
            // Still set when parsing returned null, using the default detail's fields.
            mTvTitle?.text = detail.informAppTitle

            val msg: String = detail.informAppContent

	        // 将消息中的电话号码替换为可点击拨打的文本
	        val split = msg.split("0123-45670000")
	        // split removes every occurrence of the number, and the loop puts a span back before
	        // each piece after the first: "A <number> B" splits into ["A ", " B"] and is rebuilt
	        // as "A " + span + " B". Text that does not contain the number gives a single piece
	        // and no span.
	        val builder = SpannableStringBuilder()
	        split.forEachIndexed { index, it ->
		        if (index > 0) {
			        val span = SpannableString("0123-45670000")
			        span.setSpan(object : ClickableSpan() {
				        override fun onClick(widget: View) {
					        PhoneUtil.callPhone(widget.context, "0123-45670000")
				        }
				        override fun updateDrawState(ds: TextPaint) {
					        // Turns off the underline; the colour comes from the
					        // ForegroundColorSpan added next, not from the default link style.
					        ds.isUnderlineText = false
				        }
			        }, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			        span.setSpan(ForegroundColorSpan(Color.parseColor("#FF5086FC")), 0, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
			        builder.append(span)
		        }
		        builder.append(it)
	        }
	        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan,
	        // so the number would not be callable.
	        mTvMessage?.movementMethod = LinkMovementMethod.getInstance()
	        mTvMessage?.text = builder
	        // Started only on the non-empty-argument path, once each time the view is created.
	        SaveCoordinateLocationServer(context).start()
        }
    }
}
