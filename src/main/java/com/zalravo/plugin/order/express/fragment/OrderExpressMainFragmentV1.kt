/*
 * Shows a page-loaded list of deposit deductions whose rows let the user reject or agree with a
 * deduction. bindView wires OrderExpressMainAdapterV1 into the refresh layout, and each page load
 * calls depositManageList with the fragment's type. Tapping reject or agree on a type 0 row opens
 * a confirmation dialog, and confirming sends carrierAdjust or carrierAgree with the row's order
 * id. Loaded pages return through getNetInfoSuccess, and both success callbacks trigger a fresh
 * automatic refresh so the list is requested again.
 */
package com.zalravo.plugin.order.express.fragment

import android.content.Intent
import android.os.Bundle
import android.support.annotation.IntDef
import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.express.adapter.OrderExpressMainAdapterV1
import com.zalravo.plugin.order.express.model.OrderExpressMainModel
import com.zalravo.plugin.order.express.model.entity.UserExpressDataWrapperV1
import com.zalravo.plugin.order.express.req.ReqCarrierAdjust
import com.zalravo.plugin.order.express.req.ReqCarrierAgree
import com.zalravo.plugin.order.express.req.RspDepositManageList
import com.zalravo.plugin.order.express.req.money
import android.app.Activity

class OrderExpressMainFragmentV1 : BaseFragment<OrderExpressMainModel>() {

    companion object {
        const val TYPE_0 = 0
        const val TYPE_1 = 1
        private const val REQUEST_ENTRY = 36
    }

    @IntDef(TYPE_0, TYPE_1)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    /**
     * Must be set before bindView's automatic refresh, because it is read each time a page is
     * requested.
     */
    @Type
    private var type = 0

    fun setType(@Type type: Int) {
        this.type = type
    }

    override fun getLayout() = R.layout.order_express_main_fragment

    override fun bindView(v: View, savedInstanceState: Bundle?) {
        val orderListAdapter = OrderExpressMainAdapterV1()
        val emptyView = CommEmptyView.creator(context,
                R.drawable.comm_recycler_empty_2_nothing_info,
                R.string.base_recycler_empty_hint_nothing_info)
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
        swipeRefreshLayout.addItemDecorationSize(ResUtil.dp2px(8f))
        swipeRefreshLayout.setAdapter(orderListAdapter, true)
        swipeRefreshLayout.setEmptyView(emptyView)
        swipeRefreshLayout.addOnItemListener(onItemClickListener)
        swipeRefreshLayout.setOnLoadListener2(object : OnLoadingListener2 {
            override fun onLoadUI(page: Int) {
                // With no view model available, apply is skipped and no page is requested.
                getViewModel()?.apply {
                    depositManageList(page,type)
                }
            }
        })
        swipeRefreshLayout.onAutoRefresh()
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENTRY) {
            initData()
        }
    }

    private val onItemClickListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        }

        // Only view type 0 is handled; the adapter registers no child click listeners on type 1
        // rows, so those rows never arrive here with a button id.
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            when (adapter.getItemViewType(position)) {
                0 -> {
                    onItemChildClick2(adapter, view, position)
                }
            }
        }
    }

    private fun onItemChildClick2(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast is nullable, so every later access to the row goes through safe calls.
        val item = adapter.getItem(position) as UserExpressDataWrapperV1?
        when (view.id) {
            R.id.tvReject -> {
                // The dialog is built and shown in one apply block, and only its OK button sends
                // the request.
                DialogBuilder().apply {
                    setTitle("提示")
                    setMessage("是否拒绝扣款，拒绝后平台介入。")
                    setGravity(Gravity.CENTER)
                    setOkListener(object :DialogBuilder.DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            getViewModel()?.apply {
                                // The request carries only the order id; the list refreshes in
                                // carrierAdjustSuccess, not here.
                                carrierAdjust(ReqCarrierAdjust(item?.data?.orderId))
                            }
                        }
                    })
                    showDialog(this)
                }
            }
            R.id.tvAgree -> {
                DialogBuilder().apply {
                    setTitle("提示")
                    // The message text is built from consignorDeposit and the money() extension on
                    // the row's data.
                    setMessage("是否同意货主扣款${item?.data?.consignorDeposit}元"+"同意后返回押金"+(item?.data?.money()))
                    setGravity(Gravity.CENTER)
                    setOkListener(object :DialogBuilder.DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            getViewModel()?.apply {
                                // Mirrors the reject path but sends ReqCarrierAgree, and the
                                // reload happens in carrierAgreeSuccess.
                                carrierAgree(ReqCarrierAgree(item?.data?.orderId))
                            }
                        }
                    })
                    showDialog(this)
                }
            }
        }
    }

    /**
     * Marked for LiveDataMatch dispatch and not called from within this class; it hands each
     * loaded page to the layout to finish the refresh.
     */
    @LiveDataMatch
    fun getNetInfoSuccess(data: PageList<RspDepositManageList>) {
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onRefreshCompale(data)
    }

    /**
     * Reloads after an agreement so the list is requested again.
     */
    @LiveDataMatch
    fun carrierAgreeSuccess() {
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onAutoRefresh()
    }

    /**
     * Does the same reload as carrierAgreeSuccess, after a rejection.
     */
    @LiveDataMatch
    fun carrierAdjustSuccess() {
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onAutoRefresh()
    }
}
