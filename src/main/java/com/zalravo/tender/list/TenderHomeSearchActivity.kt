/*
 * Shows a searchable, paged list of tender notices for one item type and opens apply, offer or
 * detail screens from its rows. onCreate reads the item type from the launching intent and wires
 * the adapter into the pull-to-refresh layout, whose load callback queries the view model with the
 * current search text. Successful results come back through onQuerySuccess, which hands the page
 * to the layout and, for item types 0 and 2, schedules a main-thread timer. The timer rebinds the
 * row whose start time comes next and then looks for the following one.
 */
package com.zalravo.tender.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.rx.IResultSuccess
import com.calvidor.lib.rx.ui.UtilRxView
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.tender.apply.TenderApplyActivity
import com.zalravo.tender.detail.TenderDetailActivity
import com.zalravo.tender.list.adapter.TenderHomeAdapter3
import com.zalravo.tender.list.model.TenderHomeSearchModel
import com.zalravo.tender.list.req.RspTenderHome
import com.zalravo.tender.offer.TenderOfferActivity
import com.obnovan.minials.R

import io.reactivex.functions.Consumer
import kotlin.math.abs

class TenderHomeSearchActivity : AbstractLifecycleActivity<TenderHomeSearchModel>() {

    /**
     * Defaults to 0 and is set from the intent in onCreate; it goes to both the adapter and every
     * query, and only values 0 and 2 enable the countdown timer.
     */
    private var itemType = 0
    private var mAdapter = TenderHomeAdapter3()
    /**
     * At most one countdown callback is pending at a time, because refreshTimeItem clears this
     * handler before it posts a new one.
     */
    private val timerHandler = Handler(Looper.getMainLooper())
    private val swipeRefreshMoreLayout by lazy {
        findViewById<SwipeRefreshMoreLayout>(com.example.liblease.R.id.swipeRefreshMoreLayout)
    }

    private val editSearchReturned by lazy {
        findViewById<EditText>(R.id.editSearchReturned)
    }

    private val btnSearchReturned by lazy {
        findViewById<TextView>(R.id.btnSearchReturned)
    }

    private val btnSearchReturnedClear by lazy {
        findViewById<ImageView>(R.id.btnSearchReturnedClear)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tender_home_search_activity)
        initEdit()
        itemType = intent.getIntExtra("itemType", 0)
        mAdapter.setItemTypes(itemType)
        swipeRefreshMoreLayout?.apply {
            setAdapter(mAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(this@TenderHomeSearchActivity))
            addItemDecorationSize(ResUtil.dp2px(7f))
            setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(nowPage: Int) {
                    // The text is read when each page loads, so later pages use whatever the box
                    // holds then, with spaces trimmed.
                    val searchTxt = editSearchReturned.text.toString().trim()
                    getViewModel()?.queryList(nowPage, itemType, searchTxt)
                }
            })
            addOnItemListener(object : OnItemClickListener() {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    val item = adapter?.data?.get(position) as RspTenderHome
                    when (view?.id) {
                        R.id.tv_apply -> {
                            TenderApplyActivity.start(this@TenderHomeSearchActivity, item.noticeCode, item.signUpId)
                        }
                        R.id.tv_offer1, R.id.tv_offer2, R.id.tv_offer3 -> {
                            TenderOfferActivity.start(
                                this@TenderHomeSearchActivity,
                                item.noticeCode,
                                item.state
                            )
                        }
                        R.id.tv_offer4 -> {
                            TenderOfferActivity.start(this@TenderHomeSearchActivity, item.noticeCode, item.state)
                        }
                    }
                }

                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    val item = adapter?.data?.get(position) as RspTenderHome
                    TenderDetailActivity.start(this@TenderHomeSearchActivity, item.noticeCode)
                }
            })

            // Runs after itemType and the load listener are set, so the first load already uses
            // the right type.
            onAutoRefresh()
        }
    }

    private fun initEdit(){

        // Keeps the clear button visible only while the box holds text.
        putDisposable(RxTextView.textChanges(editSearchReturned).map {
            it.toString()
        }.subscribe(Consumer {
            // 文本一直在改变
            btnSearchReturnedClear.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }))

        editSearchReturned.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 3) {
                KeyboardUtil.hideKeyboard(editSearchReturned)
                val text = editSearchReturned.text.toString().trim()
                if (text.isEmpty()) {
                    showDialogToast("请输入" + editSearchReturned.hint)
                } else {
                    swipeRefreshMoreLayout.onAutoRefresh()
                }
                true
            } else {
                false
            }
        }
        // Unlike the keyboard action, the button reloads even when the box is blank.
        UtilRxView.clicks(btnSearchReturned, 1000, object : IResultSuccess<Any> {
            override fun onSuccess(it: Any?) {
                swipeRefreshMoreLayout.onAutoRefresh()
            }
        })
    }

    @LiveDataMatch
    fun onQuerySuccess(data: PageList<RspTenderHome>) {
        swipeRefreshMoreLayout?.onRefreshCompale(data)
        when (itemType) {
            0, 2 -> {
                refreshTimeItem()
            }
            else -> {
            }
        }
    }

    private fun refreshTimeItem() {
        // Clearing first stops a new page from leaving an older timer that points at a stale row
        // index.
        timerHandler.removeCallbacksAndMessages(null)
        var mTime = 0L
        var timeOut = 0L
        val nowTime = System.currentTimeMillis()
        var index = 0
        // Keeps the earliest start time that is still in the future, along with its row; rows
        // already started are skipped.
        mAdapter.data.forEachIndexed { i, item ->
            val time = mAdapter.dateToStamp(item.startTime)
            if (time - System.currentTimeMillis() > 0L) {
                if (mTime == 0L) {
                    mTime = time
                    index = i
                } else if (mTime > time) {
                    mTime = time
                    index = i
                }
            }
        }
        val nowTime2 = System.currentTimeMillis()
        // outdate is how long the scan took, so a start time that passed during the scan still
        // gets a timer.
        val outdate = nowTime2 - nowTime
        timeOut = mTime - nowTime2
        // Example: start times of now+5000 and now+2000 give timeOut≈2000, so the timer is posted
        // for that row. If no row is in the future, mTime stays 0, timeOut is about minus the
        // current time, and no timer is posted.
        if (timeOut < 0 && abs(timeOut) < 1000 + outdate) {
            startTimer(abs(timeOut), index)
        } else if (timeOut > 0) {
            startTimer(timeOut, index)
        }
    }

    private fun startTimer(time: Long, index: Int) {
        println("postDelayed --- $time")
        // When it fires, the row is rebound so it can redraw at its start time, and the list is
        // scanned again for the next start.
        timerHandler.postDelayed({
            mAdapter.notifyItemChanged(index)
            refreshTimeItem()
        }, time)
    }

    @LiveDataMatch
    fun onQueryError() {
        swipeRefreshMoreLayout?.onLoadMoreFail()
    }

    override fun onDestroy() {
        // Drops any pending countdown so it cannot touch the adapter after the activity is
        // destroyed.
        timerHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * The itemType extra is read back in onCreate with the same key.
         */
        fun start(context: Context, itemType: Int) {
            val intent = Intent(context, TenderHomeSearchActivity::class.java)
            intent.putExtra("itemType", itemType)
            context.startActivity(intent)
        }
    }

}
