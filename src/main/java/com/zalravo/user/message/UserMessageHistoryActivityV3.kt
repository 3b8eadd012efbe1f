/*
 * Shows the message history for one message type and one month, paged through a swipe-refresh list
 * that asks the view model for each page. The month label is the shared state. initData sets it to
 * the previous month, the month picker overwrites it, and the page loader and mark-all-read both
 * parse it back into a year and month. Friend-request accept or reject and mark-all-read each go
 * through a confirmation dialog before calling the view model. The LiveDataMatch callbacks then
 * either patch the list in place or reload it. An RxBus event starts a relative check whose result
 * picks which info dialog to show.
 */
package com.zalravo.user.message

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.pickerview.TimePickerUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.wisdom.bank.WisdomFamilyAddBankApplyActivity
import com.zalravo.user.message.adapter.UserMessageListAdapterV3
import com.zalravo.user.message.adapter.UserMessageListListenerV3
import com.zalravo.user.message.model.UserMessageHistoryModelV3
import com.zalravo.user.message.model.UserMessageType
import com.zalravo.user.message.model.req.ReqHandleInform
import com.zalravo.user.message.model.req.RspTipsInfoNew
import com.obnovan.minials.R
import java.util.Calendar

class UserMessageHistoryActivityV3 : BaseActivity<UserMessageHistoryModelV3>() {

    companion object {
        /**
         * Intent key under which start stores the int code of the UserMessageType and from which
         * the type field reads it back.
         */
        private const val EXTRA_MESSAGE_TYPE_INT = "extra_message_type_int"

        @JvmStatic
        fun start(activity: Activity?, type: UserMessageType) {
            // A null activity opens nothing.
            if (activity != null) {
                activity.startActivity(Intent(activity, UserMessageHistoryActivityV3::class.java).also {
                    it.putExtra(EXTRA_MESSAGE_TYPE_INT, type.type)
                })
            }
        }
    }

    private val img_back by lazy { findViewById<ImageView>(com.example.liblease.R.id.img_back) }
    private val view_month by lazy { findViewById<View>(R.id.view_month) }
    private val tv_month by lazy { findViewById<TextView>(R.id.tv_month) }
    private val tv_all_read by lazy { findViewById<TextView>(R.id.tv_all_read) }
    private val swipe_refresh_message_history by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_message_history) }

    /**
     * Resolved on first use. If the extra is missing, the code of UserMessageType.系统消息 is used as
     * the default.
     */
    private val type by lazy { UserMessageType.get(intent.getIntExtra(EXTRA_MESSAGE_TYPE_INT, UserMessageType.系统消息.type)) }

    /**
     * Its data list is read by onTipsHistoryInfo to decide whether the mark-all-read button is
     * visible, and it is changed in place by onHandleInformSuccess.
     */
    private val adapter = UserMessageListAdapterV3()

    override fun getLayout(): Int = R.layout.user_message_history_activity_v3

    override fun bindView(savedInstanceState: Bundle?) {
        bindClickEvent(img_back)
        bindClickEvent(view_month)
        bindClickEvent(tv_all_read)

        // Stays hidden until a page result leaves the adapter with at least one item.
        ViewUtil.setVisible(tv_all_read, false)

        initList()
    }

    override fun initData() {
        // Calendar.add moves back into December of the previous year when run in January, so the
        // year shown stays correct.
        val aux = Calendar.getInstance().also {
            it.add(Calendar.MONTH, -1)
        }
        // Calendar.MONTH is zero-based, hence the +1, and the number is not zero-padded. For
        // example, month index 2 gives a label ending in "-3".
        tv_month.text = "${aux.get(Calendar.YEAR)}-${aux.get(Calendar.MONTH) + 1}"

        // The label must be set before this, because the load listener builds its request from the
        // label text.
        swipe_refresh_message_history.onAutoRefresh()
    }

    private fun initList() {
        swipe_refresh_message_history.setAdapter(adapter, true)
        swipe_refresh_message_history.addItemDecorationSize(ResUtil.dp2px(8f))
        swipe_refresh_message_history.setEmptyView(CommEmptyView.creatorDef(this))
        // The two branches differ only in the dialog text and in the second argument of
        // ReqHandleInform. The request is sent only after the user confirms.
        swipe_refresh_message_history.addOnItemListener(UserMessageListListenerV3 { info, isAgree ->
            if (isAgree) {
                DialogBuilder().also {
                    it.setMessage("确认接受该用户的好友请求吗？")
                    it.setOkListener { dialog, _ ->
                        dialog.dismiss()
                        viewModel?.handleInform(ReqHandleInform(info.messageId, "1", null, null, "0"))
                    }
                    showDialog(it)
                }
            } else {
                DialogBuilder().also {
                    it.setMessage("确认拒绝该用户的好友请求吗？")
                    it.setOkListener { dialog, _ ->
                        dialog.dismiss()
                        viewModel?.handleInform(ReqHandleInform(info.messageId, "2", null, null, "0"))
                    }
                    showDialog(it)
                }
            }
        })
        // If the label cannot be parsed with the "yyyy-MM" pattern, this falls back to the
        // previous month, the same default that initData writes.
        swipe_refresh_message_history.setOnLoadListener2 { page ->
            val calendar = StringUtil.toCalendar(tv_month.text.toString(), "yyyy-MM") ?: Calendar.getInstance().also {
                it.add(Calendar.MONTH, -1)
            }
            val year = calendar.get(Calendar.YEAR)
            // Converts the zero-based Calendar month back to the 1-based number sent to
            // tipsHistoryInfo.
            val month = calendar.get(Calendar.MONTH) + 1
            viewModel?.tipsHistoryInfo(page, type, year.toString(), month.toString())
        }
    }

    protected override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            com.example.liblease.R.id.img_back -> finish()
            R.id.view_month -> {
                // Seeds the picker with the month now shown, or the previous month if the label
                // does not parse.
                val aux = StringUtil.toCalendar(tv_month.text.toString(), "yyyy-MM")
                    ?: Calendar.getInstance().also {
                        it.add(Calendar.MONTH, -1)
                    }
                TimePickerUtil.showMonth(this, "筛选信息时间", aux.timeInMillis) { year, month ->
                    tv_month.text = "$year-$month"
                    swipe_refresh_message_history.onAutoRefresh()
                }
            }
            R.id.tv_all_read -> {
                DialogBuilder().also {
                    it.setMessage("确认标记全部消息为已读吗？")
                    it.setOkListener { dialog, _ ->
                        dialog.dismiss()
                        // Uses the same parsing and fallback as the load listener, so
                        // mark-all-read targets the month whose messages are listed.
                        val calendar = StringUtil.toCalendar(tv_month.text.toString(), "yyyy-MM") ?: Calendar.getInstance().also {
                            it.add(Calendar.MONTH, -1)
                        }
                        val year = calendar.get(Calendar.YEAR)
                        val month = calendar.get(Calendar.MONTH) + 1
                        viewModel?.readTipsByType(type, year.toString(), month.toString())
                    }
                    showDialog(it)
                }
            }
        }
    }

    @RxBusEvent(from = "添加亲人卡被拒绝 重新申请")
    fun onRxWisdomApplyRelativeRefused(data: String) {
        // Any other payload on this event is ignored.
        if (TextUtils.equals("WisdomApplyRelativeRefused", data)) {
            viewModel?.haveRelative()
        }
    }

    @LiveDataMatch
    fun onHaveRelativeSuccess(data: BaseRsp<ResultData>) {
        if (data.success()) {
            commDialog(data.data?.resultMsg)
        } else {
            if (TextUtils.equals("0002", data.data?.resultCode)) {
                applyRelative(false)
            } else if (TextUtils.equals("0003", data.data?.resultCode)) {
                applyRelative(true)
            } else if (TextUtils.equals("200", data.code)) {
                commDialog(data.data?.resultMsg)
            } else {
                commDialog(data.msg)
            }
        }
    }

    /**
     * A single-button notice whose button only closes it. A null message is passed through
     * unchanged.
     */
    private fun commDialog(message: String?) {
        DialogBuilder().also {
            it.setTitle("温馨提示")
                .setHideCancel(true)
                .setGravity(Gravity.CENTER)
                .setOKTextColor("知道了", com.zalravo.comm.R.color.text_blue)
                .setOkListener { dialogInterface, _ -> dialogInterface.dismiss() }

            it.setMessage(message)
            showDialog(it)
        }
    }

    /**
     * isHaveCard does not change the text. It is only forwarded to
     * WisdomFamilyAddBankApplyActivity.startUI when the user confirms.
     */
    private fun applyRelative(isHaveCard: Boolean) {
        val builder = SpannableStringBuilder()

        val text_0 = SpannableString("添加亲人银行卡申请需要以下材料：\n")
        // Each span covers exactly its own segment, and the exclusive flags keep later appended
        // segments from taking on its color.
        text_0.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, text_0.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(text_0)

        val text_1 = SpannableString("1、直系亲属关系证明：")
        text_1.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, text_1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(text_1)

        val text_1_1 = SpannableString("包括但不限于户口本、结婚证、出生证明、有居委会及以上机构盖章的关系证明\n")
        text_1_1.setSpan(ForegroundColorSpan(Color.parseColor("#FB6B40")), 0, text_1_1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(text_1_1)

        val text_2 = SpannableString("2、身份证正反面：")
        text_2.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, text_2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(text_2)

        val text_2_1 = SpannableString("收款人与注册人本人的身份证正反面照片\n")
        text_2_1.setSpan(ForegroundColorSpan(Color.parseColor("#FB6B40")), 0, text_2_1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(text_2_1)

        val text_3 = SpannableString("3、银行卡：需提现亲属银行卡正面照片。")
        text_3.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, text_3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(text_3)

        DialogBuilder().also {
            it.setTitle("温馨提示")
                .setHideCancel(true)
                .setOKTextColor("我知道了", com.zalravo.comm.R.color.text_blue)
                .setOkListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    WisdomFamilyAddBankApplyActivity.startUI(this, isHaveCard)
                }
                .setGravity(Gravity.LEFT)

            it.setMessage(builder)
            showDialog(it)
        }
    }

    @LiveDataMatch
    fun onTipsHistoryInfo(data: PageList<RspTipsInfoNew>?) {
        // The visibility check runs after the list layout has taken in the page, so it reflects
        // the updated adapter data.
        swipe_refresh_message_history.onRefreshCompale(data)
        ViewUtil.setVisible(tv_all_read, !adapter.data.isEmpty())
    }

    @LiveDataMatch
    fun onReadTipsByTypeSuccess() {
        // Reloads the current month so the read states come from the server.
        swipe_refresh_message_history.onAutoRefresh()
    }

    @LiveDataMatch
    fun onHandleInformSuccess(req: ReqHandleInform) {
        // Updates the list locally instead of reloading. The item whose messageId equals informId
        // gets messageStatus "1" and reviewStatus set to the request's dealState. If no item
        // matches, nothing changes, though the adapter is still notified.
        adapter.data.find { it.messageId == req.informId }?.also {
            it.messageStatus = "1"
            it.reviewStatus = req.dealState
        }
        adapter.notifyDataSetChanged()
    }

}
