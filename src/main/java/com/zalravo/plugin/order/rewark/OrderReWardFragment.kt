/*
 * Shows a pull-to-refresh list of goods for one task. The layout's load listener calls the view
 * model's query with four values: the stored search criteria, the task id, a page number and the
 * search type. Results come back through onQuerySuccess into the layout. Task id and type come
 * from the arguments that instance sets, and doSearch only swaps the criteria that later loads
 * use.
 */
package com.zalravo.plugin.order.rewark

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.rewark.model.OrderRewardModel
import com.zalravo.plugin.order.search.bean.OrderSearchDataV2
import com.zalravo.plugin.order.source.list.comm.OrderListCommAdapter
import com.zalravo.plugin.order.source.list.comm.OrderListCommListener
import com.zalravo.plugin.order.source.list.comm.SourceType

open class OrderReWardFragment : BaseFragment<OrderRewardModel>() {

    companion object{
        /**
         * Normal search 1
         */
        const val SEARCH_NORMAL = 1
        /**
         * Search in batch 2
         */
        const val SEARCH_BATCH = 2
        private const val EXTRA_SEARCH_TYPE = "extra_search_type"
        private const val EXTRA_TASK_ID = "extra_task_id"
        /**
         * Creates the fragment through Fragment.instantiate with the task id and type in its
         * arguments; any int passed as type is stored unchanged.
         */
        @JvmStatic
        fun instance(context: Context, taskId: String, type: Int): OrderReWardFragment {
            val bundle = Bundle()
            bundle.putInt(EXTRA_SEARCH_TYPE, type)
            bundle.putString(EXTRA_TASK_ID, taskId)
            return Fragment.instantiate(context, OrderReWardFragment::class.java.name, bundle) as OrderReWardFragment
        }
    }
    override fun getLayout() = R.layout.order_source_search_result_fragment

    override fun bindView(view: View, bundle: Bundle?) {
        // Sets up the layout before initData refreshes it: 8dp item spacing, the shared adapter, a
        // default empty view, the load listener and an item listener.
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.apply {
            addItemDecorationSize(ResUtil.dp2px(8f))
            setAdapter(orderListAdapter, true)
            val commEmptyView = CommEmptyView.creatorDef(this@OrderReWardFragment.context)

            setEmptyView(commEmptyView)
            setOnLoadListener(object : OnLoadingListener{

                override fun onRefreshUI(nowPage: Int) {
                    // A pull-down refresh always asks for page 1 and ignores the page the layout
                    // passes in, while load-more forwards the layout's page.
                    viewModel?.query(searchData, taskId, 1, type)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.query(searchData, taskId, nowPage, type)
                }

            })
            // Uses the same SourceType value as the adapter, so rows and taps are handled as the
            // same source.
            addOnItemListener(OrderListCommListener(SourceType.任务奖励, viewModel))
        }
    }

    override fun initData() {
        // Skips the first load when the fragment has no context.
        if (context != null) {
            swipeRefreshMoreLayout?.onAutoRefresh()
        }
    }

    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null
    private val orderListAdapter = OrderListCommAdapter(SourceType.任务奖励)
    /**
     * Read once on first use; with no argument bundle, type falls back to SEARCH_NORMAL and taskId
     * to an empty string.
     */
    private val type by lazy { arguments?.getInt(EXTRA_SEARCH_TYPE, SEARCH_NORMAL) ?: SEARCH_NORMAL }
    private val taskId by lazy { arguments?.getString(EXTRA_TASK_ID) ?: "" }

    /**
     * Starts as a default-constructed OrderSearchDataV2, so loads before doSearch use default
     * criteria.
     */
    private var searchData: OrderSearchDataV2 = OrderSearchDataV2()

    /** Reloads the list from the first page with the current criteria. */
    fun refresh() {
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

    /**
     * Only replaces the criteria; nothing reloads until refresh, a pull or a load-more starts the
     * next query.
     */
    fun doSearch(searchData: OrderSearchDataV2) {
        this.searchData = searchData
    }

    @LiveDataMatch
    open fun onQuerySuccess(pageList: PageList<EGoods>) {
        // Passes the page to the layout's onRefreshCompale; nothing happens if bindView has not
        // set the layout.
        swipeRefreshMoreLayout?.onRefreshCompale(pageList)
    }

    @LiveDataMatch
    open fun onCallVirtualTelephone(mobile: String) {
        // Dials the given number through PhoneUtil with this fragment's context.
        PhoneUtil.callPhone(context, mobile)
    }
}
