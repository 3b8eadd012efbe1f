/*
 * Shows a paged list of sources for one node passed in the intent, filtered by a distance picked
 * in the head view and by the device's coordinates when a fix is available. initData asks for
 * location permission, tries for a single location fix, and then triggers an auto-refresh whatever
 * the outcome. The layout's refresh and load-more callbacks both query the view model with the
 * page number, node, distance and coordinates. Results come back through the LiveDataMatch
 * methods, which fill and reveal the head view and pass the page to the list layout.
 */
package com.zalravo.plugin.order.source.returnsource

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.list.comm.OrderListCommAdapter
import com.zalravo.plugin.order.source.list.comm.OrderListCommListener
import com.zalravo.plugin.order.source.list.comm.SourceType
import com.zalravo.plugin.order.source.returnsource.model.OrderReturnSourceModel
import com.zalravo.plugin.order.source.returnsource.req.RspSourceOfGoodsReturnMore
import com.zalravo.plugin.order.source.returnsource.widget.OrderReturnSourceMoreHeadView

class OrderReturnSourceMoreActivity : BaseActivity<OrderReturnSourceModel>() {

    companion object {
        private const val EXTRA_NODE = "extra_node"

        @JvmStatic
        fun start(context: Context?,node:String) {
            // A null context makes this a no-op; the node is read back later by eNode.
            context?.run {
                val intent = Intent(this, OrderReturnSourceMoreActivity::class.java).apply {
                    putExtra(EXTRA_NODE,node)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Created on the first permission grant and released in onDestroy.
     */
    var mLocationClient: AMapLocationClient? = null

    /**
     * Falls back to "" when the extra is absent, so queries still receive a non-null node.
     */
    private val eNode by lazy { intent?.getStringExtra(EXTRA_NODE)?:"" }
    val swipeRefreshMoreLayout by lazy {
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
    }

    private val headView by lazy { findViewById<OrderReturnSourceMoreHeadView>(R.id.head_view) }

   private val orderListAdapter = OrderListCommAdapter(SourceType.回程货源更多)
    /**
     * Sent with every query and replaced only when the head view reports a choice.
     */
    private var nearByDistance:Int = 100
    /**
     * These stay empty unless a fix succeeds, so after a failed fix or denied permission the
     * queries go out with empty coordinates.
     */
    var currentLng: String = ""
    var currentLat: String = ""

    override fun getLayout() = R.layout.order_return_source_more_activity

    override fun bindView(bundle: Bundle?) {

        headView.run {
            // Storing the distance before refreshing makes sure the reload uses the new value.
            onItemChooseListener = { distance ->
                nearByDistance = distance
                swipeRefreshMoreLayout.onAutoRefresh()
            }

            // Stays hidden until the first successful response fills in the addresses.
            ViewUtil.setVisible(headView,false)
        }

        swipeRefreshMoreLayout?.run {
            addItemDecorationSize(ResUtil.dp2px(8.0f))
            setAdapter(orderListAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(this@OrderReturnSourceMoreActivity))
            // Any exception from looking up the inner RecyclerView is swallowed, so the list still
            // works without the scroll hook.
            try {
                findViewById<RecyclerView>(R.id.swipe_target)
                    .addOnScrollListener(object : RecyclerView.OnScrollListener(){
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            // Any scroll closes the head view's chooser.
                            headView.hideChooseView()
                        }
                    })
            } catch (e: Exception) {
            }
            setOnLoadListener(object : OnLoadingListener {
                override fun onRefreshUI(nowPage: Int) {
                    // Refresh and load-more send the same query and differ only in the nowPage
                    // that the layout supplies.
                    viewModel?.querySourceOfGoodsMore(nowPage, eNode, nearByDistance, currentLng, currentLat)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.querySourceOfGoodsMore(nowPage, eNode, nearByDistance, currentLng, currentLat)
                }
            })
            addOnItemListener(OrderListCommListener(SourceType.回程货源更多, viewModel))
        }
    }


    override fun initData() {
        PermissionUtil.location(this, object : PermissionCallBack() {
            override fun onHasPermission() {
                // The first grant builds the client, and later grants restart that same client, so
                // the existing listener is reused.
                if(mLocationClient == null){
                    mLocationClient = LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(), object : AMapLocationListener {
                        override fun onLocationChanged(aMapLocation: AMapLocation?) {
                            // Loading is hidden for both successful and failed fixes.
                            hideLoading()
                            if (aMapLocation != null && aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {//errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                                currentLat = aMapLocation.latitude.toString().plus("")
                                currentLng = aMapLocation.longitude.toString().plus("")
                            }
                            // The refresh runs even on failure, so the list always loads, possibly
                            // without coordinates.
                            swipeRefreshMoreLayout?.run { onAutoRefresh() }
                        }
                    })
                }else{
                    mLocationClient?.startLocation()
                }
            }

            override fun onFailedPermission() {
                super.onFailedPermission()
                // Denied permission still loads the list, with empty coordinates.
                swipeRefreshMoreLayout?.run { onAutoRefresh() }
            }
        })
    }


    
    override fun onDestroy() {
        super.onDestroy()
        // The client is stopped and destroyed and then nulled, so no later call reaches a
        // destroyed client.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
    }

    @LiveDataMatch
    fun onGetNetInfoSuccess(pageList: RspSourceOfGoodsReturnMore?) {
        // A null response passes null addresses and is still handed to the layout to finish the
        // refresh.
        headView.setAddress(pageList?.despatchPlace, pageList?.deliverPlace)
        ViewUtil.setVisible(headView, true)
        swipeRefreshMoreLayout.onRefreshCompale(pageList)
    }

    @LiveDataMatch
    fun onCallVirtualTelephone(mobile:String){
        // Dials the number that the view model delivers for an item's call action.
        PhoneUtil.callPhone(this,mobile)
    }
}
