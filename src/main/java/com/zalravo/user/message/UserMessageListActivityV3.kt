/*
 * Shows a paged list of notification messages of one type, lets the user mark all of that type as
 * read, accept or reject friend requests in place, and open the history screen. start or
 * buildIntent put a title and a type int into the intent, and the lazy fields read them back.
 * bindView wires the toolbar and the list, and initData starts the first refresh. Page loads go to
 * viewModel.tipsInfo, and results come back through the @LiveDataMatch methods. The adapter's data
 * is shared state: onTipsInfo shows or hides the toolbar action and history button based on it,
 * and onHandleInformSuccess edits its items directly.
 */
package com.zalravo.user.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.wisdom.bank.WisdomFamilyAddBankApplyActivity
import com.zalravo.user.message.adapter.UserMessageListAdapterV3
import com.zalravo.user.message.adapter.UserMessageListListenerV3
import com.zalravo.user.message.model.UserMessageListModelV3
import com.zalravo.user.message.model.UserMessageType
import com.zalravo.user.message.model.entity.EventRefreshMessageList
import com.zalravo.user.message.model.req.ReqHandleInform
import com.zalravo.user.message.model.req.RspTipsInfoNew

/**
 * 消息列表
 */
class UserMessageListActivityV3 : BaseActivity<UserMessageListModelV3>() {

    /**
     * Keys shared by start and buildIntent and read back by titleText and type; the message type
     * travels as its int value, not the enum.
     */
    companion object {
        private const val EXTRA_TITLE_STRING = "extra_title_string"
        private const val EXTRA_MESSAGE_TYPE_INT = "extra_message_type_int"

        @JvmStatic
        fun start(activity: Activity?, title: String, type: UserMessageType) {
            activity?.let {
                val intent = Intent(it, UserMessageListActivityV3::class.java)
                intent.putExtra(EXTRA_TITLE_STRING, title)
                intent.putExtra(EXTRA_MESSAGE_TYPE_INT, type.type)
                it.startActivity(intent)
            }
        }

        @JvmStatic
        fun buildIntent(context: Context, title: String, type: UserMessageType): Intent {
            val intent = Intent(context, UserMessageListActivityV3::class.java)
            intent.putExtra(EXTRA_TITLE_STRING, title)
            intent.putExtra(EXTRA_MESSAGE_TYPE_INT, type.type)
            return intent
        }
    }


    /**
     * Each lazy lookup runs on first access, so the content view from getLayout must be in place
     * before any of these is read.
     */
    private val appToolbar: AppToolber by lazy { findViewById(com.zalravo.comm.widget.R.id.appToolber) }

    private val swipeRefreshMoreLayout: SwipeRefreshMoreLayout by lazy { findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout) }
    private val btnHistory: View by lazy { findViewById(com.obnovan.minials.R.id.btn_history) }

    /**
     * The single adapter holds the loaded items; onTipsInfo reads its size and
     * onHandleInformSuccess changes its items in place.
     */
    private val adapter = UserMessageListAdapterV3()

    // 传递过来的title
    private val titleText: String by lazy { intent.getStringExtra(EXTRA_TITLE_STRING) ?: "通知" }

    // 传递过来的消息Type
    internal val type by lazy {
        // A missing extra falls back to the int of 系统消息, and the int is then mapped back through
        // UserMessageType.get.
        UserMessageType.get(
            intent.getIntExtra(
                EXTRA_MESSAGE_TYPE_INT,
                UserMessageType.系统消息.type
            )
        )
    }

    override fun getLayout() = com.obnovan.minials.R.layout.user_message_list_activity

    /**
     * The history button opens the history screen for the same message type this list shows.
     */
    override fun bindView(bundle: Bundle?) {
        initToolBar()
        initList()
        btnHistory.setOnClickListener {
            UserMessageHistoryActivityV3.start(this, type)
        }
    }

    /**
     * Asks the refresh layout for a refresh; its page loads reach viewModel.tipsInfo through the
     * listener set in initList.
     */
    override fun initData() {
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    private fun initToolBar() {
        appToolbar.setTitle(titleText)
        // The right toolbar action asks for confirmation ("mark all messages as read?") before
        // calling readTipsByType, whose result arrives in onReadTipsByTypeSuccess.
        appToolbar.setRightOnClickListener {
            val dialogBuilder = DialogBuilder()
            dialogBuilder.setMessage("确认标记全部消息为已读吗？")
            dialogBuilder.setOkListener { dialog, _ ->
                dialog.dismiss()
                viewModel?.readTipsByType(type)
            }
            showDialog(dialogBuilder)
        }
        // Both the mark-all action and the history button start hidden; onTipsInfo shows them only
        // while the adapter has items.
        ViewUtil.setVisible(appToolbar.tvRight, false)
        ViewUtil.setVisible(btnHistory, false)
    }

    private fun initList() {
        // Inflated without a parent, so the layout params are set here to fill the list area.
        val emptyView = LayoutInflater.from(this)
            .inflate(com.obnovan.minials.R.layout.message_recycler_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The empty text reads "no related messages in the last month"; the history link below
        // opens the same screen as btnHistory.
        emptyView.findViewById<TextView>(com.zalravo.comm.R.id.tv_message)?.run {
            text = "近一个月没有相关消息"
        }
        emptyView.findViewById<TextView>(com.obnovan.minials.R.id.tv_history).setOnClickListener {
            UserMessageHistoryActivityV3.start(this, type)
        }
        swipeRefreshMoreLayout.let {
            it.setAdapter(adapter, true)
            it.addItemDecorationSize(ResUtil.dp2px(8f))

            it.setEmptyView(emptyView)
            // The listener reports the item and whether it was accepted. Both branches confirm
            // first, then send ReqHandleInform with the item's messageId as informId and
            // operateType "0". dealState is "1" for accept and "2" for reject.
            it.addOnItemListener(UserMessageListListenerV3 { item: RspTipsInfoNew, isAgree: Boolean ->
                if (isAgree) {
                    // 同意 二次弹框
                    val dialogBuilder = DialogBuilder()
                    dialogBuilder.setMessage("确认接受该用户的好友请求吗？")
                    dialogBuilder.setOkListener { dialog, _ ->
                        dialog.dismiss()
                        val req = ReqHandleInform(informId = item.messageId, dealState = "1", operateType = "0")
                        viewModel?.handleInform(req)
                    }
                    showDialog(dialogBuilder)
                } else {
                    // 拒绝 二次弹框
                    val dialogBuilder = DialogBuilder()
                    dialogBuilder.setMessage("确认拒绝该用户的好友请求吗？")
                    dialogBuilder.setOkListener { dialog, _ ->
                        dialog.dismiss()
                        val req = ReqHandleInform(informId = item.messageId, dealState = "2", operateType = "0")
                        viewModel?.handleInform(req)
                    }
                    showDialog(dialogBuilder)
                }
            })
            // Every page request from the layout goes to tipsInfo with this screen's type and the
            // given page number.
            it.setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(page: Int) {
                    viewModel?.tipsInfo(page, type)
                }
            })
        }
    }

    @RxBusEvent(from = "添加亲人卡被拒绝 重新申请")
    fun onRxWisdomApplyRelativeRefused(data: String) {
        // Any string posted for this event arrives here, but only the exact value
        // "WisdomApplyRelativeRefused" calls haveRelative; its result lands in
        // onHaveRelativeSuccess.
        if (TextUtils.equals("WisdomApplyRelativeRefused", data)) {
            viewModel?.haveRelative()
        }
    }

    /**
     * On success, resultMsg is shown in an info dialog. On failure, resultCode is checked before
     * code: "0002" calls applyRelative(false) and "0003" calls applyRelative(true). Otherwise,
     * code "200" shows resultMsg and anything else shows msg. For example, code "200" with
     * resultCode "0003" still opens applyRelative(true).
     */
    @LiveDataMatch
    fun onHaveRelativeSuccess(data: BaseRsp<ResultData>){
        if (data.success()) {
            commDialog(data.data?.resultMsg)
        } else {
            when {
                TextUtils.equals("0002", data.data?.resultCode) -> {
                    applyRelative(false)
                }
                TextUtils.equals("0003", data.data?.resultCode) -> {
                    applyRelative(true)
                }
                TextUtils.equals("200", data.code) -> {
                    commDialog(data.data?.resultMsg)
                }
                else -> {
                    commDialog(data.msg)
                }
            }
        }
    }



    /**
     * A single-button info dialog titled "温馨提示"; OK only dismisses it. msg may be null when the
     * response has no data.
     */
    private fun commDialog(msg: String?) {
        val builder = DialogBuilder()
        builder.setTitle("温馨提示")
            .setHideCancel(true)
            .setGravity(Gravity.CENTER)
            .setOKTextColor("知道了", com.zalravo.comm.R.color.text_blue)
            .setOkListener { dialog, _ ->
                dialog.dismiss()
            }.setMessage(msg)
        showDialog(builder)
    }

    /**
     * Builds a coloured list of the materials required before opening the bank apply screen. Each
     * segment gets one colour span over its full length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text added
     * at a segment's edges from taking that segment's colour.
     */
    private fun applyRelative(hasApply: Boolean) {
        val spannableStringBuilder = SpannableStringBuilder()
        val spannableString1 =
            SpannableString("添加亲人银行卡申请需要以下材料：\n")
        spannableString1.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            spannableString1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val spannableString2 =
            SpannableString("1、直系亲属关系证明：")
        spannableString2.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            0,
            spannableString2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val spannableString3 =
            SpannableString("包括但不限于户口本、结婚证、出生证明、有居委会及以上机构盖章的关系证明\n")
        spannableString3.setSpan(
            ForegroundColorSpan(Color.parseColor("#FB6B40")),
            0,
            spannableString3.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val spannableString4 =
            SpannableString("2、身份证正反面：")
        spannableString4.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            0,
            spannableString4.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val spannableString5 =
            SpannableString("收款人与注册人本人的身份证正反面照片\n")
        spannableString5.setSpan(
            ForegroundColorSpan(Color.parseColor("#FB6B40")),
            0,
            spannableString5.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val spannableString6 =
            SpannableString("3、银行卡：需提现亲属银行卡正面照片。")
        spannableString6.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            0,
            spannableString6.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // In this order the message reads as an intro line followed by three numbered items, each
        // a label and then its detail. Line breaks come from the newlines inside the segments.
        spannableStringBuilder.append(spannableString1)
        spannableStringBuilder.append(spannableString2)
        spannableStringBuilder.append(spannableString3)
        spannableStringBuilder.append(spannableString4)
        spannableStringBuilder.append(spannableString5)
        spannableStringBuilder.append(spannableString6)

        // Left gravity suits the multi-line list. OK dismisses the dialog and then opens
        // WisdomFamilyAddBankApplyActivity, passing hasApply through unchanged.
        val builder = DialogBuilder()
        builder.setTitle("温馨提示")
            .setHideCancel(true)
            .setOKTextColor("我知道了", com.zalravo.comm.R.color.text_blue)
            .setOkListener { dialog, _ ->
                dialog.dismiss()
                WisdomFamilyAddBankApplyActivity.startUI(this,hasApply)
            }.setGravity(Gravity.LEFT)
            .setMessage(spannableStringBuilder)
        showDialog(builder)
    }

    @LiveDataMatch
    fun onTipsInfo(data: PageList<RspTipsInfoNew>) {
        // Visibility is checked only after the page is handed to the layout, so it reads the
        // adapter's data as it stands after that call.
        swipeRefreshMoreLayout.onRefreshCompale(data)
        ViewUtil.setVisible(appToolbar.tvRight, adapter.data.isNotEmpty())
        ViewUtil.setVisible(btnHistory, adapter.data.isNotEmpty())
    }

    /**
     * Unlike onHandleInformSuccess, this reloads the whole list from a fresh refresh instead of
     * patching items.
     */
    @LiveDataMatch
    fun onReadTipsByTypeSuccess() {
        // 消息更新 通知首页刷新数量
        RxBusEventManager.postEvent(EventRefreshMessageList())
        // 刷新消息列表
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    /**
     * Updates only the first item whose messageId equals informId, and reviewStatus takes the
     * dealState that was sent ("1" or "2"). If no item matches, nothing changes, but the whole
     * list is still redrawn.
     */
    @LiveDataMatch
    fun onHandleInformSuccess(req: ReqHandleInform) {
        // 刷新本地状态 不需要重新加载
        adapter.data.firstOrNull { it.messageId == req.informId }?.run {
            messageStatus = "1"
            reviewStatus = req.dealState
        }
        adapter.notifyDataSetChanged()
    }

}
