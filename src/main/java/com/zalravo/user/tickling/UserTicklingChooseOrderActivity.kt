/*
 * Lets the user pick one order for a feedback form and hands it back as the Activity result. The
 * caller's earlier choice arrives under EXTRA_ORDER and is preselected through the adapter's
 * selectData, and a tapped row replaces it. SwipeRefreshMoreLayout drives paging. A refresh,
 * whether from a pull, the search key or initData, asks the view model for page 1. A load-more
 * asks for the page the layout supplies. Both send the trimmed search text, and
 * onGetNetInfoSuccess hands each result back to the layout. 确定 returns the selection under the
 * same key.
 */
package com.zalravo.user.tickling

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.obnovan.minials.R
import com.zalravo.user.tickling.adapter.UserTicklingChooseOrderAdapter
import com.zalravo.user.tickling.model.UserTicklingChooseOrderModel
import com.zalravo.user.tickling.req.RspQueryPromblemFeedbackOrderList

/**
 * 意见反馈--》选择订单: pages the user's orders, filtered by the order number typed in the search
 * box; a tapped row becomes the choice, and 确定 hands it back to the caller.
 */
class UserTicklingChooseOrderActivity : BaseActivity<UserTicklingChooseOrderModel>() {

    companion object {
        /**
         * One key serves both directions, so obtainData can read either the starting Intent or the
         * result Intent.
         */
        private const val EXTRA_ORDER = "order"

        @JvmStatic
        fun start(context: Activity, order: RspQueryPromblemFeedbackOrderList?, requestCode: Int) {
            val intent = Intent(context, UserTicklingChooseOrderActivity::class.java)
            intent.putExtra(EXTRA_ORDER, order)
            // The order is Serializable so it can travel in the Intent. A null order just leaves
            // nothing preselected.
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * The order chosen on this screen, or null when the result carries none.
         */
        @JvmStatic
        fun obtainData(data: Intent?): RspQueryPromblemFeedbackOrderList? {
            // The safe cast also yields null when the extra holds some other type, instead of
            // throwing.
            return data?.getSerializableExtra(EXTRA_ORDER) as? RspQueryPromblemFeedbackOrderList
        }
    }

    private val swipeToLoadLayout by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout) }
    private val edSearch by lazy { findViewById<EditText>(R.id.ed_search) }
    private val tvCommit by lazy { findViewById<TextView>(R.id.tv_commit) }
    private val orderAdapter = UserTicklingChooseOrderAdapter()

    override fun getLayout(): Int = R.layout.user_tickling_choose_order_activity

    override fun bindView(bundle: Bundle?) {
        orderAdapter.selectData = obtainData(intent)
        swipeToLoadLayout.setAdapter(orderAdapter, true)
        swipeToLoadLayout.setEmptyView(CommEmptyView.creatorDef(this))
        swipeToLoadLayout.setOnLoadListener(object : OnLoadingListener {
            override fun onRefreshUI(nowPage: Int) {
                // A refresh always restarts at page 1 with the current search text, so a new
                // search never keeps pages from the old one.
                viewModel?.getNetInfo(1, edSearch.text.toString().trim())
            }

            override fun onLoadMoreUI(nowPage: Int) {
                viewModel?.getNetInfo(nowPage, edSearch.text.toString().trim())
            }
        })
        swipeToLoadLayout.addOnItemListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position) as? RspQueryPromblemFeedbackOrderList ?: return
                orderAdapter.selectData = item
                // This rebinds every row, so the previous selection is redrawn along with the new
                // one.
                orderAdapter.notifyDataSetChanged()
            }
        })
        edSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                swipeToLoadLayout.onAutoRefresh()
                // Returning true consumes the search action; any other action falls through to the
                // default handling.
                true
            } else false
        }
        tvCommit.setOnClickListener {
            val order = orderAdapter.selectData
            if (order == null) {
                showToast("请选择订单")
                return@setOnClickListener
            }
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ORDER, order))
            finish()
        }
    }

    override fun initData() {
        swipeToLoadLayout.onAutoRefresh()
    }

    @LiveDataMatch
    fun onGetNetInfoSuccess(rsp: PageList<RspQueryPromblemFeedbackOrderList>?) {
        swipeToLoadLayout.onRefreshCompale(rsp)
    }
}
