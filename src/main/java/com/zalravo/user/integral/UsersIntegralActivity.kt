/*
 * Shows the user's points screen: avatar and name, the total and soon-to-expire points, a sign-in
 * cycle grid with a lucky-draw entry, and a task list split into sections. onCreate inflates the
 * layout, wires the views and listeners, and asks for sign-in data only when the logged-in user is
 * not a primary carrier. onResume and pull-to-refresh both go through onRefresh, which starts four
 * model queries. The @LiveDataMatch handlers then fill the views and stop the refresh spinner.
 * Taps on tasks are routed by task code to other screens, and each route also logs an event tagged
 * with userId.
 */
package com.zalravo.user.integral

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.jaeger.library.StatusBarUtil
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.wbtech.ums.UmsAgent
import com.zalravo.certificate.UserAuthentActivity
import com.zalravo.certificate.vehiclemanage.carrier.CarrierNewVehicleActivity
import com.zalravo.comm.CommServer
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.home.HomeActivity
import com.zalravo.plugin.wisdom.bank.WisdomAddPersonBankActivity
import com.zalravo.plugin.wisdom.home.WisdomRechargeActivity
import com.zalravo.user.activities.UserH5ActivityActivity
import com.zalravo.user.evaluate.EvaluateManagerActivity
import com.zalravo.user.integral.adapter.IntegralTasksAdapter
import com.zalravo.user.integral.dialog.UserIntegralSignInDialog
import com.zalravo.user.integral.req.ItemType
import com.zalravo.user.integral.req.PageListIntegral
import com.zalravo.user.integral.req.RspIntegralTask
import com.zalravo.user.integral.req.SignCycle
import com.zalravo.user.integral.req.SignGuideList
import com.zalravo.user.integral.req.UserSign
import com.zalravo.user.invitation.InvitationRegistrationActivity
import com.zalravo.user.message.UserMessageMainActivityV3
import com.obnovan.minials.R

import java.util.ArrayList
import java.util.Date

/**
 * 积分
 */
class UsersIntegralActivity : AbstractLifecycleActivity<IntegralModel>(), OnRefreshListener, View.OnClickListener {

    /**
     * Kept as a Lazy object rather than a delegated property, so every use reads `.value`. The
     * adapter is first built in initView when it is attached to the grid.
     */
    private val userSignInAdapter = lazy { UserSignInAdapter() }

    private val integralTasksAdapter = lazy { IntegralTasksAdapter() }

    /**
     * All views are looked up lazily by id, so none may be touched before setContentView in
     * onCreate has inflated the layout.
     */
    private val mAppToolber: AppToolber by lazy { findViewById<AppToolber>(com.zalravo.comm.widget.R.id.appToolber) }
    private val ivHead: ImageView by lazy { findViewById<ImageView>(R.id.iv_head) }
    private val signInRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.sign_in_recyclerView) }
    private val taskRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.task_recyclerView) }
    private val swipeToLoadLayout: SwipeToLoadLayout by lazy { findViewById<SwipeToLoadLayout>(R.id.swipe_to_load_layout) }
    private val tvRewardTime: TextView by lazy { findViewById<TextView>(R.id.tv_reward_time) }
    private val tvSignInValue: TextView by lazy { findViewById<TextView>(R.id.tv_sign_in_value) }
    private val tvSignInDes: TextView by lazy { findViewById<TextView>(R.id.tv_sing_in_des) }
    /**
     * Set from the latest sign-cycle response. The reward-time click reads it to open the draw
     * page, so it stays empty until that response arrives.
     */
    var activityId: String = ""
    private val tvName: TextView by lazy { findViewById<TextView>(com.zalravo.comm.R.id.tv_name) }
    private val tvIntegral: TextView by lazy { findViewById<TextView>(R.id.tv_integral) }
    private val tvExpire: TextView by lazy { findViewById<TextView>(com.example.liblease.R.id.tv_expire) }
    private val llSign: LinearLayout by lazy { findViewById<LinearLayout>(R.id.llSign) }

    /**
     * Filled only for users who are not primary carriers. It is the id passed with every
     * task-click event.
     */
    private var userId = ""

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UsersIntegralActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_integral_activity)
        initView()
        initListener()
        // With no login nothing is requested and userId keeps its initial value. Primary carriers
        // skip the sign-in request as well.
        CommServer.getUserServer().login?.let {
            if (!it.relation.isPrimaryCarrier) {
                viewModel?.userSignIntegral()
                userId = it.userId
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the full reload each time the screen comes to the front, including right after
        // onCreate. onCreate therefore does not query the page data itself.
        onRefresh()
    }

    private fun initView() {
        // The toolbar's right button opens the points-rule page in the web screen.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, mAppToolber)
        swipeToLoadLayout.setOnRefreshListener(this)
        mAppToolber.setRightOnClickListener {
            X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl("mms-app/h5/memberPointRule"))
        }
        signInRecyclerView.apply {
            // The sign-in grid has four columns; the span lookup below sets how wide each cell is.
            layoutManager = GridLayoutManager(this@UsersIntegralActivity, 4)
            addItemDecoration(CommItemGirdDecoration(ResUtil.dp2px(5f)))
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            isFocusable = false
            adapter = userSignInAdapter.value
        }
        taskRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@UsersIntegralActivity)
            addItemDecoration(CommItemGirdDecoration(ResUtil.dp2px(5f)))
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            isFocusable = false
            adapter = integralTasksAdapter.value
        }
        // Item 6 spans two of the four columns. With seven items, positions 0–3 fill the first row
        // and 4, 5 and 6 (two spans) fill the second, so both rows come out full.
        userSignInAdapter.value.setSpanSizeLookup { gridLayoutManager, position ->
            if (position == 6) {
                2
            } else {
                1
            }
        }
        tvIntegral.setOnClickListener(this)
        findViewById<View>(R.id.iv_jh).setOnClickListener(this)
    }

    private fun initListener() {
        tvRewardTime.setOnClickListener(this)
        tvSignInDes.setOnClickListener(this)
        // Rows are RspIntegralTask objects whose itemTypes was set in onQueryTaskSuccess. Header
        // rows match neither branch below, so tapping them does nothing.
        integralTasksAdapter.value.setOnItemChildClickListener { adapter, view, position ->
            val item = (adapter.getItem(position) as RspIntegralTask)
            // 新手任务：按任务编码跳转并上报埋点
            if (item.itemTypes == ItemType.HAND_TASK.type) {
                // Task codes not listed here are ignored. "225956" and "827598" both open the same
                // authentication screen and log the same event name.
                when (item.taskCode) {
                    "225956" -> {
                        UserAuthentActivity.start(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task9", userId)
                    }
                    "321589" -> {
                        CarrierNewVehicleActivity.start(this@UsersIntegralActivity, "1")
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task10", userId)
                    }
                    // 添加银行卡
                    "333409" -> {
                        WisdomAddPersonBankActivity.startContentUI(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task11", userId)
                    }
                    "827598" -> {
                        UserAuthentActivity.start(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task9", userId)
                    }
                    "930620" -> {
                        HomeActivity.jumpToRouteFragment(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task12", userId)
                    }
                }
            }
            // 每日任务：已完成的不再跳转
            if (item.itemTypes == ItemType.DAY_TASK.type) {
                if (item.completed == 1) {
                    return@setOnItemChildClickListener
                }
                // Several codes open the order tab through jumpToOrder and differ only in the
                // event name logged.
                when (item.taskCode) {
                    "126520" -> {
                        //邀请好友
                        InvitationRegistrationActivity.start(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task8", userId)
                    }
                    "281774" -> {
                        HomeActivity.jumpToOrder(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task4", userId)
                    }
                    "415293" -> {
                        HomeActivity.jumpToOrder(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task7", userId)
                    }
                    "487442" -> {
                        HomeActivity.jumpToOrder(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task1", userId)
                    }
                    "581161" -> {
                        HomeActivity.jumpToOrder(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task5", userId)
                    }
                    // 点击充值
                    "664508" -> {
                        WisdomRechargeActivity.startContentUI(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task3", userId)
                    }
                    "691849" -> {
                        UserMessageMainActivityV3.start(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task6", userId)
                    }
                    // 评价运单
                    "963071" -> {
                        EvaluateManagerActivity.start(this@UsersIntegralActivity)
                        UmsAgent.onEvent(this@UsersIntegralActivity, "mine_points_task2", userId)
                    }
                }
            }
        }
    }

    @LiveDataMatch
    fun onUserInfo(user: EUser) {
        // Without a head picture the default avatar is set directly. Otherwise the image loads as
        // a circle and shows that same default while loading or on error.
        if (TextUtils.isEmpty(user.userHeadPic)) {
            ivHead.setImageResource(com.zalravo.comm.R.drawable.base_user_def)
        } else {
            ImgUtil.loadUrl(ivHead, HttpURLConfig.getUrlImage(user.userHeadPic), Options.creator()
                    .setCircle(true)
                    .setError(com.zalravo.comm.R.drawable.base_user_def)
                    .setPlaceholder(com.zalravo.comm.R.drawable.base_user_def)
            )
        }
        // Falls back from member name to a masked mobile number, then to the user name. The mask
        // keeps characters 0–2 and 7–10, so "13812345678" shows as "138****5678".
        tvName.text = if (!TextUtils.isEmpty(user.memberName)) user.memberName else
            if (!TextUtils.isEmpty(user.mobile)) "${user.mobile.substring(0, 3)}****${user.mobile.substring(7, 11)}" else user.userName
    }

    @LiveDataMatch
    fun onPageData(page: PageList<EIntegral>) {
        // This handler only stops the refresh spinner; the page entries are not shown on this
        // screen.
        swipeToLoadLayout.isRefreshing = false
    }

    @LiveDataMatch
    fun onPageScoreSuccess(data: IntegralScore) {
        swipeToLoadLayout.isRefreshing = false
        // The total is drawn larger (18 dip) and coloured. Both spans end exclusively at the
        // number's end, so the appended "  积分" keeps the default style.
        val builder = SpannableStringBuilder()
        val ssb = SpannableString(data.totalIntegral)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF602E"))
        ssb.setSpan(foregroundColorSpan, 0, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val textSize = AbsoluteSizeSpan(18, true)
        ssb.setSpan(textSize, 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(ssb)
        builder.append("  积分")
        tvIntegral.text = builder
        // The expiry line is shown only when the value is neither empty nor "0". For example,
        // "120" displays "您有120积分即将过期".
        if (data.willExpireIntegral.isNotEmpty() && data.willExpireIntegral != "0") {
            tvExpire.text = "您有${data.willExpireIntegral}积分即将过期"
            tvExpire.visibility = View.VISIBLE
        } else {
            tvExpire.visibility = View.GONE
        }
    }

    override fun onRefresh() {
        // Loads the first page of records, the full score data, the sign-in cycle and the task
        // lists. Each result comes back to its own handler.
        viewModel?.queryPage(1)
        viewModel?.queryAllPage()
        viewModel?.querySignCycleList()
        viewModel?.queryTask()
    }

    @LiveDataMatch(tag = "新手任务和每日任务")
    fun onQueryTaskSuccess(task: PageListIntegral<RspIntegralTask>) {
        // Builds one flat list: a header row goes before each non-empty group, and every task is
        // tagged with its group's type. Two new-user tasks and three daily tasks give seven rows:
        // header, 2 tasks, header, 3 tasks.
        val data = ArrayList<RspIntegralTask>()
        if (task.handTask.size > 0) {
            val header = RspIntegralTask()
            header.itemTypes = ItemType.HEADER.type
            header.taskName = "新手任务"
            data.add(header)
        }
        for (rspIntegralTask in task.handTask) {
            rspIntegralTask.itemTypes = ItemType.HAND_TASK.type
            data.add(rspIntegralTask)
        }

        if (task.dayTask.size > 0) {
            val header = RspIntegralTask()
            header.itemTypes = ItemType.HEADER.type
            header.taskName = "每日任务"
            data.add(header)
        }
        for (rspIntegralTask in task.dayTask) {
            rspIntegralTask.itemTypes = ItemType.DAY_TASK.type
            data.add(rspIntegralTask)
        }
        // Replaces the whole task list, so a refresh never appends duplicates.
        integralTasksAdapter.value.setNewData(data)
    }

    @LiveDataMatch(tag = "签到弹窗")
    fun onUserSignIntegral(data: UserSign) {
        // onSignOk has nothing to do. The draw button uses the activityId from this UserSign, not
        // the field that the sign-cycle response sets.
        UserIntegralSignInDialog().setUserSignData(data).setUserSignListener(object : UserIntegralSignInDialog.OnUserSignListener{
            override fun onSignOk() {
            }

            override fun onLuckDraw() {
                //跳转抽奖
                UserH5ActivityActivity.start(this@UsersIntegralActivity, data.activityId, "")
            }
        }).show(this)
    }

    @LiveDataMatch(tag = "抽奖列表")
    fun onQuerySignCycleListSuccess(list: BaseRsp<SignGuideList<SignCycle>>) {
        // 签到列表和抽奖列表
        list.data?.let {
            // A resultCode of "UNCERTIFIED" hides the whole sign-in block; any other code shows
            // it.
            llSign.visibility = if (it.resultCode == "UNCERTIFIED"){
                View.GONE
            }else{
                View.VISIBLE
            }
            activityId = it.activityId ?: ""
            // Replaces the grid's items with the cycle days from this response.
            userSignInAdapter.value.setNewData(it.signGuideList)
            // A missing or non-numeric count counts as 0. A count of "3" shows "抽奖3次", while 0
            // shows "去抽奖".
            val luckDrawTimes = it.luckyDrawTimes?.toIntOrNull() ?: 0
            // The draw button appears only when the response carries an activity id.
            if (!TextUtils.isEmpty(activityId)) {
                tvRewardTime.visibility = View.VISIBLE
                if (luckDrawTimes > 0) {
                    tvRewardTime.text = "抽奖${luckDrawTimes}次"
                } else {
                    tvRewardTime.text = "去抽奖"
                }
            } else {
                tvRewardTime.visibility = View.GONE
            }
            // With 3 days signed out of a 7-day cycle, this sets "(3/7)".
            tvSignInValue.text = "(${it.actualSignDay}/${it.cycleDays})"
            val builder = SpannableStringBuilder()
            // Rebuilt from the text just set, so the colour span below can be laid over the
            // sign-in count.
            val ssb = SpannableString(tvSignInValue.text.toString().trim())
            val foregroundColorSpan1 = ForegroundColorSpan(Color.parseColor("#FF6A69"))
            // The whole sign-in count after "(" is coloured: "(3/7)" colours "3", and "(12/30)"
            // colours "12".
            ssb.setSpan(foregroundColorSpan1, 1, 1 + "${it.actualSignDay}".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(ssb)
            tvSignInValue.text = builder
        }
    }

    /**
     * Taps on the points total, the draw button, the exchange icon and the sign-in description are
     * all routed here by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_integral -> UserIntegralListActivity.start(this)
            R.id.tv_reward_time -> UserH5ActivityActivity.start(this, activityId, "")
            R.id.iv_jh -> {
                // The current time goes into the store URL as `_t`, so each open requests a
                // different URL.
                val timeStamp: Long = Date().time
                UserIntegralWebActivity.start(this, "${HttpURLConfig.getWebUrl()}form_h5/jfstore/index.html?_t=$timeStamp#/storeIndex")
                // Reads the user id straight from the login, so this event carries an id even when
                // the userId field was never set.
                UmsAgent.onEvent(this, "mine_points_exchange1", CommServer.getUserServer()?.login?.userId)
            }
            R.id.tv_sing_in_des -> X5WebActivity.start(this, HttpURLConfig.getWebUrl() + "form_h5/documents/signInRules.html", "签到规则")
        }
    }
}
