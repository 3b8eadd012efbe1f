/*
 * Opens the AMap driving route page for an order's pickup and delivery points. Coordinates arrive
 * either as a JSON string through setData or from the server through start, and both paths end in
 * lookRouteSearch. That method builds a fixed truck profile, lays out the points according to
 * mFlag, and shows the route activity. The setters return this so they can be chained, but
 * setFlag, and setOrderId before start, must come first, because setData navigates immediately and
 * start reads mOrderId when it sends the request.
 */
package com.zalravo.plugin.order.navigation

import android.content.Context
import android.text.TextUtils

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.amap.api.navi.model.AMapCarInfo
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.order.navigation.req.OrderCoordinate
import com.zalravo.plugin.order.navigation.req.ReqOrderCoordinate

/**
 * 高德导航
 */
class ActionNavigation() {

    private var context: Context? = null
    /**
     * Sent as the order id by start; it stays empty if setOrderId was never called.
     */
    private var mOrderId: String = ""

    //起始点 目的地:0 起始点 途经点：1 取卸货：2
    private var mFlag: String = ""

    fun setOrderId(orderId: String): ActionNavigation {
        this.mOrderId = orderId
        return this
    }

    /**
     * 起始点 目的地:0 起始点 途经点：1 取卸货：2
     */
    fun setFlag(flag: String): ActionNavigation {
        mFlag = flag
        return this
    }

    /**
     * Parses the JSON into OrderCoordinate and navigates at once, so the flag set later has no
     * effect on this call.
     */
    fun setData(context: Context, data: String): ActionNavigation {
        this.context = context
        val orderCoordinate = JsonUtil.toJsonObject(data, OrderCoordinate::class.java)
        lookRouteSearch(orderCoordinate)
        return this
    }

    /**
     * Runs ReqOrderCoordinate through the view model. A successful response hands its data to
     * lookRouteSearch, and a failed one shows the response's resultMsg as a dialog toast.
     */
    fun start(context: Context, model: BaseViewModel) {
        this.context = context
        model.execute(
            true,
            ReqOrderCoordinate(
                orderId = mOrderId
            ),
            object : IResultSuccess<BaseRsp<OrderCoordinate>> {
                override fun onSuccess(baseRsp: BaseRsp<OrderCoordinate>) {
                    if (baseRsp.success()) {
                        lookRouteSearch(baseRsp.data)
                    } else {
                        model.showDialogToast(baseRsp.data?.resultMsg)
                    }
                }
            })
    }

    /**
     * 查看路线
     */
    fun lookRouteSearch(data: OrderCoordinate?) {
        // Null data does nothing: no page opens and no message is shown.
        if (data != null) {
            val deliverProCityDisPlace = data.deliverProCityDisPlace
            val despatchProCityDisPlace = data.despatchProCityDisPlace
            // The Y fields are read as latitude and the X fields as longitude. Text that fails to
            // parse becomes 0.0, e.g. "22.5" gives 22.5 and "" gives 0.0.
            val despatchLat = data.despatchCoordinateY.toDoubleOrNull() ?: 0.0
            val despatchLon = data.despatchCoordinateX.toDoubleOrNull() ?: 0.0
            val deliverLat = data.deliverCoordinateY.toDoubleOrNull() ?: 0.0
            val deliverLon = data.deliverCoordinateX.toDoubleOrNull() ?: 0.0

            //地图路线搜索
            val start = LatLng(despatchLat, despatchLon)
            val end = LatLng(deliverLat, deliverLon)

            try {
                // The vehicle profile uses hard-coded values, and none of them come from the order
                // data.
                val mAMapCarInfo = AMapCarInfo()
                //车辆类型 1普通货车 2牵引货车 3轻卡
                mAMapCarInfo.setCarType("1")
                mAMapCarInfo.setCarType("1")
                mAMapCarInfo.setCarNumber("粤SDDRDR")
                mAMapCarInfo.setVehicleSize(6.toString())
                //车辆核载 空车不填或填0 >=0
                mAMapCarInfo.setVehicleLoad("12")
                //设置车辆的限重 空车不填或填0 >=0
                mAMapCarInfo.setVehicleWeight("30")
                //设置车辆宽度 空车不填或填0 >=0
                mAMapCarInfo.setVehicleWidth("2.49")
                //设置车辆的长度 空车不填或填0 >=0
                mAMapCarInfo.setVehicleLength("11.9")
                //设置车辆的高度 空车不填或填0 >=0
                mAMapCarInfo.setVehicleHeight("3.83")
                //设置车辆的轴数 空车不填或填0 >=0
                mAMapCarInfo.setVehicleAxis(3.toString())
                //设置车牌限行
                mAMapCarInfo.setRestriction(true)

                var amapNaviParams: AmapNaviParams? = null
                val mStartPoint = Poi(despatchProCityDisPlace, start, "")
                val mEndPoint = Poi(deliverProCityDisPlace, end, "")
                // Flag "1" passes no explicit start point and puts the despatch point in as the
                // only waypoint before the delivery end.
                if (TextUtils.equals(mFlag, "1")) {
                    val mWayPointList: MutableList<Poi> = ArrayList()
                    mWayPointList.add(mStartPoint)
                    amapNaviParams = AmapNaviParams(
                        null, mWayPointList, mEndPoint,
                        AmapNaviType.DRIVER, AmapPageType.ROUTE
                    )
                } else if (TextUtils.equals(mFlag, "2")) {
                    // Flag "2" passes only the delivery point, with no start point and no
                    // waypoints.
                    amapNaviParams = AmapNaviParams(
                        null, null, mEndPoint,
                        AmapNaviType.DRIVER, AmapPageType.ROUTE
                    )
                } else {
                    // Any other flag, including "0" or the default empty string, routes directly
                    // from despatch to delivery.
                    amapNaviParams = AmapNaviParams(
                        mStartPoint, null, mEndPoint,
                        AmapNaviType.DRIVER, AmapPageType.ROUTE
                    )
                }
                amapNaviParams.setUseInnerVoice(true)
                amapNaviParams.setCarInfo(mAMapCarInfo)
                // The context comes from setData or start, so it is null if lookRouteSearch is
                // called directly first.
                AmapNaviPage.getInstance().showRouteActivity(context, amapNaviParams, null)
            } catch (e: Exception) {
                // Any failure while building the parameters or opening the page is only printed,
                // and the user gets no feedback.
                e.printStackTrace()
            }
        }
    }
}
