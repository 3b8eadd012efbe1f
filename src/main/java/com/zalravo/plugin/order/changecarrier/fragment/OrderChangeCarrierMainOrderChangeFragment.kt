/*
 * Shows a paged, pull-to-refresh list of order-change entries and sends each entry's change button
 * to one of two screens. bindView connects an adapter, an empty view, item spacing and a load
 * listener to SwipeRefreshMoreLayout. Both refresh and load-more ask the view model for the page
 * number the layout supplies, and the result comes back through onGetNetInfoSuccess into the
 * layout. initData starts the first load. The list reloads when the change screen returns
 * RESULT_OK or when an RxBus change-car event arrives.
 */
package com.zalravo.plugin.order.changecarrier.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.IPageList
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierChangeActivity
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierShipmentsCarActivity
import com.zalravo.plugin.order.changecarrier.adapter.OrderChangeCarrierMainOrderChangeAdapter
import com.zalravo.plugin.order.changecarrier.bean.OrderChangeData
import com.zalravo.plugin.order.changecarrier.bean.RxEventChangeCar
import com.zalravo.plugin.order.changecarrier.model.OrderChangeCarrierMainOrderChangeModel

class OrderChangeCarrierMainOrderChangeFragment : BaseFragment<OrderChangeCarrierMainOrderChangeModel>() {

    /**
     * Assigned in bindView; every use goes through ?., so calls made before bindView do nothing.
     */
    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null

    override fun getLayout(): Int {
        return R.layout.order_common_fragment
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        val adapter = OrderChangeCarrierMainOrderChangeAdapter()
        val emptyView = CommEmptyView.creatorDef(context)
        swipeRefreshMoreLayout?.let {
            it.setAdapter(adapter, true)
            it.setEmptyView(emptyView)
            // Adds 7 dp of spacing between items, converted to pixels.
            it.addItemDecorationSize(ResUtil.dp2px(7f))
            it.addOnItemListener(onItemClickListener)
            it.setOnLoadListener(object : OnLoadingListener {
                override fun onRefreshUI(nowPage: Int) {
                    // If the view model is null, no request is sent and the layout never gets a
                    // result.
                    viewModel?.getNetInfo(nowPage)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.getNetInfo(nowPage)
                }
            })
        }
    }

    override fun initData() {
        // If bindView has not set the layout yet, no load starts.
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 变更承运人成功
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHANGE) {
            // 刷新
            swipeRefreshMoreLayout?.onAutoRefresh()
        }
    }

    /**
     * success
     */
    @LiveDataMatch
    fun onGetNetInfoSuccess(data: PageList<OrderChangeData>) {
        // Serves both refresh and load-more pages; the layout gets the PageList unchanged.
        swipeRefreshMoreLayout?.onRefreshCompale(data)
    }

    /**
     * 变更车辆成功
     */
    @RxBusEvent(from = "变更车辆")
    fun onChangeCarSuccess(s: RxEventChangeCar) {
        // 刷新
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

    private val onItemClickListener: OnItemClickListener = object : OnItemClickListener() {
        // Empty, so tapping the row body does nothing; only child views act.
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            super.onItemChildClick(adapter, this@OrderChangeCarrierMainOrderChangeFragment.view, position)
            val item = adapter.getItem(position)
            // Only btn_change on an OrderChangeData row acts; other child views or item types fall
            // through.
            if (item is OrderChangeData && v.id == R.id.btn_change) {
                // Only states "5" and "6" are handled; any other state ignores the tap. State "5"
                // opens the screen for a result, which lets onActivityResult refresh the list.
                if ("5" == item.consignorState) {
                    OrderChangeCarrierChangeActivity.start(this@OrderChangeCarrierMainOrderChangeFragment,
                            item.orderId, item.consignorUserId, REQUEST_CHANGE)
                } else if ("6" == item.consignorState) {
                    // Started without a request code, so returning from this screen never reaches
                    // the RESULT_OK refresh in onActivityResult.
                    OrderChangeCarrierShipmentsCarActivity.startUI(context, item.orderId, item.consignorUserId)
                }
            }
        }
    }

    companion object {
        /**
         * The same code is passed when the change screen is started and checked in
         * onActivityResult to pick out its result.
         */
        private const val REQUEST_CHANGE = 0x34
    }
}
