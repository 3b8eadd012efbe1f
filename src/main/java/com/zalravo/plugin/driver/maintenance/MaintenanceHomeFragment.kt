/*
 * Shows a paged list of maintenance service points, queried around the device's location or within
 * a chosen province and city. Three paths fill and send the one shared request object: the single
 * location fix requested from initData, each page load from the swipe layout, and area changes
 * through refreshAreaData. The view model's page result comes back through onPageSuccess, which
 * hands it to the list layout. Taps on a row open its detail screen, and taps on a row's buttons
 * open a map or start a phone call.
 */
package com.zalravo.plugin.driver.maintenance

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.adapter.MaintenanceHomeAdapter
import com.zalravo.plugin.driver.maintenance.modle.MaintenanceHomeModle
import com.zalravo.plugin.driver.maintenance.req.ReqMaintenanceHomeList
import com.zalravo.plugin.driver.maintenance.req.RspMaintenanceHomeList
import java.math.BigDecimal

open class MaintenanceHomeFragment: BaseFragment<MaintenanceHomeModle>() {


    private lateinit var swipeRefreshMoreLayout: SwipeRefreshMoreLayout

    // 维修服务类型。1-附近服务  2-服务区域 3-服务路线
    @Type
    var type = TYPE_NEAR
    private var geoLng = 0.0
    private var geoLat = 0.0

    private val mLocationClient: AMapLocationClient? = AMapLocationClient(AppCacheManager.getApplication())

    /**
     * Shared by every query path, so fields set by one path (coordinates, province, city) stay set
     * for the others.
     */
    val request: ReqMaintenanceHomeList = ReqMaintenanceHomeList()

    override fun getLayout(): Int {
        return R.layout.maintenance_home_fragment
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        val adapter = MaintenanceHomeAdapter()
        // The adapter is created here and the layout keeps it; rows are read back from it in the
        // click listener.
        swipeRefreshMoreLayout.setAdapter(adapter, true)
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(context))
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7F))
        swipeRefreshMoreLayout.addOnItemListener(onItemClickListener)
        swipeRefreshMoreLayout.setOnLoadListener2(object : OnLoadingListener2 {
            override fun onLoadUI(page: Int) {
                // The page number comes from the layout's own paging, so load-more asks for the
                // page after the last one loaded.
                request.nowPage = page
                request.type = type
                if (type == TYPE_LINE) {

                } else {
                    viewModel?.queryList(request)
                }

            }
        })

    }

    override fun initData() {
        // The first query waits for a location fix, so nothing is requested until the listener
        // accepts a coordinate.
        getLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.onDestroy()
    }

    @LiveDataMatch
    open fun onPageSuccess(data: PageList<RspMaintenanceHomeList>) {
        // Each page result goes to the layout, which finishes its refresh or load-more state with
        // it.
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }


    /**
     * 获取定位信息
     */
    private fun getLocation() {
        context?.run {
            LocationUtil.getSingleLocationClient(this, object : AMapLocationListener {
                override fun onLocationChanged(aMapLocation: AMapLocation?) {
                    // No fix or a non-zero error code leaves the list unqueried.
                    if (aMapLocation == null) return
                    if (aMapLocation.errorCode != 0) {
                        return
                    }
                    geoLat = aMapLocation.latitude

                    geoLng = aMapLocation.longitude

                    // compareTo ignores scale, so BigDecimal(0.0) and BigDecimal("0.0") compare
                    // equal and give 0.
                    val geoLngComp: Int = BigDecimal(geoLng).compareTo(BigDecimal(0.0.toString()))
                    val geoLatComp: Int = BigDecimal(geoLat).compareTo(BigDecimal(0.0.toString()))

                    // The query is sent if at least one coordinate is non-zero. For example, lat
                    // 30.5 with lng 0.0 sends it, but 0.0 and 0.0 does not.
                    if (geoLngComp != 0 || geoLatComp != 0) {
                        //请求数据
                        request.mobileLat = geoLat
                        request.mobileLng = geoLng
                        request.type = type
                        if (type == TYPE_LINE) {

                        } else {
                            viewModel?.queryList(request)
                        }

                    }
                }
            })
        }
    }

    /**
     * 列表项点击事件
     */
    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The row data is cast straight to the response type, so the adapter must hold only
            // those items.
            val item: RspMaintenanceHomeList = adapter.data[position] as RspMaintenanceHomeList
            context?.run {
                MaintenanceHomeDetailActivity.startUI(this, item.repairId)
            }

        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val itemData = adapter?.getItem(position) as RspMaintenanceHomeList
            // Child clicks are told apart by view id, and ids other than these two are ignored.
            when (view.id) {
                R.id.iv_go_here -> {    // 去这里
                    context?.run {
                        MaintenanceLookMapActivity.startUI(this, itemData)
                    }
                }
                R.id.iv_contact_him -> {    // 联系他
                    // Dials the row's station contact number.
                    PhoneUtil.callPhoneSoon(context, itemData.stationRelMobile)
                }
            }
        }
    }

    open fun refreshAreaData(provinceCity: ECity, cityCity: ECity) {
        request.province = provinceCity.areaName
        // Picking the 全部 city clears the city, so only the province filters the query.
        if (TextUtils.equals("全部", cityCity.areaName)) {
            request.city = ""
        } else {
            request.city = cityCity.areaName
        }

        request.type = type
        // A new area filter starts again from the first page, whatever page the list had reached.
        request.nowPage = 1
        viewModel?.queryList(request)
    }


    /**
     * 范围类型
     */
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class Type

    /**
     * Values held by type and sent as the request's type.
     */
    companion object {

        const val TYPE_NEAR = 1 // 附近服务
        const val TYPE_AREA = 2 // 服务区域
        const val TYPE_LINE = 3 // 服务线路

    }

}
