/*
 * Shows one tab of tender notices in a pull-to-refresh list, with the tab picked by an item type
 * passed in the arguments bundle. initData connects the layout's paging callback to
 * TenderHomeModel.queryList. The page, or null, that the model posts comes back through
 * onQuerySuccess into the layout. For types ONE and THREE, each result schedules one delayed
 * redraw of the row whose start time comes next, and the Runnable in timerRunnable is replaced
 * each time, so at most one is pending. Clicks open the apply, offer or detail screens, and apply
 * or offer success events reload the list.
 */
package com.zalravo.tender.list.fragment

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleFragment
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.tender.apply.TenderApplyActivity
import com.zalravo.tender.detail.TenderDetailActivity
import com.zalravo.tender.event.EventTenderApplySuccess
import com.zalravo.tender.event.EventTenderOfferSuccess
import com.zalravo.tender.list.adapter.TenderHomeAdapter3
import com.zalravo.tender.list.model.TenderHomeModel
import com.zalravo.tender.list.req.RspTenderHome
import com.zalravo.tender.offer.TenderOfferActivity
import com.obnovan.minials.R
import io.reactivex.disposables.Disposable
import kotlin.math.abs

class TenderHomeFragment : AbstractLifecycleFragment<TenderHomeModel>() {

    companion object {
        const val ITEM_TYPE_ONE = 0
        const val ITEM_TYPE_TWO = 1
        const val ITEM_TYPE_THREE = 2
        /**
         * Builds a fragment with itemType stored under the "itemType" key that initData reads
         * back; the same value is later sent to the server as the list type.
         */
        fun newFragment(itemType: Int): TenderHomeFragment {
            return TenderHomeFragment().apply {
                arguments = Bundle().apply {
                    putInt("itemType", itemType)
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.tender_home_fragment
    }

    /**
     * Copied from arguments in initData; it stays 0, which is ITEM_TYPE_ONE, when there is no
     * bundle or no key.
     */
    private var itemType: Int = 0

    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null
    private var mAdapter: TenderHomeAdapter3 = TenderHomeAdapter3()

    override fun initData(view: View?) {
        itemType = arguments?.getInt("itemType", 0) ?: 0
        // The adapter is given the type before any data arrives.
        mAdapter.setItemTypes(itemType)
        swipeRefreshMoreLayout = view?.findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)?.apply {
            setAdapter(mAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(activity))
            addItemDecorationSize(ResUtil.dp2px(7f))
            // The layout supplies the page number, and the current itemType goes with it so each
            // tab queries its own list.
            setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(nowPage: Int) {
                    viewModel?.queryList(nowPage, itemType)
                }
            })
            addOnItemListener(object : OnItemClickListener() {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View, position: Int
                ) {
                    val item = adapter.data[position]
                    if (item !is RspTenderHome) return
                    // When the adapter reports a row as not clickable, all of its child buttons
                    // are ignored, but a tap on the row itself still opens the detail screen in
                    // onSimpleItemClick.
                    if (!mAdapter.isCanClick(item)) return
                    when (view.id) {
                        R.id.tv_apply -> {
                            TenderApplyActivity.start(this@TenderHomeFragment.context, item.noticeCode, item.signUpId)
                        }
                        // All four offer buttons open the same offer screen with the notice code
                        // and current state.
                        R.id.tv_offer1 -> {
                            TenderOfferActivity.start(this@TenderHomeFragment.context, item.noticeCode, item.state)
                        }
                        R.id.tv_offer2 -> {
                            TenderOfferActivity.start(this@TenderHomeFragment.context, item.noticeCode, item.state)
                        }
                        R.id.tv_offer3 -> {
                            TenderOfferActivity.start(this@TenderHomeFragment.context, item.noticeCode, item.state)
                        }
                        R.id.tv_offer4 -> {
                            TenderOfferActivity.start(this@TenderHomeFragment.context, item.noticeCode, item.state)
                        }
                        else -> {
                        }
                    }
                }

                override fun onSimpleItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View, position: Int
                ) {
                    val item = adapter.data[position]
                    if (item !is RspTenderHome) return
                    TenderDetailActivity.start(this@TenderHomeFragment.context, item.noticeCode)
                }
            })
            // Starts the first load; without it the list stays empty until the user pulls.
            onAutoRefresh()
        }
    }

    /**
     * The model posts its page under the key "onQuerySuccess", which matches this method's name.
     * It posts null for an unsuccessful response or a failed call, so the layout receives null in
     * those cases.
     */
    @LiveDataMatch
    fun onQuerySuccess(data: PageList<RspTenderHome>?) {
        swipeRefreshMoreLayout?.onRefreshCompale(data)
        // Only types ONE and THREE arm the start-time timer.
        when(itemType){
            ITEM_TYPE_ONE->{
                refreshTimeItem()
            }
            ITEM_TYPE_THREE->{
                refreshTimeItem()
            }
            else ->{

            }
        }
    }

    // Schedules a refresh of the item whose start time comes up next
    private fun refreshTimeItem(){
        try {
            // Cancels the pending redraw first, so repeated results or the timer's own re-run
            // never stack runnables.
            stopTimer()
            var tempTime = 0L
            var tempPos = 0
            val  startCountTime=System.currentTimeMillis()
            // Keeps the smallest start time that is strictly after the cached server time.
            // tempTime 0 means none has been found yet, and on ties the earlier index wins. For
            // start times now+9000, now+4000 and now-1000, index 1 wins with now+4000.
            mAdapter.data.forEachIndexed { index, item ->
                val time = mAdapter.dateToStamp(item.startTime)
                if (time - CommServer.getCacheServer().systemTime > 0) {
                    if (tempTime == 0L) {
                        tempPos = index
                        tempTime = time
                    } else if (tempTime > time) {
                        tempPos = index
                        tempTime = time
                    }
                }
            }
            val  endCountTime=System.currentTimeMillis()
            // Time spent scanning the list, added below as extra tolerance.
            val countTime=endCountTime-startCountTime
            // The delay is measured against the local clock. If no future item was found, tempTime
            // stays 0, the difference is hugely negative, and no timer starts. A start time 300 ms
            // in the past with a 20 ms scan gives abs 300 < 1020, so the timer still fires after
            // 300 ms. A difference of exactly 0 schedules nothing.
            var sumTempTime =tempTime-endCountTime
            if (sumTempTime<0 && abs(sumTempTime)<(1000+countTime)){
                startTimer(abs(sumTempTime),tempPos)
            }else if (sumTempTime>0){
                startTimer(sumTempTime,tempPos)
            }
        } finally {
        }
    }


    private fun startTimer(timeSp: Long, pos: Int) {
        println("postDelayed --- $timeSp")
        // When it fires, only the chosen row is redrawn, then refreshTimeItem finds the next
        // upcoming start, so the timer chains from one start time to the next.
        val runnable = object : Runnable {
                override fun run() {
                    mAdapter.notifyItemChanged(pos)
                    refreshTimeItem()
                }
            }
        timerRunnable = runnable
        // Posted on the layout's view, so nothing is scheduled if the layout was never found.
        swipeRefreshMoreLayout?.postDelayed(runnable, timeSp)

    }

    /**
     * Disposes any subscription and removes the pending runnable from the layout so it cannot
     * fire.
     */
    private fun stopTimer(){
        subscribe?.dispose()
        subscribe=null
        timerRunnable?.let { swipeRefreshMoreLayout?.removeCallbacks(it) }
        timerRunnable = null
    }

    private var subscribe: Disposable? = null

    private var timerRunnable: Runnable? = null

    @LiveDataMatch
    fun onQueryError() {
        swipeRefreshMoreLayout?.onLoadMoreFail()
    }

    @RxBusEvent(from = "")
    fun onEventTenderApplySuccess(event: EventTenderApplySuccess) {
        // A successful apply can change a row's state, so the list reloads.
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

    @RxBusEvent(from = "")
    fun onEventTenderOfferSuccess(event: EventTenderOfferSuccess) {
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

}
