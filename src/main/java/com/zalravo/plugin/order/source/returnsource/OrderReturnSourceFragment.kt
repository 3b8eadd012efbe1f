/*
 * Shows a paged, pull-to-refresh list of return-trip goods for one node, queried with the device's
 * current coordinates. initData asks for location permission. When permission is granted, a
 * location client is created or restarted, and its callback stores latitude and longitude, then
 * starts an auto refresh. When permission is denied, the refresh starts with empty coordinates.
 * Every page request goes through the view model, and results come back through the LiveDataMatch
 * methods. The location client is stopped and released in onDestroy.
 */
package com.zalravo.plugin.order.source.returnsource

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.amap.api.location.AMapLocation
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
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.list.comm.OrderListCommAdapter
import com.zalravo.plugin.order.source.list.comm.OrderListCommListener
import com.zalravo.plugin.order.source.list.comm.SourceType
import com.zalravo.plugin.order.source.returnsource.model.OrderReturnSourceModel

/**
 * 回程货源
 */
class OrderReturnSourceFragment : BaseFragment<OrderReturnSourceModel>() {

    private val eNode by lazy { arguments?.getString(EXTRA_NODE) ?: "" }

    override fun getLayout(): Int = R.layout.order_source_search_result_fragment

    private var mLocationClient: AMapLocationClient? = null

    /**
     * These stay empty until a successful fix arrives, so queries made after a denied permission
     * or a failed fix send empty strings.
     */
    private var currentLng: String = ""
    private var currentLat: String = ""

    private val orderListAdapter = OrderListCommAdapter(SourceType.回程货源)

    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null
    override fun bindView(view: View, bundle: Bundle?) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.let {
            it.addItemDecorationSize(ResUtil.dp2px(8f))
            it.setAdapter(orderListAdapter, true)
            // This view shows while the list has no items. Its button opens the same "more" screen
            // as the activity's toolbar, for the same node.
            val emptyView: View = View.inflate(context, R.layout.order_source_return_recycler_empty, null)
            emptyView.findViewById<View>(R.id.btn_message).setOnClickListener {
                OrderReturnSourceMoreActivity.start(context, eNode)
            }
            it.setEmptyView(emptyView)
            it.setOnLoadListener(object : OnLoadingListener {
                // Refresh and load-more send an identical query. Only nowPage differs, and the
                // refresh layout supplies it.
                override fun onRefreshUI(nowPage: Int) {
                    viewModel?.querySourceOfGoods(nowPage, eNode, currentLng, currentLat)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.querySourceOfGoods(nowPage, eNode, currentLng, currentLat)
                }
            })
            it.addOnItemListener(OrderListCommListener(SourceType.回程货源, viewModel))
        }
    }

    override fun initData() {
        context?.let {
            PermissionUtil.location(it, LocationPermissionCallBack())
        }
    }

    /**
     * Receives each loaded page from the view model and hands it to the refresh layout, which ends
     * the refresh or load-more state.
     */
    @LiveDataMatch
    fun onGetNetInfoSuccess(pageList: PageList<EGoods>) {
        swipeRefreshMoreLayout?.onRefreshCompale(pageList)
    }

    @LiveDataMatch
    fun onCallVirtualTelephone(mobile: String) {
        PhoneUtil.callPhone(context, mobile)
    }

    private inner class LocationPermissionCallBack : PermissionCallBack() {
        override fun onHasPermission() {
            // The first grant builds the client with a new LocationListener. Any later grant only
            // restarts the existing client.
            if (mLocationClient == null) {
                mLocationClient = LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(), LocationListener())
            } else {
                mLocationClient?.startLocation()
            }
        }

        override fun onFailedPermission() {
            super.onFailedPermission()
            // Without permission, the list still loads, using whatever coordinates are stored
            // (empty at first).
            swipeRefreshMoreLayout?.onAutoRefresh()
        }
    }

    private inner class LocationListener : AMapLocationListener {
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            // This runs for every callback, whether or not the fix succeeded.
            hideLoading()
            if (aMapLocation != null) {
                // errorCode 0 is AMap's success code. For any other code, the previous coordinates
                // are kept.
                if (aMapLocation.errorCode == 0) {
                    currentLat = "${aMapLocation.latitude}"
                    currentLng = "${aMapLocation.longitude}"
                }
            }
            // The refresh runs after every location callback, so the list loads even when no fix
            // is obtained.
            swipeRefreshMoreLayout?.onAutoRefresh()
        }
    }

    override fun onDestroy() {
        // The client is stopped before it is destroyed, then set to null so nothing uses the
        // released client.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_NODE = "extra_node"

        @JvmStatic
        fun instance(context: Context, node: String): OrderReturnSourceFragment {
            val bundle = Bundle()
            bundle.putString(EXTRA_NODE, node)
            // The node travels in the arguments Bundle, so it is still available to eNode after
            // the fragment is recreated.
            return Fragment.instantiate(context, OrderReturnSourceFragment::class.java.name, bundle) as OrderReturnSourceFragment
        }
    }
}
