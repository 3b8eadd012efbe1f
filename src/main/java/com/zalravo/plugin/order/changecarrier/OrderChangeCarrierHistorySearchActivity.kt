/*
 * A search screen for carrier-change history. Text typed in the search box is copied into
 * searchKey, and both the Enter key and the search button start a query for that key. Both refuse
 * an empty key with a toast. Enter calls getNetInfo directly for page 0, while the button starts
 * the layout's auto-refresh. Pages requested by the swipe-refresh layout also go through
 * getNetInfo, always with the literal "2" and the current key. Results come back in
 * onGetNetInfoSuccess and fill the same list.
 */
package com.zalravo.plugin.order.changecarrier

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.utils.UtilTool
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.adapter.OrderChangeCarrierMainChangeHistoryAdapter
import com.zalravo.plugin.order.changecarrier.model.OrderChangeCarrierMainChangeHistoryModel
import com.zalravo.plugin.order.changecarrier.req.RspOrderChangeData

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 变更承运历史搜索页面
 */
class OrderChangeCarrierHistorySearchActivity : BaseActivity<OrderChangeCarrierMainChangeHistoryModel>() {
    private val imgback by lazy { findViewById<ImageView>(R.id.img_back) }
    private val edSearch by lazy { findViewById<EditText>(R.id.ed_search) }
    private val imgSearchClear by lazy { findViewById<ImageView>(R.id.img_search_clear) }
    private val btnSearch by lazy { findViewById<TextView>(R.id.btn_search) }
    private val refreshMoreLayout by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout) }
    /**
     * Kept in step with the search box by the text-change subscription, so the key, button and
     * paging handlers read this field rather than the EditText.
     */
    private var searchKey = ""//搜索关键词
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OrderChangeCarrierHistorySearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.order_change_carrier_history_search_activity
    override fun initData() {

    }

    /**
     * bindClickEvent routes the back, search and clear views to onSingleClick; the rest wires the
     * key listener, the text stream and the result list.
     */
    override fun bindView(bundle: Bundle?) {
        bindClickEvent(imgback)
        bindClickEvent(btnSearch)
        bindClickEvent(imgSearchClear)
        //编辑监听
        edSearch.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            if (KeyEvent.KEYCODE_ENTER == keyCode) {
                // Only ACTION_UP acts, so one Enter press, which sends both a down and an up
                // event, starts a single search.
                if (KeyEvent.ACTION_UP == event.action) {
                    if (searchKey.isEmpty()) {
                        showToast("请输入搜索关键词")
                        // Returning false for an empty key leaves the key event unconsumed.
                        return@setOnKeyListener false
                    }
                    // The keyboard is hidden before the query is sent; the button path does not do
                    // this.
                    val imm = v.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                    }
                    // Page 0 with the current key; the answer reaches onGetNetInfoSuccess.
                    viewModel?.getNetInfo(0, "2", searchKey)
                    return@setOnKeyListener true
                }

            }
            false
        }
        //监听输入文字
        putDisposable(RxTextView.textChanges(edSearch).observeOn(AndroidSchedulers.mainThread())
            .map { charSequence: CharSequence -> charSequence.toString() }
            .subscribe { s: String ->

                if (s.isEmpty()) {
                    imgSearchClear.visibility = View.GONE
                } else {
                    imgSearchClear.visibility = View.VISIBLE
                }
                this.searchKey = s
            })
        refreshMoreLayout.let { refresh ->
            val adapter = OrderChangeCarrierMainChangeHistoryAdapter()
            val emptyView = CommEmptyView.creatorDef(refresh.context)
            refresh.setAdapter(adapter, true)
            refresh.setEmptyView(emptyView)
            refresh.addOnItemListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}

                // Only taps on the tv_copy child of an RspOrderChangeData row act: that row's
                // orderId goes to the clipboard. Other children and item types are ignored.
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    super.onItemChildClick(adapter, view, position)
                    val data = adapter.getItem(position)
                    if (data is RspOrderChangeData) {
                        if (view.id == R.id.tv_copy) {
                            UtilTool.setCopyText(this@OrderChangeCarrierHistorySearchActivity, "运单号", data.orderId)
                            showToast("复制成功")
                        }
                    }
                }
            })
            refresh.setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(it: Int) {
                    // The layout supplies the page index. searchKey is read at load time, so any
                    // edit since the last search also applies to later pages.
                    viewModel?.getNetInfo(it, "2", searchKey)
                }
            })
        }
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.btn_search -> {
                if (searchKey.isEmpty()) {
                    showToast("请输入运单号搜索")
                    return
                }
                refreshMoreLayout.onAutoRefresh()
            }
            R.id.img_search_clear -> {
                // Setting empty text goes through the subscription, which empties searchKey and
                // hides the clear icon; the list keeps its current rows.
                edSearch.setText("")

            }
        }
    }

    /**
     * Receives each page of results and hands it to the layout to refresh or extend the list.
     */
    @LiveDataMatch
    fun onGetNetInfoSuccess(data: PageList<RspOrderChangeData>) {
        refreshMoreLayout?.onRefreshCompale(data)
    }


}
