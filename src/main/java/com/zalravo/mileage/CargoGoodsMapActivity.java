/*
 * Shows an order's route between its despatch and deliver coordinates on an AMap map, with three
 * driving alternatives and a jump into AMap's navigation page. The coordinates come either as a
 * JSON extra passed to startUI or, when that extra is empty, through the view model; both paths
 * end in lookRouteSearch, which stores the order and the two points. searchRouteResult then runs
 * chained drive searches: fastest, then shortest, then cheapest. Each search fills its tab's text,
 * and the first one draws its route. Tapping a tab repeats one search, clears the map and draws
 * only that route; aMap, mStartPoint, mEndPoint and rGoodMaps are the state these steps share.
 */
package com.zalravo.mileage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.mileage.entity.OrderCoordinate;
import com.zalravo.mileage.model.RouteSearchPathModel;
import com.zalravo.plugin.driver.oil.map.DrivingRouteOverlay;
import com.obnovan.minials.R;

import java.text.DecimalFormat;

public class CargoGoodsMapActivity extends AbstractLifecycleActivity<RouteSearchPathModel> {
    MapView mapview;

    private AMap aMap;

    LinearLayout activityGoodsMap;
    private TextView tvNavigation;
    TextView fastTv;
    TextView fastTimeTv;
    TextView fastDisTv;
    TextView disTv;
    TextView disTimeTv;
    TextView disDisTv;
    TextView moneyTv;
    TextView moneyTimeTv;
    TextView moneyDisTv;
    LinearLayout fastLayout;
    LinearLayout disLayout;
    LinearLayout moneyLayout;

    /**
     * Formats kilometres with at most two decimals, so a 12340-metre path shows as 12.34公里.
     */
    DecimalFormat df = new DecimalFormat(".##");
    String orderId;
    /**
     * Set only by lookRouteSearch once all four coordinate strings are non-empty; the navigation
     * tap reads it.
     */
    OrderCoordinate rGoodMaps;
    /**
     * Replaced by a fresh instance on every searchRouteResult call.
     */
    private RouteSearch routeSearch;
    /**
     * Both points stay null until lookRouteSearch runs; every drive search reads them, so each tab
     * tap searches between the same two points.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;

    AppToolber toolbar;
    /**
     * Either extra may be null or empty; an empty routeDetails makes onCreate request the
     * coordinates for orderId instead.
     */
    public static void startUI(Context context, String orderId, String routeDetails) {
        Intent intent = new Intent(context, CargoGoodsMapActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("routeDetails", routeDetails);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_map);

        UtilStatus.initStatus(this, -1);

        // initView runs before the extras are read because lookRouteSearch immediately sets the
        // tab colours through the views it looks up.
        initView();
        orderId = getIntent().getStringExtra("orderId");
        String routeDetails = getIntent().getStringExtra("routeDetails");
        // A non-empty routeDetails skips the request; otherwise the view model is asked for this
        // order's coordinates.
        if (!TextUtils.isEmpty(routeDetails)) {
            // The JSON is parsed straight into an OrderCoordinate; lookRouteSearch returns without
            // searching if the result is null or lacks any coordinate.
            OrderCoordinate coordinate = JsonUtil.toJsonObject(routeDetails, OrderCoordinate.class);
            lookRouteSearch(coordinate);
        } else {
            //请求数据
            getViewModel().queryOrderCoordinate(orderId);
        }
        // Hands the saved state to the map view so it can restore its own state.
        mapview.onCreate(savedInstanceState);
    }

    private void initView() {
        tvNavigation = findViewById(R.id.tv_navigation);
        activityGoodsMap = findViewById(R.id.activity_goods_map);
        mapview = findViewById(R.id.mapView);
        fastTv = findViewById(R.id.fastTv);
        fastTimeTv = findViewById(R.id.fastTimeTv);
        fastDisTv = findViewById(R.id.fastDisTv);
        disTv = findViewById(R.id.disTv);
        disTimeTv = findViewById(R.id.disTimeTv);
        disDisTv = findViewById(R.id.disDisTv);
        moneyTv = findViewById(R.id.moneyTv);
        moneyTimeTv = findViewById(R.id.moneyTimeTv);
        moneyDisTv = findViewById(R.id.moneyDisTv);
        fastLayout = findViewById(R.id.fastLayout);
        disLayout = findViewById(R.id.disLayout);
        moneyLayout = findViewById(R.id.moneyLayout);
        toolbar = findViewById(com.zalravo.comm.R.id.toolbar);
        // The map object is taken once and then used by the search listeners, zoomToSpan and the
        // overlays until onDestroy sets it to null.
        if (aMap == null) {
            aMap = mapview.getMap();
        }
        // Each tab highlights its own texts and reruns one search with isOnClick true: fastest
        // uses route mode 0, shortest mode 2 and cheapest mode 1. The result then clears the map
        // and draws only that route.
        fastLayout.setOnClickListener(view -> {
            setTextColor("1", "", "");
            searchRouteResult(0, "1", true);
        });
        disLayout.setOnClickListener(view -> {
            setTextColor("", "1", "");
            searchRouteResult(2, "2", true);
        });
        moneyLayout.setOnClickListener(view -> {
            setTextColor("", "", "1");
            searchRouteResult(1, "3", true);
        });

        tvNavigation.setOnClickListener(view -> {
            // rGoodMaps stays null until lookRouteSearch accepts a coordinate set. A tap before
            // that, or a non-numeric coordinate, throws here and a short message is shown.
            try {
                // Navigation starts at the despatch coordinates and ends at the deliver ones, as
                // mStartPoint and mEndPoint in lookRouteSearch. Y is used as latitude and X as
                // longitude.
                LatLng start = new LatLng(Double.valueOf(rGoodMaps.getDespatchCoordinateY()), Double.valueOf(rGoodMaps.getDespatchCoordinateX()));
                LatLng end = new LatLng(Double.valueOf(rGoodMaps.getDeliverCoordinateY()), Double.valueOf(rGoodMaps.getDeliverCoordinateX()));
                // The truck details are fixed values and are the same for every order; only the
                // start and end points come from rGoodMaps.
                AMapCarInfo carInfo=new AMapCarInfo();
                carInfo.setCarType("1");
                carInfo.setCarNumber("粤SDDRDR");
                carInfo.setVehicleSize(String.valueOf(6));
                carInfo.setVehicleLoad("12");
                carInfo.setVehicleWeight("30");
                carInfo.setVehicleWidth("2.49");
                carInfo.setVehicleLength("11.9");
                carInfo.setVehicleHeight("3.83");
                carInfo.setVehicleAxis("3");
                carInfo.setVehicleLoadSwitch(true);
                carInfo.setRestriction(true);
                // Each point carries the order's place text as its name and an empty id.
                Poi startPoint = new Poi(rGoodMaps.getDespatchProCityDisPlace(), start, "");
                Poi endPoint = new Poi(rGoodMaps.getDeliverProCityDisPlace(), end, "");
                // No waypoints are passed; the driver mode opens AMap's route page, which is
                // launched with the application context.
                AmapNaviParams amapNaviParams = new AmapNaviParams(startPoint, null, endPoint,AmapNaviType.DRIVER, AmapPageType.ROUTE);
                amapNaviParams.setUseInnerVoice(true);
                amapNaviParams.setCarInfo(carInfo);
                AmapNaviPage.getInstance().showRouteActivity(this.getApplicationContext(), amapNaviParams, null);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "暂时无法导航", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * 在地图上添加起点和终点Marker。
     */
    private void setfromandtoMarker(AMap aMap, DriveRouteResult routeResult) {
        // Markers go at the start and target positions held in the search result; they are added
        // after each successful result, while aMap.clear() runs only on tab taps.
        aMap.addMarker(new MarkerOptions()
                .position(UtilTool.convertToLatLng(routeResult.getStartPos()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start)));
        aMap.addMarker(new MarkerOptions()
                .position(UtilTool.convertToLatLng(routeResult.getTargetPos()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end)));
    }

    /**
     * 开始搜索路径规划方案
     */
    private void searchRouteResult(int routeType, String type, boolean isOnClick) {
        // The spinner is shown for the first automatic search and for every tap; the chained
        // second and third searches rely on the spinner still shown from the first.
        if (TextUtils.equals(type,"1")||isOnClick){
            showLoading(true);
        }

        // mStartPoint and mEndPoint must already be set by lookRouteSearch.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Only the mode changes between calls; no waypoints, avoid areas or avoid roads are
        // passed.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                routeType, null,
                null, "");
        try {
            routeSearch = new RouteSearch(this);
        } catch (com.amap.api.services.core.AMapException e) {
            // Thrown only before the privacy consent.
            throw new IllegalStateException(e);
        }
        routeSearch.calculateDriveRouteAsyn(query);
        // Each call uses its own RouteSearch with a listener that captures its own type and
        // isOnClick, so a pending result is never handled by a later call's listener.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // onDestroy nulls aMap, so a result that arrives after the screen is gone is
                // ignored.
                if (aMap == null) {
                    return;
                }
                // Only error code 1000 is handled; any other code, a null result or an empty path
                // list only hides the spinner.
                if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
                    // Returning here also ends an automatic chain, so the later tabs keep whatever
                    // text they had before.
                    hideLoading();
                    return;
                }
                // The spinner is hidden for a tap result or for the last step of the chain; the
                // chained fastest and shortest results leave it showing.
                if (isOnClick || (!isOnClick && TextUtils.equals(type, "3"))) {
                    hideLoading();
                }
                // Only the first returned path is used for each mode.
                DrivePath drivePath = result.getPaths().get(0);
                // Built for every result, which also moves the camera to cover start and end, but
                // it is drawn only in the branches below.
                DrivingRouteOverlay drivingRouteOverlay = setDrivingRouteOverlay(result, drivePath);
                // Chain order is fastest (mode 0), then shortest (mode 2), then cheapest (mode 1),
                // each started from the previous step's successful result.
                if (TextUtils.equals(type, "1")) {
                    fastTv.setText("速度最快");
                    // Distance arrives in metres and is divided by 1000, so 12340 becomes 12.34公里.
                    fastDisTv.setText(df.format(drivePath.getDistance() / 1000f) + "公里");
                    fastTimeTv.setText(formatDuring(drivePath.getDuration()));
                    if (isOnClick) {
                        // A tap clears the map before the blue fastest route is drawn; in the
                        // chain, the map is not cleared and the shortest-route search starts
                        // instead, and the blue route is drawn in both cases.
                        aMap.clear();
                    } else {
                        searchRouteResult(2, "2", false);
                    }
                    drivingRouteOverlay.addToMap("#3e8cf7", R.drawable.speed_fast, 2);
                } else if (TextUtils.equals(type, "2")) {
                    disTv.setText("距离最短");
                    disDisTv.setText(df.format(drivePath.getDistance() / 1000f) + "公里");
                    disTimeTv.setText(formatDuring(drivePath.getDuration()));
                    // In the chain the shortest route is only listed, not drawn, and the cheapest
                    // search follows.
                    if (isOnClick) {
                        aMap.clear();
                        drivingRouteOverlay.addToMap("#53b73f", R.drawable.distance_shortest, 2);
                    } else {
                        searchRouteResult(1, "3", false);
                    }
                } else if (TextUtils.equals(type, "3")) {
                    moneyTv.setText("费用最少");
                    moneyDisTv.setText(df.format(drivePath.getDistance() / 1000f) + "公里");
                    moneyTimeTv.setText(formatDuring(drivePath.getDuration()));
                    // Type 3 ends the chain, so the spinner is hidden whether or not the search
                    // came from a tap.
                    hideLoading();
                    if (isOnClick) {
                        aMap.clear();
                        drivingRouteOverlay.addToMap("#15c0c2", R.drawable.cost_minimum, 2);
                    }
                }
                // Runs for every successful result, chained ones included.
                setfromandtoMarker(aMap, result);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    /**
     * The overlay is removed from the map before it is returned, and the caller decides whether to
     * draw it; the camera is fitted to the result's two end points here.
     */
    private DrivingRouteOverlay setDrivingRouteOverlay(DriveRouteResult driveRouteResult, DrivePath drivePath) {
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath, null);
        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
        drivingRouteOverlay.removeFromMap();
        zoomToSpan(driveRouteResult, aMap);//调整视野使到起点和终点在同一视野内
        return drivingRouteOverlay;
    }

    /**
     * Passing "1" highlights a tab's three texts in text_blue; any other value, including "",
     * gives #333333.
     */
    private void setTextColor(String fast, String dis, String money) {
        fastTv.setTextColor(TextUtils.equals(fast, "1") ? getResources().getColor(com.zalravo.comm.R.color.text_blue) : Color.parseColor("#333333"));
        fastDisTv.setTextColor(TextUtils.equals(fast, "1") ? getResources().getColor(com.zalravo.comm.R.color.text_blue) : Color.parseColor("#333333"));
        fastTimeTv.setTextColor(TextUtils.equals(fast, "1") ? getResources().getColor(com.zalravo.comm.R.color.text_blue) : Color.parseColor("#333333"));
        disTv.setTextColor(TextUtils.equals(dis, "1") ? getResources().getColor(com.zalravo.comm.R.color.text_blue) : Color.parseColor("#333333"));
        disDisTv.setTextColor(TextUtils.equals(dis, "1") ? getResources().getColor(com.zalravo.comm.R.color.text_blue) : Color.parseColor("#333333"));
        disTimeTv.setTextColor(TextUtils.equals(dis, "1") ? getResources().getColor(com.zalravo.comm.R.color.text_blue) : Color.parseColor("#333333"));
        moneyTv.setTextColor(TextUtils.equals(money, "1") ? getResources().getColor(com.zalravo.comm.R.color.text_blue) : Color.parseColor("#333333"));
        moneyDisTv.setTextColor(TextUtils.equals(money, "1") ? getResources().getColor(com.zalravo.comm.R.color.text_blue) : Color.parseColor("#333333"));
        moneyTimeTv.setTextColor(TextUtils.equals(money, "1") ? getResources().getColor(com.zalravo.comm.R.color.text_blue) : Color.parseColor("#333333"));
    }

    /**
     * Hands the loaded coordinates to lookRouteSearch, which drops null or incomplete data.
     */
    @LiveDataMatch
    public void queryOrderCoordinateSuccess(OrderCoordinate data) {
        lookRouteSearch(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
        // Clearing aMap makes late route results return early in onDriveRouteSearched.
        aMap = null;
        mapview = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapview.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapview.onSaveInstanceState(outState);
    }

    /**
     * Seconds are split into days, hours and minutes, and leftover seconds are dropped. For
     * example, 93780 gives 1天2小时3分钟, while 5400 stays under a day and gives 1小时30分钟.
     */
    public static String formatDuring(long seconds) {
        long days = seconds / (60 * 60 * 24);
        long hours = (seconds % (60 * 60 * 24)) / (60 * 60);
        long minutes = (seconds % (60 * 60)) / 60;
        if (days < 1) {
            return hours + "小时" + minutes + "分钟";
        }
        return days + "天" + hours + "小时" + minutes + "分钟";
    }

    /**
     * desc   :经纬度查看路径
     */
    public void lookRouteSearch(OrderCoordinate rGoodMaps) {
        // Null or any empty coordinate leaves the stored order and points unchanged, so no search
        // runs and navigation keeps the previously stored order, if any.
        if (rGoodMaps == null) {
            return;
        }
        String despatchY = rGoodMaps.getDespatchCoordinateY();
        String despatchX = rGoodMaps.getDespatchCoordinateX();
        String deliverY = rGoodMaps.getDeliverCoordinateY();
        String deliverX = rGoodMaps.getDeliverCoordinateX();
        if (TextUtils.isEmpty(despatchY) || TextUtils.isEmpty(despatchX)
                || TextUtils.isEmpty(deliverY) || TextUtils.isEmpty(deliverX)) {
            return;
        }
        this.rGoodMaps = rGoodMaps;
        // Y is latitude and X longitude; a non-numeric value throws NumberFormatException here,
        // after rGoodMaps has already been stored.
        Double slat = Double.parseDouble(rGoodMaps.getDespatchCoordinateY());
        Double slon = Double.parseDouble(rGoodMaps.getDespatchCoordinateX());
        Double elat = Double.parseDouble(rGoodMaps.getDeliverCoordinateY());
        Double elon = Double.parseDouble(rGoodMaps.getDeliverCoordinateX());
        mStartPoint = new LatLonPoint(slat, slon);
        mEndPoint = new LatLonPoint(elat, elon);
        // Starts the automatic chain that fills all three tabs and draws the fastest route, and
        // the fastest tab is highlighted to match.
        searchRouteResult(0, "1", false);
        setTextColor("1", "", "");
    }

    /**
     * 根据两点坐标，确定查看范围
     */
    public void zoomToSpan(final DriveRouteResult result, AMap aMap) {
        // A null start skips zooming; a null end throws inside the try and is only printed.
        LatLonPoint start = result.getStartPos();
        LatLonPoint end = result.getTargetPos();
        if (start != null) {
            if (aMap == null) {
                return;
            }
            try {
                LatLngBounds.Builder b = LatLngBounds.builder();
                b.include(new LatLng(start.getLatitude(), start.getLongitude()));
                b.include(new LatLng(end.getLatitude(), end.getLongitude()));
                // 50 is the padding kept around the bounds of the two points.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


}
