/*
 * Shows a paged, searchable list of people for one order and returns the row the user taps to the
 * caller as JSON. The caller opens it with start and reads the choice back with obtainData. The
 * list layout asks the view model for each page, passing the current search key and order id, and
 * the view model's page result returns through onGetNetInfoSuccess. The search key is shared
 * state: the search button sets it, the clear button empties it, and each press restarts the list
 * from a refresh.
 */
package com.zalravo.plugin.order.changecarrier

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.adapter.OrderChangeCarrierPeopleAdapter
import com.zalravo.plugin.order.changecarrier.model.OrderChangeCarrierPeopleListModel
import com.zalravo.plugin.order.changecarrier.req.RspFriendData

class OrderChangeCarrierPeopleListActivity : BaseActivity<OrderChangeCarrierPeopleListModel>() {

    companion object {
        private const val ORDER_ID = "order_id"
        /**
         * Opened for a result, so the tapped row reaches the caller's result callback under
         * requestCode.
         */
        fun start(fragment: Activity, orderId: String, requestCode: Int) {
            val intent = Intent(fragment, OrderChangeCarrierPeopleListActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            fragment.startActivityForResult(intent, requestCode)
        }


        private const val EXTRA_DATA = "extra_data"
        /**
         * If the intent is null or has no extra, a default RspFriendData is returned rather than
         * null.
         */
        fun obtainData(intent: Intent?): RspFriendData {
            return intent?.getStringExtra(EXTRA_DATA)?.let { JsonUtil.toJsonObject(it, RspFriendData::class.java) } ?: RspFriendData()
        }
    }

    /**
     * Falls back to an empty string when the extra is absent, and that value is still sent with
     * every page query.
     */
    private val orderId by lazy {
        intent?.getStringExtra(ORDER_ID) ?: ""
    }

    private val btnSearch by lazy {
        findViewById<TextView>(R.id.btn_search)
    }
    private val editSearch by lazy {
        findViewById<EditText>(R.id.edit_search)
    }
    private val btnClear by lazy {
        findViewById<ImageView>(R.id.btn_clear)
    }
    private val appToolber by lazy {
        findViewById<AppToolber>(R.id.appToolber)
    }
    private val swipeRefreshMoreLayout by lazy {
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
    }

    /**
     * Search filter sent with every page request; it changes only on the search or clear button,
     * not while the user types.
     */
    private var key = ""

    override fun getLayout(): Int {
        return R.layout.order_change_carrier_people_list_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        val orderChangeCarrierPeopleAdapter = OrderChangeCarrierPeopleAdapter()
        // The right label follows the adapter's state: a click calls hideMobilePart and then
        // rereads getShowMobile, so label and rows stay in step.
        appToolber.tvRight.text = orderChangeCarrierPeopleAdapter.getShowMobile()
        appToolber.setRightOnClickListener {
            orderChangeCarrierPeopleAdapter.hideMobilePart()
            appToolber.tvRight.text = orderChangeCarrierPeopleAdapter.getShowMobile()
        }
        swipeRefreshMoreLayout.apply {
            setAdapter(orderChangeCarrierPeopleAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(this@OrderChangeCarrierPeopleListActivity))
            addItemDecorationSize(ResUtil.dp2px(0.5f))
            addOnItemListener(onItemClickListener)
            // Refresh and load-more send the same query, and only the page number given by the
            // layout differs between them.
            setOnLoadListener(object : OnLoadingListener {
                override fun onRefreshUI(nowPage: Int) {
                    viewModel?.queryFriendsInfo(nowPage, key,orderId)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.queryFriendsInfo(nowPage,key,orderId)
                }
            })
        }
        // Typing only shows or hides the clear button and starts no search; the subscription is
        // handed to putDisposable.
        putDisposable(RxTextView.textChanges(editSearch).map {
            it.toString()
        }.subscribe {
            btnClear.visibility = if (it.length == 0) View.GONE else View.VISIBLE
        })

        bindClickEvent(btnSearch)
        bindClickEvent(btnClear)

    }

    override fun initData() {
        // First load of page data once the activity starts.
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        v.let {
            when (it.id) {
                R.id.btn_search -> {
                    (editSearch.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).let {
                        it.hideSoftInputFromWindow(editSearch.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                    key = editSearch.text.toString().trim()
                    swipeRefreshMoreLayout.onAutoRefresh()
                }
                R.id.btn_clear -> {
                    // Emptying the field also fires the text-change subscription, which hides the
                    // clear button.
                    editSearch.setText("")
                    key = ""
                    swipeRefreshMoreLayout.onAutoRefresh()
                }
            }
        }


    }

    /**
     * This property is set while the activity is constructed, before bindView runs, so the
     * listener is ready when the list registers it.
     */
    private val onItemClickListener = object : OnItemClickListener() {

        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            val item = adapter.getItem(position)

            // A row of any other type is ignored and the screen stays open.
            if (item is RspFriendData) {
                // The incoming intent is reused, so the order_id extra goes back to the caller
                // along with the chosen row.
                intent.putExtra(EXTRA_DATA, JsonUtil.toJson(item))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }


    /**
     * Passes each page result to the list layout, which ends the loading that onRefreshUI or
     * onLoadMoreUI started.
     */
    @LiveDataMatch
    fun onGetNetInfoSuccess(data: PageList<RspFriendData>) {
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }
}
