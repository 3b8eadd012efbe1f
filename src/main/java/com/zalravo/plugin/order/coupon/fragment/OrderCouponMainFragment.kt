/*
 * Shows one pageable list of user coupons in a SwipeRefreshMoreLayout, filtered by the fragment's
 * type. bindView installs the adapter, the empty view and a listener whose refresh and load-more
 * callbacks both pass the page number and type to queryUserCouponList. initData starts an
 * automatic refresh. Loaded pages arrive in onQueryUserCouponListSuccess and are passed to the
 * layout, and an RxRefreshCouponList event with a matching type reloads the list. Tapping a row
 * whose wrapper type is 0 leads either to a driver plugin screen or to the main plugin's order
 * screen, depending on the coupon's fields.
 */
package com.zalravo.plugin.order.coupon.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.pluginserver.ADriverServer
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.coupon.adapter.OrderCouponMainAdapter
import com.zalravo.plugin.order.coupon.event.RxRefreshCouponList
import com.zalravo.plugin.order.coupon.model.OrderCouponMainFragmentModel
import com.zalravo.plugin.order.coupon.model.rsp.RspUserCouponWrapper
import kotlin.annotation.AnnotationRetention

class OrderCouponMainFragment : BaseFragment<OrderCouponMainFragmentModel>() {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    /**
     * Assigned in bindView and used by initData and both handlers, so bindView must run before
     * them.
     */
    private lateinit var swipeRefreshMoreLayout: SwipeRefreshMoreLayout

    /**
     * Sent with every query and compared against incoming refresh events; the default 0 equals
     * TYPE_UN_USED.
     */
    @Type
    var type: Int = 0

    override fun getLayout(): Int = R.layout.order_common_fragment

    /**
     * view已经被创建，这里可以做一些绑定操作
     *
     * @param view
     * @param savedInstanceState
     */
    override fun bindView(view: View, savedInstanceState: Bundle?) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        val adapter = OrderCouponMainAdapter()
        val emptyView = CommEmptyView.creatorDef(context)
        swipeRefreshMoreLayout.setAdapter(adapter, true)
        swipeRefreshMoreLayout.setEmptyView(emptyView)
        swipeRefreshMoreLayout.setRecyclerViewBgColor(Color.WHITE)
        swipeRefreshMoreLayout.addOnItemListener(onItemClickListener)
        // Refresh and load more differ only in the page number the layout supplies, so both issue
        // the same query.
        swipeRefreshMoreLayout.setOnLoadListener(object : OnLoadingListener {
            override fun onRefreshUI(nowPage: Int) {
                viewModel?.queryUserCouponList(nowPage, type)
            }

            override fun onLoadMoreUI(nowPage: Int) {
                viewModel?.queryUserCouponList(nowPage, type)
            }
        })
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            var item: RspUserCouponWrapper = adapter.getItem(position) as RspUserCouponWrapper
            // Rows whose wrapper type is anything other than 0 ignore taps.
            if (item.type == 0) {
                val rspUserCoupon = item.data
                // A couponTypeId of "5" takes the driver-plugin path, and every other id,
                // including null, falls through to jumpToOrder.
                if (TextUtils.equals("5", rspUserCoupon.couponTypeId)) {
                    val pluginServer = ADriverServer.getPluginServer()
                    // A merchantType of "1" or "3" opens the merchant screen with the type id and
                    // the record code. Any other value, including null, opens the encode screen
                    // with the unit money instead.
                    if (TextUtils.equals("1", rspUserCoupon.merchantType) || TextUtils.equals("3", rspUserCoupon.merchantType)) {
                        pluginServer?.openOilMerchantActivityUI(context, item.data.couponTypeId, item.data.couponRecordCode)
                    } else {
                        pluginServer?.openOilEncodeActivity(context, rspUserCoupon.couponUnitMoney, rspUserCoupon.couponTypeId)
                    }
                } else {
                    val pluginServer = AMainServer.getPluginServer()
                    // A null main server skips the call, and exceptions from jumpToOrder are
                    // printed and swallowed.
                    try {
                        pluginServer?.jumpToOrder(context)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 逻辑实现
     */
    override fun initData() {
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    /**
     * Receives each loaded page, which may be null, and hands it unchanged to the layout.
     */
    @LiveDataMatch
    fun onQueryUserCouponListSuccess(data: PageList<RspUserCouponWrapper>?) {
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }

    @RxBusEvent(from = "刷新 优惠卷 未使用 列表")
    fun onRxRefreshCouponList(data: RxRefreshCouponList) {
        // Only the fragment whose type equals the event's type reloads, so the other lists keep
        // their current state.
        if (data.type == type) {
            swipeRefreshMoreLayout.onAutoRefresh()
        }
    }

    /**
     * Values for type, one per coupon state; a fragment whose type is left unset behaves as
     * TYPE_UN_USED.
     */
    companion object {
        const val TYPE_UN_USED = 0
        const val TYPE_USED = 1
        const val TYPE_EXPIRED = 2
    }


}
