/*
 * Shows a paged list of offline-area goods, loaded with the device's position when one can be had.
 * initData asks for location permission, and a location fix (or a refused permission) triggers an
 * auto refresh. The refresh calls onLoadUI with a page index, which asks the view model for that
 * page using the stored latitude and longitude. The page comes back through onQueryOffLineList and
 * is handed to the refresh layout. Tapping a goods item opens its detail only for senior VIP
 * users; other users get a dialog that leads to user authentication.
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
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity
import com.zalravo.plugin.order.source.list.dialog.OrderSourceDialog
import com.zalravo.plugin.order.source.prefecture.adapter.OrderPrefectureOffLineAdapter1

/** 线下专区货源 - 列表 */
class OrderPrefectureOfflineFragment1 : BaseFragment<OrderPrefectureOfflineModel>() {

    companion object {

        @JvmStatic
        fun instance(context: Context?): OrderPrefectureOfflineFragment1 {
            // Creates the fragment through Fragment.instantiate with an empty argument bundle; the
            // cast holds because the class name passed is this class.
            return Fragment.instantiate(context, OrderPrefectureOfflineFragment1::class.java.name, Bundle()) as OrderPrefectureOfflineFragment1
        }
    }

    var mLocationClient: AMapLocationClient? = null
    /** 下拉刷新 */
    var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null
    /**
     * Coordinates sent with every page request; they change only when a location fix succeeds.
     */
    var currentLat: String = ""
    var currentLng: String = ""

    private val mAdapter: OrderPrefectureOffLineAdapter1 = OrderPrefectureOffLineAdapter1()

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Clicks on items that are not EGoods are ignored.
            if (adapter.data[position] is EGoods) {
                //vip权限判断
                val isVip: Boolean = CommServer.getUserServer().login?.let { it.relation.isSeniorVip() }
                        ?: false
                if (!isVip) {
                    OrderSourceDialog().setListener {
                        AMainServer.getPluginServer()?.userAuthent(context)
                    }.show(this@OrderPrefectureOfflineFragment1)
                    return
                }
                val goods = adapter.data[position] as EGoods
                // Opens the detail by order id with the fixed flag "1".
                OrderSourceDetailActivity.start(context, goods.orderId, "1")
            }
        }
    }

    override fun getLayout(): Int = R.layout.base_list_fragment

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        swipeRefreshMoreLayout?.apply {
            addItemDecorationSize(ResUtil.dp2px(7f))
            setAdapter(mAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(this.context))
            setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(pageIndex: Int) {
                    // Each page request uses whatever coordinates are stored at that moment.
                    viewModel?.queryOffLineList(pageIndex, currentLat, currentLng)
                }
            })
            addOnItemListener(onItemClickListener)
        }
    }

    override fun initData() {
        context?.let {
            PermissionUtil.location(it, object : PermissionCallBack() {
                override fun onHasPermission() {
                    // The first grant builds the location client with its callback; later grants
                    // restart the same client, so the callback set here handles every fix.
                    if (mLocationClient == null) {
                        mLocationClient = LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(), object : AMapLocationListener {
                            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                                hideLoading()
                                //处理定位结果
                                if (aMapLocation != null && aMapLocation.errorCode == 0) {
                                    currentLat = aMapLocation.latitude.toString() + ""
                                    currentLng = aMapLocation.longitude.toString() + ""
                                }
                                swipeRefreshMoreLayout?.onAutoRefresh()
                            }
                        })
                    } else {
                        mLocationClient?.startLocation()
                    }
                }

                override fun onFailedPermission() {
                    super.onFailedPermission()
                    // Without permission the list still loads, just without a location fix.
                    swipeRefreshMoreLayout?.onAutoRefresh()
                }
            })
        }

    }

    /** 查询线下专区货源列表 */
    @LiveDataMatch
    fun onQueryOffLineList(bean: PageList<EGoods>?) {
        // Hands the received page, even a null one, to the refresh layout to finish the refresh.
        swipeRefreshMoreLayout?.onRefreshCompale(bean)
    }

    override fun onDestroy() {
        // Stops and releases the location client before the fragment goes, and clears the field so
        // a later initData would build a new client.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDestroy()
    }

}
