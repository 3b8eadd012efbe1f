/*
 * Shows finished change applications in a paged list, using the same view model class as the agree
 * tab but loading list type "2". The search text opens a separate search screen, and the copy
 * button puts the item's waybill number on the clipboard. initData starts the first refresh, and
 * onGetNetInfoSuccess, matched to the view model's result, hands each page to the list.
 */
package com.zalravo.plugin.order.changecarrier.fragment

import android.os.Bundle
import android.view.View
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.utils.UtilTool
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierHistorySearchActivity
import com.zalravo.plugin.order.changecarrier.adapter.OrderChangeCarrierMainChangeHistoryAdapter
import com.zalravo.plugin.order.changecarrier.model.OrderChangeCarrierMainChangeHistoryModel
import com.zalravo.plugin.order.changecarrier.req.RspOrderChangeData

/**
 * 变更历史: finished change applications with their result; the search bar opens the search by
 * waybill number.
 */
class OrderChangeCarrierMainChangeHistoryFragment : BaseFragment<OrderChangeCarrierMainChangeHistoryModel>() {

    /**
     * This is null before bindView, and later calls reach it through safe calls.
     */
    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null

    override fun getLayout(): Int = R.layout.order_change_carrier_main_change_history_fragment

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        // Opens the search by waybill number with the clicked view's context.
        view.findViewById<View>(R.id.tv_search)?.setOnClickListener {
            OrderChangeCarrierHistorySearchActivity.start(it.context)
        }
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.let {
            it.setAdapter(OrderChangeCarrierMainChangeHistoryAdapter(), true)
            it.setEmptyView(CommEmptyView.creatorDef(context))
            it.addItemDecorationSize(ResUtil.dp2px(7f))
            it.addOnItemListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                }

                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
                    super.onItemChildClick(adapter, v, position)
                    val item = adapter.getItem(position)
                    // getItem is not cast, so the is-check both filters out other item types and
                    // smart-casts the item for orderId.
                    if (item is RspOrderChangeData && v.id == R.id.tv_copy) {
                        UtilTool.setCopyText(context, "运单号", item.orderId)
                        showToast("复制成功")
                    }
                }
            })
            it.setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(nowPage: Int) {
                    // Type "2" selects this tab's list, in contrast to "1" in the agree tab.
                    viewModel?.getNetInfo(nowPage, "2")
                }
            })
        }
    }

    override fun initData() {
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

    @LiveDataMatch
    fun onGetNetInfoSuccess(data: PageList<RspOrderChangeData>?) {
        // data may be null, and it is passed on unchanged, so the list layout decides what a null
        // page shows.
        swipeRefreshMoreLayout?.onRefreshCompale(data)
    }
}
