/*
 * Shows a paged list of goods-source search results for criteria and a type number passed in as
 * fragment arguments. Once it is created, initData asks for location permission. A granted request
 * gets one location fix, which is stored as string coordinates. Both a granted and a denied
 * request then trigger the list's auto-refresh. The refresh and load-more callbacks call
 * viewModel.query with the page number and the current coordinates. The two @LiveDataMatch result
 * handlers convert the responses into a PageList that the layout displays. onDestroy releases the
 * location client.
 */
package com.zalravo.plugin.order.source.search.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.bean.req.RspQueryBatchGoodsSource
import com.zalravo.plugin.order.source.bean.req.RspQuerySourceOfGoods
import com.zalravo.plugin.order.source.list.comm.OrderListCommAdapter
import com.zalravo.plugin.order.source.list.comm.OrderListCommListener
import com.zalravo.plugin.order.source.search.entity.OrderSourceSearchData
import com.zalravo.plugin.order.source.search.model.OrderSourceSearchModel

class OrderSourceSearchResultFragment : BaseFragment<OrderSourceSearchModel>() {

    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null

    /**
     * Created with the fragment instance, before any view exists, and attached to the list in
     * bindView.
     */
    private val orderListAdapter = OrderListCommAdapter(com.zalravo.plugin.order.source.list.comm.SourceType.货源广场搜索)

    /**
     * Falls back to 1 when there are no arguments or the key is missing; the value is passed
     * unchanged to every query.
     */
    private val type by lazy {
        arguments?.getInt(EXTRA_SEARCH_TYPE, 1) ?: 1
    }

    /**
     * Parsed once, on first access. If the argument is absent or parsing gives null, an empty
     * OrderSourceSearchData is used, so query never receives null criteria.
     */
    private val searchData by lazy {
        val jsonString = arguments?.getString(EXTRA_SEARCH_DATA)
        val data = if (jsonString != null) JsonUtil.toJsonObject(jsonString, OrderSourceSearchData::class.java) else null
        data ?: OrderSourceSearchData()
    }

    override fun getLayout(): Int {
        return R.layout.order_source_search_result_fragment
    }

    override fun bindView(view: View, bundle: Bundle?) {
        swipeRefreshMoreLayout = view?.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.apply {
            addItemDecorationSize(ResUtil.dp2px(8f))
            setAdapter(orderListAdapter, true)
            val commEmptyView = CommEmptyView.creatorDef(this@OrderSourceSearchResultFragment.context)
            emptyView = commEmptyView
            setOnLoadListener(object : OnLoadingListener {
                // A refresh always requests page 1, whatever nowPage holds. Coordinates are read
                // at call time, so a query made before any successful fix sends empty strings.
                override fun onRefreshUI(nowPage: Int) {
                    viewModel?.query(searchData, 1, type, currentLng, currentLat)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.query(searchData, nowPage, type, currentLng, currentLat)
                }
            })
            addOnItemListener(OrderListCommListener(com.zalravo.plugin.order.source.list.comm.SourceType.货源广场搜索,viewModel))
        }
    }

    override fun initData() {
        context?.apply {
            // Both branches of the callback end in onAutoRefresh, so the first load waits for a
            // location result or a denial.
            PermissionUtil.location(this, object : PermissionCallBack() {
                override fun onHasPermission() {
                    // Only the first grant builds the client; the refresh sits in its listener.
                    // Later grants just restart that client, which reuses the same listener.
                    if (mLocationClient == null) {
                        mLocationClient = LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(), AMapLocationListener {
                            hideLoading()
                            // Only errorCode 0 updates the coordinates. On any other result the
                            // previous values are kept (empty on the first run), and the list is
                            // still refreshed.
                            if (it != null && it.errorCode == 0) {
                                // 存储状态信息到相应的变量中去
                                currentLat = "" + it.latitude

                                currentLng = "" + it.longitude
                            }
                            swipeRefreshMoreLayout?.onAutoRefresh()
                        })
                    } else {
                        mLocationClient?.startLocation()
                    }
                }

                override fun onFailedPermission() {
                    super.onFailedPermission()
                    swipeRefreshMoreLayout?.onAutoRefresh()
                }
            })
        }
    }

    /**
     * Copies the five paging fields into a PageList<Any>, the form onRefreshCompale takes. A null
     * response is passed on as null.
     */
    @LiveDataMatch
    fun onGetNetInfoSuccess(pageList: RspQuerySourceOfGoods?) {
        val pageList1 = if (pageList != null) {
            PageList<Any>().apply {
                nowPage = pageList.nowPage
                pageSize = pageList.pageSize
                totalPage = pageList.totalPage
                totalSize = pageList.totalSize
                rootArray = pageList.rootArray
            }
        } else null
        swipeRefreshMoreLayout?.onRefreshCompale(pageList1)
    }

    /**
     * Does the same conversion as onGetNetInfoSuccess, but for the batch response type.
     */
    @LiveDataMatch
    fun onGetNetInfoBatchSuccess(pageList: RspQueryBatchGoodsSource?) {
        val pageList1 = if (pageList != null) {
            PageList<Any>().apply {
                nowPage = pageList.nowPage
                pageSize = pageList.pageSize
                totalPage = pageList.totalPage
                totalSize = pageList.totalSize
                rootArray = pageList.rootArray
            }
        } else null
        swipeRefreshMoreLayout?.onRefreshCompale(pageList1)
    }

    /** Reloads the list from page 1 (before the view exists there is nothing to reload). */
    fun refresh() {
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

    @LiveDataMatch
    fun onCallVirtualTelephone(mobile: String) {
        PhoneUtil.callPhone(context, mobile)
    }

    /**
     * Stops updates and releases the client before the base class tears down, then clears the
     * field.
     */
    override fun onDestroy() {
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }

    /// 声明一个AMapLocationClient类对象
    internal var mLocationClient: AMapLocationClient? = null

    /**
     * Empty until a successful fix; "" + a Double gives its decimal text, e.g. 30.5 becomes
     * "30.5".
     */
    var currentLng: String = ""
    var currentLat: String = ""

    companion object {
        private const val EXTRA_SEARCH_DATA = "extra_search_data"
        private const val EXTRA_SEARCH_TYPE = "extra_search_type"

        /**
         * The criteria travel as a JSON string under the same keys the lazy readers use.
         * Fragment.instantiate sets them as arguments, so a recreated fragment reads the same
         * values.
         */
        @JvmStatic
        fun instance(context: Context, data: OrderSourceSearchData, type: Int): OrderSourceSearchResultFragment {
            val bundle = Bundle()
            bundle.putString(EXTRA_SEARCH_DATA, JsonUtil.toJson(data))
            bundle.putInt(EXTRA_SEARCH_TYPE, type)
            return Fragment.instantiate(context, OrderSourceSearchResultFragment::class.java.name, bundle) as OrderSourceSearchResultFragment
        }
    }
}
