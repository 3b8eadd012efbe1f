/*
 * Lists change applications that wait for the user's answer and lets the user agree, reject, copy
 * the waybill number or call the consignor. bindView wires the paged list so that each page load
 * asks the view model for list type "1", and initData starts the first refresh. Results come back
 * through the @LiveDataMatch methods: a page is handed to the list, and a finished decision shows
 * a toast and starts a new refresh.
 */
package com.zalravo.plugin.order.changecarrier.fragment

import android.os.Bundle
import android.view.View
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.calvidor.lib.utils.UtilTool
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.adapter.OrderChangeCarrierMainChangeAgreeAdapter
import com.zalravo.plugin.order.changecarrier.model.OrderChangeCarrierMainChangeHistoryModel
import com.zalravo.plugin.order.changecarrier.req.RspOrderChangeData

/**
 * 变更同意: the consignor's change applications waiting for my answer; agree or reject each one.
 */
class OrderChangeCarrierMainChangeAgreeFragment : BaseFragment<OrderChangeCarrierMainChangeHistoryModel>() {

    /**
     * This is null until bindView runs, so the calls below go through safe calls and do nothing
     * before then.
     */
    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null

    override fun getLayout(): Int = R.layout.order_common_fragment

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.let {
            it.setAdapter(OrderChangeCarrierMainChangeAgreeAdapter(), true)
            it.setEmptyView(CommEmptyView.creatorDef(context))
            it.addItemDecorationSize(ResUtil.dp2px(7f))
            it.addOnItemListener(onItemClickListener)
            it.setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(nowPage: Int) {
                    // Each page request passes type "1" for this tab, while the history tab passes
                    // "2" to the same view model method.
                    viewModel?.getNetInfo(nowPage, "1")
                }
            })
        }
    }

    override fun initData() {
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

    @LiveDataMatch
    fun onGetNetInfoSuccess(data: PageList<RspOrderChangeData>?) {
        swipeRefreshMoreLayout?.onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onDecideChange() {
        showToast("处理成功")
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

    /**
     * This is a property set at construction, so it already exists when bindView registers it,
     * even though it is declared further down.
     */
    private val onItemClickListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            super.onItemChildClick(adapter, v, position)
            // A null item, or one that is not RspOrderChangeData, ends the handler without any
            // action.
            val item = adapter.getItem(position) as? RspOrderChangeData ?: return
            when (v.id) {
                R.id.tv_ok -> showDialog(DialogBuilder().setMessage("确认同意吗？").setOkListener { dialog, _ ->
                    dialog.dismiss()
                    // Agreeing sends the order id, the handler user id and the change record id
                    // with an empty fourth argument, and only after the dialog is confirmed.
                    viewModel?.decideChangeAgree(item.orderId, item.carrierHandleUserId, item.changeRecordId, "")
                })
                R.id.tv_no -> showDialog(DialogBuilder().setMessage("确认拒绝吗？").setOkListener { dialog, _ ->
                    dialog.dismiss()
                    viewModel?.decideChangeReject(item.changeRecordId, "")
                })
                R.id.tv_copy -> {
                    UtilTool.setCopyText(context, "运单号", item.orderId)
                    showToast("复制成功")
                }
                R.id.iv_contact_shippers -> PhoneUtil.callPhone(context, item.consignorMobile)
            }
        }
    }
}
