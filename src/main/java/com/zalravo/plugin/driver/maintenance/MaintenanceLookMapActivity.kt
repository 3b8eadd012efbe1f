/*
 * Shows one maintenance station on an AMap view together with the device's own position, and
 * offers navigation to the station in an external map app. startUI puts the station's name,
 * distance, address and AMap coordinate strings into Intent extras. onCreate requests a location
 * fix, then initView reads those extras, fills the text views, places markers and sets the camera.
 * The location callback writes latitudeDouble and longitudeDouble, which the navigation menu reads
 * as the start point when tapped. The create, resume, pause, save and destroy callbacks are
 * forwarded to the MapView by the overrides below.
 */
package com.zalravo.plugin.driver.maintenance

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.MapUtils
import com.zalravo.comm.widget.dialog.MenuDialogV1
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.req.RspMaintenanceHomeList
import java.math.BigDecimal

class MaintenanceLookMapActivity : AbstractLifecycleActivity<BaseViewModel>() {

    internal val mapView: MapView by lazy { findViewById<MapView>(R.id.mapView) }
    /**
     * Null until initView takes the map from mapView, and set back to null in onDestroy, so a late
     * location callback's aMap?.addMarker then does nothing.
     */
    private var aMap: AMap? = null
    private val tvOilstation: TextView by lazy { findViewById<TextView>(R.id.tv_oilstation) }
    private val ivGotomap: ImageView? by lazy { findViewById<ImageView>(R.id.iv_gotomap) }
    private val tvDistanseoil: TextView by lazy { findViewById<TextView>(R.id.tv_distanseoil) }
    private val tvStationoil: TextView by lazy { findViewById<TextView>(R.id.tv_stationoil) }
    private var maintenanceStationName = "" //站点名称
    private var maintenanceStationDistance = "" //站点距离
    private var maintenanceStationAddress = "" //站点地址
    private var maintenanceLatitudeDouble = "" //站点纬度
    private var maintenanceLongitudeDouble = "" //站点经度
    /**
     * Written by the location callback; while both are 0.0 there is no usable fix, and initView
     * skips the start marker.
     */
    internal var latitudeDouble: Double = 0.toDouble()
    internal var longitudeDouble: Double = 0.toDouble()
    private var mLocationClient: AMapLocationClient = AMapLocationClient(AppCacheManager.getApplication())//定位客户端

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_look_map_activity)
        UtilStatus.initStatus(this, ContextCompat.getColor(this,R.color.comm_title_bg));
        // The listener is registered before initView runs; if no fix has arrived by then, the
        // start marker comes only from the callback in getLocation.
        getLocation()
        initView()
        mapView.onCreate(savedInstanceState)
    }

    private fun initView() {
        if (aMap == null) {
            aMap = mapView.map
        }
        // These keys must match the ones startUI writes.
        maintenanceStationName = intent.getStringExtra("oilStationName")
        maintenanceStationDistance = intent.getStringExtra("oilStationDistance")
        maintenanceStationAddress = intent.getStringExtra("oilStationAddress")
        maintenanceLatitudeDouble = intent.getStringExtra("oilLatitudeDouble")
        maintenanceLongitudeDouble = intent.getStringExtra("oilLongitudeDouble")
        val v = ivGotomap
        if(v!=null){
            // Menu order decides the app: position 0 opens Gaode, any other position opens Baidu.
            v.setOnClickListener { _ ->
                val items = ArrayList<String>(2)
                items.add("高德地图")
                items.add("百度地图")
                MenuDialogV1.instance(items).setTitle("选择地图").setClick { _, position ->
                    if (position == 0) {
                        // Gaode navigation takes AMap coordinates as they are: the device position
                        // as strings and the station strings unchanged.
                        MapUtils.openGaoDeNavi(this@MaintenanceLookMapActivity, latitudeDouble.toString(), longitudeDouble.toString(), null, maintenanceLatitudeDouble, maintenanceLongitudeDouble, maintenanceStationAddress)
                    } else {
                        // Parsing the station strings or the conversion can throw; the catch ends
                        // the tap without starting navigation.
                        try {
                            // Baidu uses its own coordinate system, so both ends are converted
                            // first; elements 0 and 1 are then passed as latitude and longitude.
                            val sl = MapUtils.gaoDeToBaidu(latitudeDouble, longitudeDouble)
                            val el = MapUtils.gaoDeToBaidu(maintenanceLatitudeDouble.toDouble(), maintenanceLongitudeDouble.toDouble())
                            MapUtils.openBaiDuNavi(this@MaintenanceLookMapActivity, sl[0].toString(), sl[1].toString(), "0", el[0].toString(), el[1].toString(), maintenanceStationAddress)

                        } catch (e: Exception) {

                        }
                    }
                }.show(this@MaintenanceLookMapActivity)
            }
        }

        //判断地址是否有效
        if (longitudeDouble != 0.0 || latitudeDouble != 0.0) {
            // Either coordinate being non-zero counts as a fix, e.g. (0.0, 0.0) draws nothing
            // while (30.5, 0.0) draws the start marker.
            aMap?.addMarker(
                    MarkerOptions().position(LatLng(latitudeDouble, longitudeDouble))
                            .icon(
                                    BitmapDescriptorFactory.fromBitmap(
                                            BitmapFactory.decodeResource(
                                                    resources,
                                                    R.drawable.driver_amap_start
                                            )
                                    )
                            )
                            .draggable(true)
            )
            // Zoom 16 with no tilt or bearing; when the station has coordinates, the later camera
            // move replaces this view.
            aMap?.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(latitudeDouble, longitudeDouble), 16f, 0f, 0f)))
        }

        //加油站的
        tvOilstation.text = maintenanceStationName
        // The distance string gets "km" appended, e.g. "3.2" shows as "3.2km".
        tvDistanseoil.text = "$maintenanceStationDistance" + "km"
        tvStationoil.text = maintenanceStationAddress
       // 地址
        if (!TextUtils.isEmpty(maintenanceLatitudeDouble) && !TextUtils.isEmpty(maintenanceLongitudeDouble)) {
            aMap?.addMarker(
                MarkerOptions().position(LatLng(maintenanceLatitudeDouble.toDouble(),maintenanceLongitudeDouble.toDouble()))
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.driver_amap_end
                            )
                        )
                    )
                    .draggable(true)
            )

            // Runs after the device-position move, so with both positions known the view ends
            // centred on the station.
            aMap?.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(
                            maintenanceLatitudeDouble.toDouble(),
                            maintenanceLongitudeDouble.toDouble()
                        ), 16f, 0f, 0f
                    )
                )
            )
        }

    }

    private fun getLocation() {
        LocationUtil.getSingleLocationClient(this, AMapLocationListener {aMapLocation ->
            if (aMapLocation == null) {
                return@AMapLocationListener
            }
            // A non-zero errorCode means the fix failed; the stored coordinates keep their earlier
            // values.
            if (aMapLocation.errorCode != 0) {
                return@AMapLocationListener
            }
            // Stored before the zero check, so a (0, 0) result still overwrites the fields with
            // zeros.
            latitudeDouble = aMapLocation.latitude
            longitudeDouble = aMapLocation.longitude
            // BigDecimal.compareTo ignores scale, so BigDecimal(0.0) equals BigDecimal("0.0");
            // only when both coordinates are zero is the marker skipped.
            if (BigDecimal(longitudeDouble).compareTo(BigDecimal((0.0).toString())) == 0 && BigDecimal(latitudeDouble).compareTo(BigDecimal((0.0).toString())) == 0) {
                return@AMapLocationListener
            }
            // Draws a start marker each time a valid fix arrives, alongside any start marker
            // initView already drew.
            aMap?.addMarker(
                    MarkerOptions().position(LatLng(latitudeDouble, longitudeDouble))
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.driver_amap_start)))
                            .draggable(true)
            )
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        mLocationClient.onDestroy()
        // Clearing aMap makes any later location callback skip its marker.
        aMap = null
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    companion object {

        /**
         * A null detail starts nothing; the AMap latitude and longitude fields are what initView
         * later parses.
         */
        fun startUI(context: Context, mDetail: RspMaintenanceHomeList?) {
            if (mDetail == null) return
            val intent = Intent(context, MaintenanceLookMapActivity::class.java)
            //加油名称
            intent.putExtra("oilStationName", mDetail.stationName)
            //加油站距离
            intent.putExtra("oilStationDistance", mDetail.stationDistance)
            //加油站地址
            intent.putExtra("oilStationAddress", mDetail.stationAddress)
            //纬度高德
            intent.putExtra("oilLatitudeDouble", mDetail.stationLatAmap)
            //经度高德
            intent.putExtra("oilLongitudeDouble", mDetail.stationLngAmap)
            context.startActivity(intent)
        }
    }
}
