/*
 * Shows nearby maintenance locations on an AMap map. On creation it binds the map and registers a
 * location listener, then starts a fix once location permission is held. The fix becomes a
 * ReqMaintenanceMap sent through the view model's queryList. The result arrives in onSuccess,
 * which parses each entry's text coordinates into LatLonPoints, adds one marker per entry and
 * zooms the camera to fit them. mMarkerData keeps the last result so that a tapped marker's
 * coordinates can be matched back to its repairId and opened in MaintenanceHomeDetailActivity.
 */
package com.zalravo.plugin.driver.maintenance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.modle.MaintenaceMapModel
import com.zalravo.plugin.driver.maintenance.req.ReqMaintenanceMap
import com.zalravo.plugin.driver.maintenance.req.RspMaintenanceMap

open class MaintenanceMapModeActivity : AbstractLifecycleActivity<MaintenaceMapModel>() {

    /**
     * Resolved lazily, so the first access must come after setContentView in onCreate.
     */
    private val mMapView: MapView by lazy { findViewById<MapView>(R.id.mapView) }

    /**
     * Read from mMapView in initMap and null before that, so every use goes through a safe call.
     */
    private var aMap: AMap? = null

    private var mLocationClient: AMapLocationClient? = null

    //保存油站信息
    private var mMarkerData: List<RspMaintenanceMap>? = null

    //当前经纬度
    private var mobileLatitude = ""
    /**
     * Both are kept as text, for example a latitude of 31.23 becomes "31.23", and are copied into
     * the request as they are.
     */
    private var mobileLongitude = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_map_modle_activity)
        // The MapView must get onCreate with the saved state before initMap reads its map.
        mMapView.onCreate(savedInstanceState)

        initMap()
        initLocation()
        // initLocation must run before startLocation, because startLocation only starts a client
        // that already exists.
        startLocation()
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap()
        }
    }

    /**
     * 创建Marker
     */
    private fun initMarker(mStratPoint: LatLonPoint) {

        // Each marker icon is a freshly inflated view turned into a bitmap by fromView, so every
        // marker gets its own copy of the layout.
        val view = LayoutInflater.from(this)
                .inflate(R.layout.oil_map_marker_layout, null, false)

        val tvDetail = view.findViewById<TextView>(R.id.tv_detail)
        val ivMarkerLogo = view.findViewById<ImageView>(R.id.iv_marker_logo)

        //用于运输维保不需要显示价格，预计费用，出行时间
        ivMarkerLogo.setBackgroundResource(R.drawable.maintenance_marker_logo)
        tvDetail.visibility = View.GONE

        val markerOption = MarkerOptions()
        markerOption.position(convertToLatLng(mStratPoint))
        markerOption.draggable(false)
        markerOption.icon(BitmapDescriptorFactory.fromView(view))
        markerOption.isGps = true
        // The parsed LatLonPoint is attached as the marker's object, so a click can rebuild
        // exactly the coordinates that getOilStationId compares against.
        aMap?.addMarker(markerOption)?.`object` = mStratPoint

        // This runs once for every marker created, and the handler does not depend on which marker
        // was being created.
        aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // If no LatLonPoint is attached, the marker's own position is used instead.
                val position = (marker.`object` as? LatLonPoint)?.let { convertToLatLng(it) } ?: marker.position
                // 获取点击Marker的油站id
                val oilID = getOilStationId(position)

                MaintenanceHomeDetailActivity.startUI(this@MaintenanceMapModeActivity, oilID)
                // Returning false leaves AMap's default marker-click handling in place after the
                // detail screen is opened.
                return false
            }

        })
    }

    /**
     * 获取marker请求的oilId
     */
    private fun getOilStationId(
            position: LatLng): String {

        var latitudeDB: Double
        var longitudeDB: Double

        var repairId = ""

        // Every entry is compared, so if several share the same coordinates the last one wins.
        // With no match or no data the result is an empty string. Coordinates are parsed the same
        // way as in CreatMarker (blank text becomes 0.0), which lets exact Double equality match:
        // "31.2" parses to 31.2 on both sides.
        mMarkerData?.forEach {

            val latitude = it.latitude
            val longitude = it.longitude

            latitudeDB = 0.0
            longitudeDB = 0.0

            if (!TextUtils.isEmpty(latitude)) {
                latitudeDB = latitude!!.toDouble()
            }

            if (!TextUtils.isEmpty(longitude)) {
                longitudeDB = longitude!!.toDouble()
            }

            if (latitudeDB == position.latitude && longitudeDB == position.longitude) {
                repairId = it.repairId ?: ""
            }
        }

        return repairId
    }

    /**
     * 初始化定位监听
     */
    private fun initLocation() {
        mLocationClient = AMapLocationClient(applicationContext)
        mLocationClient?.setLocationListener(mLocationListener)
    }

    /**
     * 监听当前位置
     */
    var mLocationListener = AMapLocationListener { amapLocation ->
        mLocationClient?.stopLocation()
        // A null location or a non-zero errorCode ends the callback without storing coordinates or
        // sending a query.
        if (amapLocation == null || amapLocation.errorCode != 0) {
            return@AMapLocationListener
        }
        //地址有变化的回调
        mobileLatitude = amapLocation.latitude.toString()
        mobileLongitude = amapLocation.longitude.toString()

        // The client was stopped on this first fix, so each startLocation leads to at most one query,
        // with radius "20" around that fix.
        val mReq = ReqMaintenanceMap()
        mReq.latitude = mobileLatitude
        mReq.longitude = mobileLongitude
        mReq.radius = "20"
        viewModel?.queryList(mReq)
    }

    /**
     * 开始定位
     */
    private fun startLocation() {
        PermissionUtil.location(this, object : PermissionCallBack() {
            override fun onHasPermission() {
                // Nothing starts without permission, and the client exists only if initLocation
                // has already run.
                if (mLocationClient != null) {
                    mLocationClient?.startLocation()
                }
            }
        })
    }

    /**
     * amap 经纬度
     */
    private fun convertToLatLng(latLonPoint: LatLonPoint): LatLng {
        return LatLng(latLonPoint.latitude, latLonPoint.longitude)
    }

    @LiveDataMatch
    open fun onSuccess(data: PageList<RspMaintenanceMap>) {
        // The page's rootArray is the full list that is drawn as markers.
        CreatMarker(data.rootArray)
    }

    /**
     * 自动缩放地图
     */
    private fun zoomToSpan(mLatLonPoints: ArrayList<LatLonPoint>) {
        try {
            val bounds = getLatLngBounds(mLatLonPoints)
            // 300 is the padding in pixels kept around the bounds. Any Throwable raised while
            // building the bounds or animating is printed and otherwise ignored, and the camera
            // stays where it was.
            aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 计算中心点和缩放比例
     */
    private fun getLatLngBounds(mLatLonPoints: ArrayList<LatLonPoint>): LatLngBounds {
        val b = LatLngBounds.builder()
        // The builder grows a box around every point. For example, (30.0, 120.0) and (31.0, 121.0)
        // give a south-west corner of (30.0, 120.0) and a north-east corner of (31.0, 121.0).
        mLatLonPoints.forEach {
            b.include(LatLng(it.latitude, it.longitude))
        }

        val bounds = b.build()
        return bounds
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The location client is released together with the map view.
        mLocationClient?.onDestroy()
        mMapView.onDestroy()
    }

    /**
     * 创建Marker
     */
    private fun CreatMarker(data: List<RspMaintenanceMap>) {

        // Stored before any marker is added, so marker clicks look up ids in this same list.
        mMarkerData = data

        var latitudeDB: Double
        var longitudeDB: Double

        val latlonPoints = ArrayList<LatLonPoint>()

        // An empty list adds no markers, but it still reaches zoomToSpan, with no points.
        if (data.isNotEmpty()) {
            data.forEach {

                val latitude = it.latitude
                val longitude = it.longitude

                latitudeDB = 0.0
                longitudeDB = 0.0

                // Null or empty coordinate text becomes 0.0 for that axis, and the marker is still
                // added at that value.
                if (!TextUtils.isEmpty(latitude)) {
                    latitudeDB = latitude!!.toDouble()
                }

                if (!TextUtils.isEmpty(longitude)) {
                    longitudeDB = longitude!!.toDouble()
                }

                val point = LatLonPoint(latitudeDB, longitudeDB)
                latlonPoints.add(point)

                initMarker(point)
            }
        }

        zoomToSpan(latlonPoints)
    }

    companion object {

        fun startUI(context: Context) {
            context.startActivity(Intent(context, MaintenanceMapModeActivity::class.java))
        }
    }
}
