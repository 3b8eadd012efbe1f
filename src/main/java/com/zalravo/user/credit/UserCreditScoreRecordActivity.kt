/*
 * Lists credit score records in a pull-to-refresh list below a header of summary figures. bindView
 * gives the SwipeRefreshMoreLayout its adapter, empty view and a load listener that forwards the
 * listener's Int to viewModel.queryData. It then calls onAutoRefresh to start the first load.
 * onQuerySuccess hands each page to the layout and fills four header fields from the same
 * response. onQueryError shows the message and marks the load as failed. initStatus and initData
 * are empty, so in this class loading begins only from bindView.
 */
package com.zalravo.user.credit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.jaeger.library.StatusBarUtil
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.user.credit.adapter.UserCreditScoreRecordAdapter
import com.zalravo.user.credit.model.UserCreditScoreRecordModel
import com.zalravo.user.credit.req.RspCreditPageList
import com.zalravo.user.credit.req.RspUserCreditScoreRecord

import kotlin.jvm.JvmStatic

class UserCreditScoreRecordActivity : BaseActivity<UserCreditScoreRecordModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, UserCreditScoreRecordActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Lazy lookups, first touched in bindView.
     */
    private val refreshMoreLayout: SwipeRefreshMoreLayout by lazy { findViewById<SwipeRefreshMoreLayout>(com.zalravo.comm.R.id.swipe_refresh_more_layout) }
    private val appToolbar: AppToolber by lazy { findViewById<AppToolber>(com.obnovan.minials.R.id.appToolbar) }
    private val tvCompleteCount: TextView by lazy { findViewById<TextView>(com.obnovan.minials.R.id.tv_complete_count) }
    private val tvPickCount: TextView by lazy { findViewById<TextView>(com.obnovan.minials.R.id.tv_pick_count) }
    private val tvViolateCount: TextView by lazy { findViewById<TextView>(com.obnovan.minials.R.id.tv_violate_count) }
    private val tvPercent: TextView by lazy { findViewById<TextView>(com.obnovan.minials.R.id.tv_percent) }

    override fun getLayout() = com.obnovan.minials.R.layout.user_credit_score_record_activity

    override fun bindView(bundle: Bundle?) {
        // The status bar becomes transparent, with appToolbar passed as the view the library
        // adjusts for it.
        StatusBarUtil.setTransparentForImageView(this, appToolbar)

        // Built once and handed to setEmptyView below.
        val commEmptyView = CommEmptyView.creator(
            this,
            com.zalravo.comm.R.drawable.base_list_empty_ic_def, "暂无数据"
        )
        refreshMoreLayout.apply {
            setAdapter(UserCreditScoreRecordAdapter(), false)
            setEmptyView(commEmptyView)
            setOnLoadListener2(object : OnLoadingListener2 {
                // This listener is the only route to queryData in this class. It passes the Int
                // through unchanged.
                override fun onLoadUI(i: Int) {
                    viewModel?.queryData(i)
                }
            })
            // Called after the listener is attached, so the first load reaches queryData.
            onAutoRefresh()
        }
    }

    /**
     * Left empty. The status bar is handled in bindView instead.
     */
    override fun initStatus() {
    }

    override fun initData() {

    }

    @LiveDataMatch
    fun onQuerySuccess(data: RspCreditPageList<RspUserCreditScoreRecord>?) {
        // The page goes to the layout even when null. A null response leaves the header text as it
        // was.
        refreshMoreLayout.onRefreshCompale(data)
        data?.let {
            // Each count gets a 次 suffix, so succ_order_cnt_12m = 5 shows "5次". keep_promise_rate
            // is shown as is.
            tvCompleteCount.text = "${it.succ_order_cnt_12m}次"
            tvPickCount.text = "${it.delist_num_1m}次"
            tvViolateCount.text = "${it.driver_breach_cnt_1m}次"
            tvPercent.text = it.keep_promise_rate
        }
    }

    @LiveDataMatch
    fun onQueryError(errorMsg: String) {
        showDialogToast(errorMsg)
        // onLoadMoreFail is called for every error reported here, whichever load failed.
        refreshMoreLayout.onLoadMoreFail()
    }
}
