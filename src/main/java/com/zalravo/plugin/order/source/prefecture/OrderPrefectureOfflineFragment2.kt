/*
 * Shows a paged, pull-to-refresh list of tender goods, fetched with the device's last good
 * latitude and longitude. initData asks for location permission. Either a location callback or a
 * refused permission starts the first refresh, and each page load then calls the view model with
 * the page number and the stored coordinates. The view model answers through onQueryOffLineList,
 * which passes the page (or null on failure) back to the refresh layout. Tapping a goods item
 * opens its detail screen only for a logged-in senior VIP; other users get a dialog that leads to
 * user authentication.
 */
package com.zalravo.plugin.order.source.prefecture

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity
import com.zalravo.plugin.order.source.list.dialog.OrderSourceDialog
import com.zalravo.plugin.order.source.prefecture.adapter.OrderPrefectureOffLineAdapter2

class OrderPrefectureOfflineFragment2 : BaseFragment<OrderPrefectureOfflineModel>() {

    companion object {
        @JvmStatic
        fun instance(context: Context): OrderPrefectureOfflineFragment2 {
            // Creates the fragment by class name with an empty argument bundle; nothing in this
            // class reads arguments.
            val data = Bundle()
            return Fragment.instantiate(
                context,
                OrderPrefectureOfflineFragment2::class.java.name,
                data
            ) as OrderPrefectureOfflineFragment2
        }
    }

    override fun getLayout(): Int {
        return R.layout.base_list_fragment
    }

    /**
     * Built on the first granted-permission pass in initData and released in onDestroy; later
     * passes reuse it and only restart positioning.
     */
    private var mLocationClient: AMapLocationClient? = null

    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null
    /**
     * Coordinates are kept as text and stay empty until a fix with error code 0 arrives. A failed
     * fix or a refused permission leaves them unchanged, so a request can go out with empty
     * strings.
     */
    private var currentLat = ""
    private var currentLng = ""
    private val mAdapter = OrderPrefectureOffLineAdapter2()

    override fun bindView(v: View, savedInstanceState: Bundle?) {
        swipeRefreshMoreLayout = v.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.let {
            it.addItemDecorationSize(ResUtil.dp2px(7f))
            it.setAdapter(mAdapter, true)
            it.setEmptyView(CommEmptyView.creatorDef(it.context))
            // Every page load, including the automatic first refresh, asks the view model for that
            // page using whatever coordinates are stored at that moment.
            it.setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(nowPage: Int) {
                    viewModel?.queryTenderOrderList(nowPage, currentLat, currentLng)
                }
            })
            it.addOnItemListener(onItemClickListener)
        }
    }

    override fun initData() {
        context?.let {
            PermissionUtil.location(it, object : PermissionCallBack() {
                override fun onHasPermission() {
                    // Only the first granted pass builds the client; any repeat pass calls
                    // startLocation on the existing one.
                    if (mLocationClient == null) {
                        mLocationClient =
                            LocationUtil.getSingleLocationClient(
                                AppCacheManager.getApplication(),
                                object : AMapLocationListener {
                                    override fun onLocationChanged(aMapLocation: AMapLocation?) {
                                        // Runs on every location callback, successful or not,
                                        // before the refresh is started.
                                        hideLoading()
                                        // Error code 0 marks a usable fix: a latitude of 30.5
                                        // becomes the string "30.5". Any other code keeps the
                                        // previous coordinates.
                                        if (aMapLocation?.errorCode == 0) {
                                            currentLat = "" + aMapLocation?.latitude
                                            currentLng = "" + aMapLocation?.longitude
                                        }
                                        // The refresh starts whether or not the fix succeeded, so
                                        // the list loads after every location callback.
                                        swipeRefreshMoreLayout?.onAutoRefresh()
                                    }
                                })
                    } else {
                        mLocationClient?.startLocation()
                    }
                }

                override fun onFailedPermission() {
                    super.onFailedPermission()
                    // Without permission the list still loads, using the coordinates held so far
                    // (empty strings on a first run).
                    swipeRefreshMoreLayout?.onAutoRefresh()
                }
            })
        }
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.data[position]
            if (item is EGoods) {
                val login = CommServer.getUserServer().login
                // A missing login counts as not a senior VIP, so those users also get the dialog
                // instead of the detail screen.
                if (!(login != null && login.relation.isSeniorVip)) {
                    val dialog = OrderSourceDialog()
                    // The dialog's listener starts user authentication through the main plugin
                    // server, and the click handling ends here.
                    dialog.setListener { AMainServer.getPluginServer()?.userAuthent(context) }.show(this@OrderPrefectureOfflineFragment2)
                    return
                }
                // Opens the detail screen for the tapped goods' order id, with the fixed second
                // argument "1".
                OrderSourceDetailActivity.start(context, item.orderId, "1")
            }
        }
    }


    /**
     * Matched by name to the "onQueryOffLineList" value the view model sets. data is null when the
     * request failed or the server did not report success, and the layout receives it unchanged.
     */
    @LiveDataMatch
    fun onQueryOffLineList(data: PageList<EGoods>?) {
        swipeRefreshMoreLayout?.onRefreshCompale(data)
    }

    override fun onDestroy() {
        // The client is stopped and destroyed before the base class teardown, then set to null.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }

}
