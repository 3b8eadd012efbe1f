/*
 * Shows a driving map between two points that startUI passes in. The map carries shop markers from
 * the server and three route cards labelled fastest, shortest and least cost. onCreate and each
 * card tap send a query through the view model, and the result arrives in onSuccess, which stores
 * the shops and starts an AMap drive-route search whose mode follows mSelectType. The one route
 * listener reads mSelectType and isClick each time an answer arrives. On first load it chains
 * three searches to fill all three cards but draws only the fastest route; after a tap it redraws
 * the map with the chosen route and highlights that card. Tapping a shop marker matches its
 * coordinates back to a repairId and opens the detail screen.
 */
package com.zalravo.plugin.driver.maintenance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.modle.MaintenancePlanMapModel
import com.zalravo.plugin.driver.maintenance.req.ReqMaintenancePlanMap
import com.zalravo.plugin.driver.maintenance.req.RspMaintenanceMap
import com.zalravo.plugin.driver.oil.map.DrivingRouteOverlay
import java.text.DecimalFormat

/**
 * Owns the MapView and forwards the activity lifecycle to it. All drawing goes to the AMap that
 * initMap takes from that view.
 */
class MaintenancePlanMapActivity :
    AbstractLifecycleActivity<MaintenancePlanMapModel>(), View.OnClickListener {

    private var mMapView: MapView? = null
    private var aMap: AMap? = null
    private var fastTv: TextView? = null
    private var disTv: TextView? = null
    private var moneyTv: TextView? = null
    /**
     * Stays true until the first route answer zooms the camera. While it is true, a search also
     * shows loading, so the first load shows one spinner.
     */
    private var zoomToSpan: Boolean = true
    /**
     * Set once the shortest-distance card has been filled. From then on, each drive answer
     * dismisses the loading indicator before doing anything else.
     */
    private var hideLoading: Boolean = false
    private var fastLayout: LinearLayout? = null
    private var disLayout: LinearLayout? = null
    private var moneyLayout: LinearLayout? = null

    private var fastTimeTv: TextView? = null
    private var fastDisTv: TextView? = null
    private var disTimeTv: TextView? = null
    private var disDisTv: TextView? = null
    private var moneyTimeTv: TextView? = null
    private var moneyDisTv: TextView? = null


    /**
     * 起始点
     */
    private var mStartPoint: LatLonPoint = LatLonPoint(0.0, 0.0)

    /**
     * 目的地
     */
    private var mEndPoint: LatLonPoint = LatLonPoint(0.0, 0.0)

    //同时线路规划类
    private var mRouteSearchStart: RouteSearch? = null

    /**
     * The card the next drive answer belongs to: 0 fastest, 1 shortest distance, 2 least cost. The
     * first-load chain moves it 0→1→2, and a card tap sets it directly.
     */
    private var mSelectType: Int = 0

    /**
     * False during the first-load chain, and any card tap sets it true for the rest of the
     * screen's life. After that, each answer draws only its own route, re-zooms and recolours the
     * cards instead of starting the next search.
     */
    private var isClick: Boolean = false

    /**
     * Shops from the latest server page, used to draw the shop pins and to map a tapped pin back
     * to its repairId. It is null until the first onSuccess.
     */
    private var mMarkerData: List<RspMaintenanceMap>? = null

    /**
     * 根据起始点和终点坐标。计算并显示地图范围
     *
     * @return LatLngBounds
     */
    private fun getLatLngBounds(): LatLngBounds {
        // Builds the smallest box holding both endpoints. For example, start (30.0,120.0) and end
        // (30.2,120.3) give south-west (30.0,120.0) and north-east (30.2,120.3).
        val b: LatLngBounds.Builder = LatLngBounds.builder()
        b.include(
            LatLng(
                mStartPoint.latitude,
                mStartPoint.longitude
            )
        )
        b.include(
            LatLng(
                mEndPoint.latitude,
                mEndPoint.longitude
            )
        )
        return b.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_plan_map_activity)
        // Both extras must be present, as startUI puts them. If one is missing it comes back null,
        // the non-null cast throws, and onCreate stops.
        mStartPoint = intent.getParcelableExtra<LatLonPoint>("mStartPoint") as LatLonPoint
        mEndPoint = intent.getParcelableExtra<LatLonPoint>("mEndPoint") as LatLonPoint

        initView()
        // Runs after initView so that mMapView exists, and before initMap reads its map.
        mMapView?.onCreate(savedInstanceState)

        initMap()

        // Starts the first-load chain at the fastest card with request type "0". The matching
        // route search runs later, in onSuccess.
        mSelectType = 0
        initData("0", mStartPoint, mEndPoint)
    }

    /**
     * Binds each card's three text views and makes the three card layouts click targets that
     * onClick handles.
     */
    private fun initView() {
        mMapView = findViewById(R.id.mapView)
        fastTv = findViewById(R.id.fastTv)
        fastTimeTv = findViewById(R.id.fastTimeTv)
        fastDisTv = findViewById(R.id.fastDisTv)
        fastLayout = findViewById(R.id.fastLayout)
        fastLayout?.setOnClickListener(this)
        disTv = findViewById(R.id.disTv)
        disTimeTv = findViewById(R.id.disTimeTv)
        disDisTv = findViewById(R.id.disDisTv)
        disLayout = findViewById(R.id.disLayout)
        disLayout?.setOnClickListener(this)
        moneyTv = findViewById(R.id.moneyTv)
        moneyTimeTv = findViewById(R.id.moneyTimeTv)
        moneyDisTv = findViewById(R.id.moneyDisTv)
        moneyLayout = findViewById(R.id.moneyLayout)
        moneyLayout?.setOnClickListener(this)
    }

    private fun initMap() {
        if (aMap == null) {
            // Takes the map only once, so a second call keeps the existing AMap.
            aMap = mMapView?.map
        }
        //初始化路径规划
        mRouteSearchStart = RouteSearch(this)
    }

    /**
     * Sends both endpoints as decimal strings, plus the route type code, to the view model;
     * nothing is drawn here. The codes are "0" for fastest, "2" for shortest and "1" for least
     * cost, which match the drive modes onSuccess picks.
     */
    private fun initData(type: String, mStartPoint: LatLonPoint?, mEndPoint: LatLonPoint?) {
        if (mStartPoint == null) {
            showDialogToast("请返回重新输入起始地")
            return
        }
        if (mEndPoint == null) {
            showDialogToast("请请返回重新输入目的地")
            return
        }
        val param = ReqMaintenancePlanMap()
        param.startLatitude = mStartPoint.latitude.toString()
        param.startLongitude = mStartPoint.longitude.toString()
        param.endLatitude = mEndPoint.latitude.toString()
        param.endLongitude = mEndPoint.longitude.toString()
        param.type = type
        viewModel?.queryList(param)
    }


    /**
     * Adds the start and end pins. It runs after aMap.clear(), so the pins are redrawn with every
     * route.
     */
    private fun initMarker(mStratPoint: LatLonPoint, mEndPoint: LatLonPoint) {
        aMap?.addMarker(
            MarkerOptions()
                .position(convertToLatLng(mStratPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.oil_route_start_marker))
        )

        aMap?.addMarker(
            MarkerOptions()
                .position(convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.oil_route_end_marker))
        )
    }

    /**
     * Adds one shop pin built from a layout with its text hidden, and stores the point on the
     * marker so a tap can look up the shop. Each call installs the same click listener again,
     * replacing the previous one.
     */
    private fun initMiddleMarker(mStratPoint: LatLonPoint) {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.oil_map_marker_layout, null, false)
        val tvDetail = view.findViewById<View>(R.id.tv_detail) as TextView
        val ivMarkerLogo = view.findViewById<View>(R.id.iv_marker_logo) as ImageView
        ivMarkerLogo.setBackgroundResource(R.drawable.maintenance_marker_logo)
        tvDetail.visibility = View.GONE

        val markerOption = MarkerOptions()
        markerOption.position(convertToLatLng(mStratPoint))
        markerOption.draggable(false)//Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromView(view));
        markerOption.setGps(true)
        // The marker keeps its LatLonPoint as its object. Start and end pins have no object, so
        // the click handler falls back to their position.
        aMap?.addMarker(markerOption)?.`object` = mStratPoint
        aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // Prefers the stored point, so the lookup compares the same doubles that
                // createMarker parsed.
                val id = getOilStationId((marker.`object` as? LatLonPoint)?.let { convertToLatLng(it) } ?: marker.position)
                // No shop sits at that spot, as with a start or end pin, so nothing more happens.
                if (TextUtils.isEmpty(id)) {
                    return false
                }
                MaintenanceHomeDetailActivity.startUI(
                    this@MaintenancePlanMapActivity,
                    id
                )
                return false
            }
        });
    }

    /**
     * Compares every shop's coordinates for exact equality with the position and returns the
     * repairId of the last match. It returns an empty string when nothing matches or mMarkerData
     * is null, and an empty latitude or longitude counts as 0.0.
     */
    private fun getOilStationId(position: LatLng): String {
        var id = ""
        mMarkerData?.forEach {
            val latitude = it.latitude
            val longitude = it.longitude
            var lat = 0.0
            var lon = 0.0
            if (!TextUtils.isEmpty(latitude)) {
                lat = latitude.toDouble()
            }
            if (!TextUtils.isEmpty(longitude)) {
                lon = longitude.toDouble()
            }
            if (lat == position.latitude && lon == position.longitude) {
                id = it.repairId
            }
        }
        return id
    }

    /**
     * 经纬度转换成
     *
     * @param latLonPoint 经纬度类型
     * @return
     */
    private fun convertToLatLng(latLonPoint: LatLonPoint): LatLng {
        return LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())
    }


    /**
     * 开始搜索路径规划方案
     */
    fun searchRouteResultone(mode: Int) {
        // A point at exactly (0.0, 0.0) counts as not yet set; this is also the default of both
        // fields.
        if (mStartPoint!!.getLatitude() == 0.0 && mStartPoint!!.getLongitude() == 0.0) {
            showDialogToast("定位中，稍后再试...")
            return
        }
        if (mEndPoint!!.getLatitude() == 0.0 && mEndPoint!!.getLongitude() == 0.0) {
            showDialogToast("终点未设置")
            return
        }
        // Loading shows on the first search and on every search after a tap. The middle searches
        // of the first-load chain rely on the first spinner.
        if (zoomToSpan) {
            showLoading(true)
        }
        if (isClick) {
            showLoading(true)
        }
        val fromAndTo = RouteSearch.FromAndTo(
            mStartPoint!!,
            mEndPoint!!
        )

        // Modes 0, 2 and 1 serve the fastest, shortest and least-cost cards, in that order.
        val query = RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "")// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        if (mRouteSearchStart != null) {
            mRouteSearchStart!!.calculateDriveRouteAsyn(query)// 异步路径规划驾车模式查询
        }
        if (mRouteSearchStart != null) {
            // The listener is set after the request is sent and replaced on every call. Each
            // answer is handled by whatever mSelectType and isClick hold when it arrives.
            mRouteSearchStart!!.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
                override fun onBusRouteSearched(busRouteResult: BusRouteResult, i: Int) {
                }

                override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
                    // This is false for the first two answers of the first-load chain, so the
                    // spinner stays up until the least-cost answer.
                    if (hideLoading) {
                        hideLoading()
                    }
                    // 1000 is AMap's success code. Any other code only hides loading and leaves
                    // the card text unchanged.
                    if (errorCode == 1000) {
                        if (result == null) {
                            showDialogToast("对不起，没有搜索到相关数据！")
                            hideLoading()
                            return
                        }
                        val paths = result.paths
                        if (paths == null || paths.size <= 0) {
                            showDialogToast("对不起，没有搜索到相关数据！")
                            hideLoading()
                            return
                        }
                        // Only the first returned path is drawn and measured.
                        val drivePath = paths[0]
                        if (drivePath == null) {
                            showDialogToast("对不起，没有搜索到相关数据！")
                            hideLoading()
                            return
                        }
                        // Distance in metres is divided by 1000 and shown with up to two decimals;
                        // for example, 12340 m gives "12.34公里".
                        val df = DecimalFormat(".##")
                        // Building the overlay also does the camera zoom, before the map is
                        // cleared and redrawn below.
                        var drivingRouteOverlay = setDrivingRouteOverlay(result, drivePath)
                        when (mSelectType) {
                            // The fastest answer always redraws the map with the blue route, so on
                            // first load this is the route left on screen. Without a tap, it moves
                            // on to the shortest card and searches with mode 2.
                            0 -> {
                                aMap?.clear()
                                createMarker(mMarkerData)

                                initMarker(
                                    result.startPos,
                                    result.targetPos
                                );
                                drivingRouteOverlay.addToMap("#3e8cf7", R.drawable.speed_fast, 2)


                                fastTv?.text = "速度最快"
                                fastDisTv?.text = "" + df.format(drivePath.distance / 1000) + "公里"
                                fastTimeTv?.text = formatDuring(drivePath.duration)
                                if (!isClick) {
                                    mSelectType = 1
                                    searchRouteResultone(2)
                                }
                            }
                            1 -> {
                                disTv?.text = "距离最短"
                                disDisTv?.text = "" + df.format(drivePath.distance / 1000) + "公里"
                                disTimeTv?.text = formatDuring(drivePath.duration)
                                // On first load, this fills only the text and chains to the
                                // least-cost card with mode 1. After a tap, it replaces the map
                                // with the green route.
                                if (!isClick) {
                                    mSelectType = 2
                                    searchRouteResultone(1)
                                } else {
                                    aMap?.clear()
                                    createMarker(mMarkerData)
                                    drivingRouteOverlay.addToMap("#53b73f", R.drawable.distance_shortest, 2)
                                    initMarker(
                                        result.startPos,
                                        result.targetPos
                                    );
                                }
                                // From here on, the next answer hides the spinner; on first load,
                                // that is the least-cost answer that ends the chain.
                                hideLoading = true
                            }
                            2 -> {
                                moneyTv?.text = "费用最少"
                                moneyDisTv?.text = "" + df.format(drivePath.distance / 1000) + "公里"
                                moneyTimeTv?.text = formatDuring(drivePath.duration)

                                // The least-cost answer ends the chain and draws only after a tap,
                                // so on first load the fastest route stays on the map.
                                if (isClick) {
                                    aMap?.clear()
                                    createMarker(mMarkerData)
                                    drivingRouteOverlay.addToMap("#15c0c2", R.drawable.cost_minimum, 2)

                                    initMarker(
                                        result.startPos,
                                        result.targetPos
                                    );
                                }
                            }
                        }
                        // Cards are recoloured only after a tap; the first-load chain leaves their
                        // colours alone.
                        if (isClick) {
                            setBottomTextColor()
                        }

                    } else {
                        hideLoading()
                    }
                }

                override fun onWalkRouteSearched(walkRouteResult: WalkRouteResult, i: Int) {

                }

                override fun onRideRouteSearched(rideRouteResult: RideRouteResult, i: Int) {

                }
            })
        }
    }

    /**
     * Highlights the card named by mSelectType in color_5086fc. The other two get color_333333
     * titles and times and text_66 distances.
     */
    private fun setBottomTextColor() {
        when (mSelectType) {
            0 -> {//速度最快
                moneyTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_333333))
                moneyDisTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.text_66
                    )
                )
                moneyTimeTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.color_333333
                    )
                )

                fastTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_5086fc))
                fastDisTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_5086fc))
                fastTimeTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.color_5086fc
                    )
                )

                disTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_333333))
                disDisTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.text_66))
                disTimeTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_333333))
            }
            1 -> {//距离最短
                moneyTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_333333))
                moneyDisTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.text_66
                    )
                )
                moneyTimeTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.color_333333
                    )
                )

                fastTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_333333))
                fastDisTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.text_66
                    )
                )
                fastTimeTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.color_333333
                    )
                )

                disTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_5086fc))
                disDisTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_5086fc))
                disTimeTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.color_5086fc
                    )
                )
            }
            2 -> {//费用最少
                moneyTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_5086fc))
                moneyDisTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.color_5086fc
                    )
                )
                moneyTimeTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.color_5086fc
                    )
                )

                fastTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_333333))
                fastDisTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.text_66
                    )
                )
                fastTimeTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.color_333333
                    )
                )

                disTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.color_333333))
                disDisTv?.setTextColor(ContextCompat.getColor(applicationContext, R.color.text_66))
                disTimeTv?.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.color_333333
                    )
                )
            }
        }
    }


    /**
     * Wraps the path in an overlay without node icons and returns it for the caller to add to the
     * map. It zooms to both endpoints on the very first call and on every call after a tap.
     */
    private fun setDrivingRouteOverlay(result: DriveRouteResult, drivePath: DrivePath): DrivingRouteOverlay {
        val drivingRouteOverlay = DrivingRouteOverlay(
            this@MaintenancePlanMapActivity,
            aMap,
            drivePath,
            null
        )
        drivingRouteOverlay.setNodeIconVisibility(false)//设置节点marker是否显示
        drivingRouteOverlay.removeFromMap()
        if (zoomToSpan) {
            zoomToSpan = false
            zoomToSpan()
        }
        if (isClick) {
            zoomToSpan()
        }
        return drivingRouteOverlay
    }

    /**
     * 按起点和终点调整地图显示范围
     */
    private fun zoomToSpan() {
        // A padding of 300 pixels keeps both endpoints clear of the edges. Any failure in building
        // the bounds or moving the camera is printed, and the camera stays where it was.
        if (mStartPoint != null) {
            if (mEndPoint == null) {
                return
            }
            try {
                val bounds = getLatLngBounds()
                aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300))
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }


    /**
     * MapView needs each activity lifecycle step forwarded to it, here and in the overrides below.
     */
    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }

    /**
     * Each tap sets isClick, selects the card and queries the server again with that card's type
     * code, even if the card is already filled. The drive search follows in onSuccess.
     */
    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.fastLayout -> {
                isClick = true
                mSelectType = 0
                initData("0", mStartPoint, mEndPoint)
            }
            R.id.disLayout -> {
                isClick = true
                mSelectType = 1
                initData("2", mStartPoint, mEndPoint)
            }
            R.id.moneyLayout -> {
                isClick = true
                mSelectType = 2
                initData("1", mStartPoint, mEndPoint)
            }
        }
    }


    /**
     * Stores the shop list and starts the drive search whose mode fits mSelectType: card 0 uses
     * mode 0, card 1 uses mode 2 and card 2 uses mode 1.
     */
    @LiveDataMatch
    fun onSuccess(rsp: PageList<RspMaintenanceMap>) {
        mMarkerData = rsp.rootArray
        when (mSelectType) {
            0 -> {
                searchRouteResultone(0)
            }
            1 -> {
                searchRouteResultone(2)
            }
            2 -> {
                searchRouteResultone(1)
            }
        }


    }

    private fun createMarker(data: List<RspMaintenanceMap>?) {
        // Returns early when data is null or empty, since TRUE is unequal to both a null and a
        // false result.
        if (java.lang.Boolean.TRUE != data?.isNotEmpty()) return
        if (data != null) {
            for (index in data.indices) {
                val latitude = data[index].latitude
                val longitude = data[index].longitude
                val lat = if (TextUtils.isEmpty(latitude)) 0.0 else latitude.toDouble()
                val lon = if (TextUtils.isEmpty(longitude)) 0.0 else longitude.toDouble()
                val point = LatLonPoint(lat, lon)
                initMiddleMarker(point);
            }
        }
    }

    companion object {

        /**
         * Puts both points as Parcelable extras under the keys that onCreate reads.
         */
        fun startUI(context: Context, mStartPoint: LatLonPoint, mEndPoint: LatLonPoint) {
            context.startActivity(Intent(context, MaintenancePlanMapActivity::class.java).apply {
                putExtra("mStartPoint", mStartPoint as Parcelable?)
                putExtra("mEndPoint", mEndPoint as Parcelable?)
            })
        }


        /**
         * 把秒数转化成“天/小时/分钟”的时长文字
         *
         * @param seconds 秒数
         * @return String
         */
        fun formatDuring(seconds: Long): String {
            // Splits seconds into whole days, hours within the day and minutes within the hour,
            // dropping leftover seconds; the day part appears only from one day up. For example,
            // 3725 gives "1小时2分钟" and 93784 gives "1天2小时3分钟".
            val days = seconds / (60 * 60 * 24)
            val hours = seconds % (60 * 60 * 24) / (60 * 60)
            val minutes = (seconds % (60 * 60)) / 60
            return if (days < 1) hours.toString() + "小时" + minutes + "分钟" else "" + days + "天" + hours + "小时" + minutes + "分钟"
        }
    }
}
