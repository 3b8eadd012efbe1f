/*
 * Shows a page-loaded list of express orders in a pull-to-refresh layout and routes row button
 * taps to follow-up actions. bindView wires an OrderExpressMainAdapter, an empty view and a load
 * listener into the layout, then starts an automatic refresh. Each load asks the view model for
 * one page filtered by the fragment's type. Results come back through getNetInfoSuccess, which
 * hands the page to the layout, and a successful offline-delivery request reloads the list through
 * onUnderLineGainSuccess. Child clicks are split by row view type: type 0 rows open entry, call
 * the driver or confirm offline delivery, and type 1 rows open the detail or re-entry screens.
 */
package com.zalravo.plugin.order.express.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.IntDef
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.express.OrderExpressDetailActivity
import com.zalravo.plugin.order.express.OrderExpressEntryActivity
import com.zalravo.plugin.order.express.adapter.OrderExpressMainAdapter
import com.zalravo.plugin.order.express.model.OrderExpressEntryModel
import com.zalravo.plugin.order.express.model.OrderExpressMainModel
import com.zalravo.plugin.order.express.model.entity.UserExpressDataWrapper

class OrderExpressMainFragment : BaseFragment<OrderExpressMainModel>() {

    companion object {
        const val TYPE_0 = 0
        const val TYPE_1 = 1
        /**
         * One request code serves both launches of OrderExpressEntryActivity, so onActivityResult
         * recognises a return from either.
         */
        private const val REQUEST_ENTRY = 36
    }

    @IntDef(TYPE_0, TYPE_1)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    /**
     * Read on every page load, so setType must be called before bindView triggers the first
     * refresh if the list is to use the intended filter; the IntDef limits callers to TYPE_0 or
     * TYPE_1 at lint time.
     */
    @Type
    private var type = 0

    fun setType(@Type type: Int) {
        this.type = type
    }

    override fun getLayout() = R.layout.order_express_main_fragment

    override fun bindView(v: View, savedInstanceState: Bundle?) {
        val orderListAdapter = OrderExpressMainAdapter()
        val emptyView = CommEmptyView.creator(context,
                R.drawable.comm_recycler_empty_2_nothing_info,
                R.string.base_recycler_empty_hint_nothing_info)
        // Fetched from the fragment's root view; the same id lookup is repeated in the result
        // callbacks below instead of being kept in a field.
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
        swipeRefreshLayout.addItemDecorationSize(ResUtil.dp2px(8f))
        swipeRefreshLayout.setAdapter(orderListAdapter, true)
        swipeRefreshLayout.setEmptyView(emptyView)
        swipeRefreshLayout.addOnItemListener(onItemClickListener)
        swipeRefreshLayout.setOnLoadListener2(object : OnLoadingListener2 {
            // page comes from the layout's paging, and type is read when the call runs, not
            // captured when the listener is created.
            override fun onLoadUI(page: Int) {
                getViewModel()?.getNetInfo(page, type)
            }
        })
        // Starts the first load, which reaches onLoadUI and from there the view model.
        swipeRefreshLayout.onAutoRefresh()
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold, so a cancelled entry screen or any other request code is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENTRY) {
            initData()
        }
    }

    private val onItemClickListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        }

        // Calls super first and then dispatches by the row's view type; other view types are
        // ignored.
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            when (adapter.getItemViewType(position)) {
                0 -> {
                    onItemChildClick0(adapter, view, position)
                }
                1 -> {
                    onItemChildClick1(adapter, view, position)
                }
            }
        }
    }

    private fun onItemChildClick0(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as? UserExpressDataWrapper)?.let { (item) ->
            when (view.id) {
                R.id.btn_input -> {
                    // The entry screen opens only from onHasPermission, so it does not open unless
                    // camera permission is granted.
                    PermissionUtil.checkPermissions(requireContext(), "请允许访问您的摄像头",
                            arrayOf(Manifest.permission.CAMERA), object : PermissionCallBack() {
                        override fun onHasPermission() {
                            OrderExpressEntryActivity.start(this@OrderExpressMainFragment, item, REQUEST_ENTRY)
                        }
                    })
                }
                R.id.btn_call -> {
                    PhoneUtil.callPhone(view.context, item.driverMobile)
                }
                R.id.btn_under_line_gain -> {
                    val builder = DialogBuilder()
                    builder.setMessage("请确认是否线下送达？")
                    builder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                            // The dialog closes before the request goes to OrderExpressEntryModel,
                            // a different view model from the fragment's own; the list reloads
                            // only when onUnderLineGainSuccess fires, not here.
                            dialog.dismiss()
                            getViewModel(OrderExpressEntryModel::class.java).underLineGain(item.orderId)
                        }
                    })
                    showDialog(builder)
                }
            }
        }
    }

    private fun onItemChildClick1(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Unlike onItemChildClick0 this is a plain nullable cast, and a null item or null data
        // makes either button do nothing.
        val item = adapter.getItem(position) as UserExpressDataWrapper?
        when (view.id) {
            R.id.btn_query -> {
                item?.data?.let {
                    OrderExpressDetailActivity.start(this@OrderExpressMainFragment, it)
                }
            }
            R.id.btn_re_input -> {
                item?.data?.let {
                    OrderExpressEntryActivity.start(this@OrderExpressMainFragment, it, REQUEST_ENTRY)
                }
            }
        }
    }

    /**
     * Marked for LiveDataMatch dispatch and not called from within this class; once offline
     * delivery succeeds it shows a toast and refreshes the list.
     */
    @LiveDataMatch
    fun onUnderLineGainSuccess() {
        showToast("已经登记为线下已送达")
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onAutoRefresh()
    }

    /**
     * Hands each loaded page to the layout to finish the refresh or load that onLoadUI started.
     */
    @LiveDataMatch
    fun getNetInfoSuccess(data: PageList<UserExpressDataWrapper>) {
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onRefreshCompale(data)
    }
}
