/*
 * Shows a paged list of the user's submitted feedback records, opens a record's detail screen on
 * tap, and opens an add screen from the toolbar's right button. bindView wires the toolbar and
 * list, then initData starts the layout's auto refresh. The refresh and load-more callbacks ask
 * the view model for a page. The result returns through onGetNetInfoSuccess and is handed back to
 * the swipe layout.
 */
package com.zalravo.user.tickling

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.user.tickling.adapter.UserTicklingAdapter
import com.zalravo.user.tickling.model.UserTicklingModel
import com.zalravo.user.tickling.req.RspProblemListData

/**
 * 意见反馈--》反馈记录
 */
class UserTicklingActivity : BaseActivity<UserTicklingModel>() {


    companion object {
        /**
         * Request code that lets onActivityResult tell results of the add screen apart from other
         * results.
         */
        private const val REQUEST_ADD = 0x41
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UserTicklingActivity::class.java)
            context.startActivity(intent)
        }
        @JvmStatic
        fun start(fragment : Fragment) {
            val intent = Intent(fragment.context, UserTicklingActivity::class.java)
            fragment.startActivity(intent)
        }
    }

    private val appToolber: AppToolber by lazy { findViewById<AppToolber>(com.zalravo.comm.widget.R.id.appToolber) }
    private val swipeToLoadLayout: SwipeRefreshMoreLayout by lazy { findViewById<SwipeRefreshMoreLayout>(com.zalravo.comm.R.id.swipe_refresh_more_layout) }


    override fun getLayout(): Int {
        return com.obnovan.minials.R.layout.user_tickling_activity
    }

    override fun bindView(bundle: Bundle?) {
        // Starts the add screen for a result, so that a successful submission can reload the list
        // here.
        appToolber.setRightOnClickListener { UserTicklingAddActivity.start(this, REQUEST_ADD) }
        initList()
    }

    override fun initData() {
        swipeToLoadLayout.onAutoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reload happens only when the add screen returns RESULT_OK; cancelled returns and other
        // request codes leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD) {
                initData()
            }
        }
    }

    private fun initList() {
        val ticklingAdapter = UserTicklingAdapter()
        swipeToLoadLayout.setAdapter(ticklingAdapter, true)
        swipeToLoadLayout.setEmptyView(CommEmptyView.creatorDef(this))
        swipeToLoadLayout.setOnLoadListener(object : OnLoadingListener {
            override fun onRefreshUI(nowPage: Int) {
                // Refresh always asks for page 1 and ignores nowPage, so the list restarts from
                // the top.
                viewModel?.getNetInfo(1)
            }

            override fun onLoadMoreUI(nowPage: Int) {
                // Load-more passes the layout's page number straight through.
                viewModel?.getNetInfo(nowPage)
            }
        })
        swipeToLoadLayout.addOnItemListener(ticklingTouchListener)
    }

    /**
     * This property is set when the activity is constructed, so it already exists when bindView
     * calls initList.
     */
    private val ticklingTouchListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            // Items of any other type are ignored; only feedback rows open the detail screen,
            // keyed by feedbackId.
            if (item is RspProblemListData) {
                UserTicklingDetailActivity.start(this@UserTicklingActivity, item.feedbackId)
            }
        }
    }


    @LiveDataMatch
    open fun onGetNetInfoSuccess(rsp: PageList<RspProblemListData>) {
        // Hands each loaded page back to the layout, ending the load that getNetInfo started.
        swipeToLoadLayout.onRefreshCompale(rsp)
    }


}
