/*
 * Shows one pageable list of maintenance coupons in a SwipeRefreshMoreLayout, filtered by the
 * fragment's type value. bindView wires up the adapter, the empty view and a load callback that
 * passes each requested page number, together with type, to the view model's
 * queryMaintenanceCouponList. initData then starts an automatic refresh. Loaded pages come back
 * through onQueryMaintenanceCouponListSuccess and are handed to the layout. An RxRefreshCouponList
 * event reloads the list only when its type matches this fragment's. Tapping a row whose wrapper
 * type is 0 opens the driver plugin's encode screen for that coupon code.
 */
package com.zalravo.plugin.order.coupon.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.pluginserver.ADriverServer
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.coupon.adapter.MaintenanceCouponMainAdapter
import com.zalravo.plugin.order.coupon.event.RxRefreshCouponList
import com.zalravo.plugin.order.coupon.model.MaintenanceCouponFragmentModel
import com.zalravo.plugin.order.coupon.model.rsp.RspMaintenanceCouponWrapper
import kotlin.annotation.AnnotationRetention

class MaintenanceCouponMainFragment : BaseFragment<MaintenanceCouponFragmentModel>() {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    /**
     * Assigned in bindView; initData, the result handler and the event handler all use it, so
     * bindView must run before them.
     */
    private lateinit var swipeRefreshMoreLayout: SwipeRefreshMoreLayout

    /**
     * Read on every page request and every refresh event, so a change affects later loads; the
     * default 0 equals TYPE_UN_USED.
     */
    @Type
    var type: Int = 0

    override fun getLayout(): Int = R.layout.order_common_fragment

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        val adapter = MaintenanceCouponMainAdapter()
        val emptyView = CommEmptyView.creatorDef(context)
        swipeRefreshMoreLayout.setAdapter(adapter, true)
        swipeRefreshMoreLayout.setEmptyView(emptyView)
        swipeRefreshMoreLayout.setRecyclerViewBgColor(Color.WHITE)
        swipeRefreshMoreLayout.addOnItemListener(onItemClickListener)
        swipeRefreshMoreLayout.setOnLoadListener2 { nowPage -> viewModel?.queryMaintenanceCouponList(nowPage, type) }
    }


    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            var item: RspMaintenanceCouponWrapper = adapter.getItem(position) as RspMaintenanceCouponWrapper
            // Only wrappers with type 0 react to taps; a tap on any other row does nothing.
            if (item.type == 0) {
                val pluginServer = ADriverServer.getPluginServer()
                // A null plugin server turns the call into a no-op, and exceptions from opening
                // the screen are printed instead of propagated.
                try {
                    pluginServer?.openMaintenanceEncodeActivity(context, item.data.couponCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun initData() {
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    @LiveDataMatch
    fun onQueryMaintenanceCouponListSuccess(data: PageList<RspMaintenanceCouponWrapper>?) {
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }

    @RxBusEvent(from = "刷新 优惠卷 未使用 列表")
    fun onRxRefreshCouponList(data: RxRefreshCouponList) {
        // Fragments of other types may receive the same event, and this check limits the reload to
        // the matching fragment.
        if (data.type == type) {
            swipeRefreshMoreLayout.onAutoRefresh()
        }
    }

    companion object {
        const val TYPE_UN_USED = 0
        const val TYPE_USED = 1
        const val TYPE_EXPIRED = 2
    }


}
