/*
 * Shows a paged list of goods for the 再来一单 source type, filtered by an order id, a search type
 * and, when available, the device location. bindView wires the swipe layout so that
 * pull-to-refresh and load-more call viewModel.query with the current searchData and type.
 * initData puts the order id into searchData, asks for location permission and starts the first
 * load only after a location result or a permission denial. Page results come back through
 * onGetNetInfoSuccess, and onDestroy releases the location client.
 */
package com.zalravo.plugin.order.onemore

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.onemore.bean.OrderOneMoreData
import com.zalravo.plugin.order.onemore.model.OrderOneMoreModel
import com.zalravo.plugin.order.source.list.comm.OrderListCommAdapter
import com.zalravo.plugin.order.source.list.comm.OrderListCommListener
import com.zalravo.plugin.order.source.list.comm.SourceType

class OrderOneMoreFragment : BaseFragment<OrderOneMoreModel>() {

    companion object {
        const val SEARCH_NORMAL = 1
        const val SEARCH_BATCH = 2

        private const val EXTRA_SEARCH_TYPE = "extra_search_type"//SEARCH_NORMAL 或 SEARCH_BATCH
        private const val EXTRA_ORDER_ID = "extra_order_id"
        @JvmStatic
        fun instance(context: Context, orderId: String, type: Int): OrderOneMoreFragment {
            val bundle = Bundle()
            bundle.putInt(EXTRA_SEARCH_TYPE, type)
            bundle.putString(EXTRA_ORDER_ID, orderId)
            // The bundle becomes the fragment's arguments, which the lazy type and eOrderId read
            // later, and the cast holds because the class name passed is this class.
            return Fragment.instantiate(
                context,
                OrderOneMoreFragment::class.java.name,
                bundle
            ) as OrderOneMoreFragment
        }
    }

    var mLocationClient: AMapLocationClient? = null
    var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null
    private val orderListAdapter = OrderListCommAdapter(SourceType.再来一单)

    /**
     * Read once on first use; missing arguments or a missing key both give SEARCH_NORMAL.
     */
    private val type by lazy { arguments?.getInt(EXTRA_SEARCH_TYPE, SEARCH_NORMAL) ?: SEARCH_NORMAL }

    /**
     * Missing arguments or a missing id give an empty string.
     */
    private val eOrderId by lazy { arguments?.getString(EXTRA_ORDER_ID) ?: "" }

    /**
     * Holds the criteria shared by every query; initData and the location callback write into it,
     * and doSearch swaps it out.
     */
    var searchData = OrderOneMoreData()

    override fun getLayout(): Int {
        return R.layout.order_source_search_result_fragment
    }

    override fun bindView(view: View, bundle: Bundle?) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.apply {
            addItemDecorationSize(ResUtil.dp2px(8f))
            setAdapter(orderListAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(this@OrderOneMoreFragment.context))
            setOnLoadListener(object : OnLoadingListener {
                override fun onRefreshUI(nowPage: Int) {
                    // A refresh always asks for page 1 whatever nowPage says, while load-more
                    // passes nowPage through; with no viewModel, neither queries.
                    viewModel?.query(searchData, 1, type)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.query(searchData, nowPage, type)
                }
            })
            addOnItemListener(OrderListCommListener(SourceType.再来一单, viewModel))
        }
    }

    /** Reloads the list from the first page with the current criteria. */
    fun refresh() {
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

    fun doSearch(searchData: OrderOneMoreData) {
        // This replaces the whole object, so the orderId set in initData is lost unless the new
        // data carries it. No query starts here; the next refresh or load-more uses it.
        // A copy keeps this fragment's coordinates from the location fix and shares no object
        // with the other tab.
        this.searchData = searchData.copy(currentLat = this.searchData.currentLat, currentLng = this.searchData.currentLng)
    }

    override fun initData() {
        searchData.orderId = eOrderId
        context?.let {
            PermissionUtil.location(it, object : PermissionCallBack() {
                override fun onHasPermission() {
                    // The first grant builds the client with the listener below; a later grant
                    // restarts the same client, so the same listener handles the new fix.
                    if (mLocationClient == null) {
                        mLocationClient = LocationUtil.getSingleLocationClient(
                            AppCacheManager.getApplication<Application>(),
                            AMapLocationListener { location ->
                                hideLoading()
                                // Coordinates are stored as strings, so a latitude of 30.25
                                // becomes "30.25". On a failed or null fix they keep their earlier
                                // values, but the list still refreshes.
                                if (location != null && location.errorCode == 0) {
                                    searchData.currentLat = "" + location.latitude
                                    searchData.currentLng = "" + location.longitude
                                }
                                swipeRefreshMoreLayout?.onAutoRefresh()
                            })
                    } else {
                        mLocationClient?.startLocation()
                    }
                }

                override fun onFailedPermission() {
                    super.onFailedPermission()
                    // A denied permission still loads the list, only without coordinates.
                    swipeRefreshMoreLayout?.onAutoRefresh()
                }
            })
        }
    }

    @LiveDataMatch
    fun onGetNetInfoSuccess(pageList: PageList<EGoods>?) {
        // Hands the page, which may be null, to the layout to end the refresh or load-more.
        swipeRefreshMoreLayout?.onRefreshCompale(pageList)
    }

    @LiveDataMatch
    fun onCallVirtualTelephone(mobile: String) {
        PhoneUtil.callPhone(context, mobile)
    }

    override fun onDestroy() {
        // The client is stopped before it is destroyed and then cleared, so the permission
        // callback never reuses a destroyed client.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }
}
