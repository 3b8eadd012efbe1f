/*
 * Shows a driving route between two points on an AMap map, along with fuel-station price markers,
 * and fills three route summaries in a bottom panel: fastest, shortest and cheapest. onCreate
 * reads the endpoints and oil type from the intent and asks the view model for stations. onSuccess
 * stores the stations and starts an asynchronous drive-route search whose mode follows
 * mSelectType. On first load the search callback chains itself through selections 0, 1 and 2 so
 * all three summaries fill, while only the fastest route is drawn. Tapping a summary sets isClick,
 * re-queries stations for that type, then draws just that route and highlights its column.
 */
package com.zalravo.plugin.driver.oil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.RspOilMap;
import com.zalravo.plugin.driver.oil.map.DrivingRouteOverlay;
import com.zalravo.plugin.driver.oil.model.OilMapDetailModel;
import com.zalravo.plugin.driver.oil.model.request.ReqOilMapDetail;

import java.text.DecimalFormat;
import java.util.List;

public class OilMapDetailActivity extends AbstractLifecycleActivity<OilMapDetailModel> implements View.OnClickListener {

    private MapView mMapView;
    /**
     * Taken from mMapView once in initMap and reused by every marker, overlay and camera call.
     */
    private AMap aMap;
    /**
     * Read from the intent as parcelables and possibly null; a null start or end leaves its
     * request fields unset, and route search then stops with a toast.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;

    private String oilType;

    //速度最快的路线
    private TextView fastTv;
    //速度距离
    private TextView fastDisTv;
    //速度时间
    private TextView fastTimeTv;
    //速度最快的路线
    private LinearLayout fastLayout;

    private TextView disTv;
    //距离距离
    private TextView disDisTv;
    //距离时间
    private TextView disTimeTv;
    private LinearLayout disLayout;

    //成本最低的路线
    private TextView moneyTv;
    //成本距离
    private TextView moneyDisTv;
    //成本时间
    private TextView moneyTimeTv;
    private LinearLayout moneyLayout;

    /**
     * Latest station page from onSuccess; it is redrawn after every aMap.clear() and scanned on
     * marker taps. Null before the first reply, in which case creatMarker draws nothing.
     */
    private List<RspOilMap> mMarkerData;

    /**
     * Stays null if construction threw in initMap, which makes every route search return without
     * doing anything.
     */
    private RouteSearch mRouteSearchStart;
    /**
     * True only until the first route result is drawn: it shows the loading indicator for the
     * first search and lets setDrivingRouteOverlay fit the camera once.
     */
    private boolean zoomToSpan = true;
    /**
     * Set when a result for selection 1 arrives, so only from the next callback on does each
     * result hide the loader; the first two results of the initial chain leave it showing.
     */
    private boolean hideLoading = false;
    /**
     * Becomes true on the first summary tap and is never reset, so from then on no result chains
     * to the next selection and each result is drawn and highlighted.
     */
    private boolean isClick;
    /**
     * Which column the next route result fills: 0 fastest, 1 shortest, 2 cheapest. onClick and
     * onSuccess pair it with request type and route mode as 0 with "0"/0, 1 with "2"/2, and 2 with
     * "1"/1.
     */
    private int mSelectType;


    // 启动UI
    public static void startUI(Context context, LatLonPoint mStartLatLng, LatLonPoint mEndLatLng, String oilType) {
        // These extra keys must match the getParcelableExtra and getStringExtra reads in onCreate.
        Intent starter = new Intent(context, OilMapDetailActivity.class);
        starter.putExtra("mStartPoint", mStartLatLng);
        starter.putExtra("mEndPoint", mEndLatLng);
        starter.putExtra("oilType", oilType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_map_detail_activity);
        mStartPoint = getIntent().getParcelableExtra("mStartPoint");
        mEndPoint = getIntent().getParcelableExtra("mEndPoint");
        oilType = getIntent().getStringExtra("oilType");
        initView();
        // MapView must receive onCreate with the saved state before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        initMap();
        // Starting at the fastest selection makes the first result begin the 0, 1, 2 chain.
        mSelectType = 0;
        initData("0", mStartPoint, mEndPoint);
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.mapView);
        fastTv = (TextView) findViewById(R.id.fastTv);
        fastTimeTv = (TextView) findViewById(R.id.fastTimeTv);
        fastDisTv = (TextView) findViewById(R.id.fastDisTv);
        fastLayout = (LinearLayout) findViewById(R.id.fastLayout);
        fastLayout.setOnClickListener(this);

        disTv = (TextView) findViewById(R.id.disTv);
        disTimeTv = (TextView) findViewById(R.id.disTimeTv);
        disDisTv = (TextView) findViewById(R.id.disDisTv);
        disLayout = (LinearLayout) findViewById(R.id.disLayout);
        disLayout.setOnClickListener(this);

        moneyTv = (TextView) findViewById(R.id.moneyTv);
        moneyTimeTv = (TextView) findViewById(R.id.moneyTimeTv);
        moneyDisTv = (TextView) findViewById(R.id.moneyDisTv);
        moneyLayout = (LinearLayout) findViewById(R.id.moneyLayout);
        moneyLayout.setOnClickListener(this);
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        try {
            mRouteSearchStart = new RouteSearch(this);
        } catch (AMapException e) {
            // The search SDK refuses until the user has agreed to its privacy terms.
            e.printStackTrace();
        }
    }

    /**
     * Coordinates are sent as strings built by concatenation, so 39.9 becomes "39.9"; a null point
     * leaves its pair unset. The reply reaches onSuccess, which starts the route search, so route
     * drawing always follows a fresh station list.
     */
    private void initData(String type, LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        ReqOilMapDetail reqOilMapDetail = new ReqOilMapDetail();
        if (mStartPoint != null) {
            reqOilMapDetail.setStartLatitude(mStartPoint.getLatitude() + "");
            reqOilMapDetail.setStartLongitude(mStartPoint.getLongitude() + "");
        }

        if (mEndPoint != null) {
            reqOilMapDetail.setEndLongitude(mEndPoint.getLongitude() + "");
            reqOilMapDetail.setEndLatitude(mEndPoint.getLatitude() + "");
        }

        reqOilMapDetail.setType(type);
        reqOilMapDetail.setOilFuelValues(oilType);
        getViewModel().queryList(reqOilMapDetail);
    }

    /**
     * Places the start and end icons at the positions the route result reports, not at mStartPoint
     * and mEndPoint.
     */
    private void initMarker(LatLonPoint mStratPoint, LatLonPoint mEndPoint) {
        aMap.addMarker((new MarkerOptions())
                .position(convertToLatLng(mStratPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.oil_route_start_marker)));

        aMap.addMarker((new MarkerOptions())
                .position(convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.oil_route_end_marker)));
    }

    /**
     * Each station marker is a bitmap of an inflated layout showing the station's minimum price
     * after "￥". The LatLonPoint it was built from is stored on the marker for the click lookup.
     */
    private void initMiddleMarker(LatLonPoint mStratPoint, RspOilMap bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.oil_map_marker_layout, null, false);
        TextView textView = view.findViewById(R.id.tv_detail);

        textView.setText("￥" + bean.getMinPrice());

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(convertToLatLng(mStratPoint));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.setInfoWindowOffset(0, 0);
        markerOption.icon(BitmapDescriptorFactory.fromView(view));
        markerOption.setGps(true);
        aMap.addMarker(markerOption).setObject(mStratPoint);
        // 点击油站标记时按坐标匹配油站并打开详情
        aMap.setOnMarkerClickListener((Marker marker1) -> {
            // The marker's position is the converted one; the point it was placed from is matched.
            LatLng mLatLng = marker1.getObject() instanceof LatLonPoint ? convertToLatLng((LatLonPoint) marker1.getObject()) : marker1.getPosition();
            // Matching uses exact double equality against each station's parsed coordinates; this
            // works because creatMarker parsed the stored point from the same strings. Start and
            // end markers carry no object, so their position is used. Every station that matches
            // opens a detail screen.
            double mLat = mLatLng.latitude;
            double mLon = mLatLng.longitude;
            for (RspOilMap bean1 : mMarkerData) {
                String lat = bean1.getLatitude();
                String lon = bean1.getLongitude();
                // Empty coordinates count as 0.0, exactly as in creatMarker, so a marker drawn at
                // 0,0 still finds its station.
                lat = TextUtils.isEmpty(lat) ? "0.00" : lat;
                lon = TextUtils.isEmpty(lon) ? "0.00" : lon;
                Boolean sameLat = mLat == Double.parseDouble(lat);
                Boolean sameLon = mLon == Double.parseDouble(lon);
                if (sameLat && sameLon) {
                    OilStationDetailActivity.startContentUI(OilMapDetailActivity.this, bean1.getOilStationId());
                }
            }
            // Returning false leaves the map's own marker-click handling in place.
            return false;
        });
    }

    private LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResultone(int routeType) {
        // When a check fails, no loading indicator has been shown yet; a missing route searcher
        // returns with no message at all.
        if (mStartPoint == null) {
            showDialogToast("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            showDialogToast("终点未设置");
            return;
        }
        if (mRouteSearchStart == null) {
            return;
        }
        // The loader shows on the very first search and on every search after a tap; the later
        // searches in the initial chain rely on the indicator already showing.
        if (zoomToSpan) {
            showLoading(true);
        }
        if (isClick) {
            showLoading(true);
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeType, null, null, "");
        // The listener is replaced on every call, and its callback is the only place where the
        // selection chain advances.
        mRouteSearchStart.calculateDriveRouteAsyn(query);
        mRouteSearchStart.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // False during the first two results of the initial chain, so the loader stays up
                // until the third result or a failure hides it.
                if (hideLoading) hideLoading();
                // Only errorCode 1000 continues; any other code just hides the loader, and the
                // chain stops, leaving the later columns blank.
                if (errorCode == 1000) {
                    if (result == null) {
                        showDialogToast("对不起，没有搜索到相关数据！");
                        hideLoading();
                        return;
                    }
                    List<DrivePath> paths = result.getPaths();
                    if (paths==null || paths.size() <= 0) {
                        showDialogToast("对不起，没有搜索到相关数据！");
                        hideLoading();
                        return;
                    }
                    // Only the first returned path is summarised and drawn.
                    DrivePath drivePath = paths.get(0);
                    if (drivePath == null) {
                        showDialogToast("对不起，没有搜索到相关数据！");
                        hideLoading();
                        return;
                    }

                    // ".##" keeps at most two decimals and no required integer digit: 8500 m gives
                    // "8.5" and 500 m gives ".5".
                    DecimalFormat df = new DecimalFormat(".##");
                    // Built before the branch so that the camera-fit rules in
                    // setDrivingRouteOverlay run for every successful result.
                    DrivingRouteOverlay drivingRouteOverlay = setDrivingRouteOverlay(result, drivePath);

                    // 默认是速度最快
                    if (mSelectType == 0) {
                        // aMap.clear() removes everything, so the station markers, start/end icons
                        // and route are all redrawn.
                        aMap.clear();
                        creatMarker(mMarkerData);
                        initMarker(result.getStartPos(), result.getTargetPos());
                        drivingRouteOverlay.addToMap("#3e8cf7", R.drawable.speed_fast, 2);
                        fastTv.setText("速度最快");
                        fastDisTv.setText(df.format(drivePath.getDistance()/1000f) + "公里");
                        fastTimeTv.setText(formatDuring(drivePath.getDuration()));

                        // On the initial load, after the fastest route comes the shortest-distance
                        // selection with route mode 2, without another station query.
                        if (!isClick) {
                            mSelectType = 1;
                            searchRouteResultone(2);
                        }
                    } else if (mSelectType == 1) {
                        // From the next callback on, each result hides the loader.
                        hideLoading = true;
                        disTv.setText("距离最短");
                        disDisTv.setText(df.format(drivePath.getDistance()/1000f) + "公里");
                        disTimeTv.setText(formatDuring(drivePath.getDuration()));

                        // During the chain, the shortest route is only summarised; after a tap it
                        // replaces the map contents.
                        if (!isClick) {
                            mSelectType = 2;
                            searchRouteResultone(1);
                        } else {
                            aMap.clear();
                            creatMarker(mMarkerData);
                            drivingRouteOverlay.addToMap("#53b73f", R.drawable.distance_shortest, 2);
                            initMarker(result.getStartPos(), result.getTargetPos());
                        }
                    } else if (mSelectType == 2) {
                        // During the initial chain the cheapest route is only summarised, so the
                        // map keeps showing the fastest route.
                        if (isClick) {
                            aMap.clear();
                            creatMarker(mMarkerData);
                            drivingRouteOverlay.addToMap("#15c0c2", R.drawable.cost_minimum, 2);
                            initMarker(result.getStartPos(), result.getTargetPos());
                        }

                        moneyTv.setText("费用最少");
                        moneyDisTv.setText(df.format(drivePath.getDistance()/1000f) + "公里");
                        moneyTimeTv.setText(formatDuring(drivePath.getDuration()));
                    }

                    // Column highlighting happens only after a tap; the initial load leaves the
                    // default colours.
                    if (isClick) {
                        setBottomTextColor();
                    }

                } else {
                    hideLoading();
                }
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
     * Colours the column for mSelectType with color_5086fc and resets the other two columns to
     * color_333333 labels with text_66 distances.
     */
    private void setBottomTextColor() {
        if (mSelectType == 0) {
            moneyTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            moneyDisTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_66));
            moneyTimeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));

            fastTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_5086fc));
            fastDisTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_5086fc));
            fastTimeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_5086fc));

            disTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            disDisTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_66));
            disTimeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
        } else if (mSelectType == 1) {
            moneyTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            moneyDisTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_66));
            moneyTimeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));

            fastTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            fastDisTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_66));
            fastTimeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));

            disTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_5086fc));
            disDisTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_5086fc));
            disTimeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_5086fc));
        } else if (mSelectType == 2) {
            moneyTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_5086fc));
            moneyDisTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_5086fc));
            moneyTimeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_5086fc));

            fastTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            fastDisTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_66));
            fastTimeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));

            disTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            disDisTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_66));
            disTimeTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
        }
    }

    /**
     * Animates the camera to fit both endpoints with 300 px of padding. It does nothing unless
     * both points are set, and any error is printed while the camera stays put.
     */
    private void zoomToSpan() {
        if (mStartPoint != null) {
            if (mEndPoint == null) {
                return;
            }
            try {
                LatLngBounds bounds = getLatLngBounds();
                aMap.animateCamera(CameraUpdateFactory
                        .newLatLngBounds(bounds, 300));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both points must be non-null; zoomToSpan checks this before calling.
     */
    private LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
        b.include(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));
        return b.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView lifecycle calls here and below mirror the activity's so the map can resume,
        // pause, save state and release itself.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 保存地图当前的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Each tap refetches stations with that type instead of reusing mMarkerData; onSuccess then
     * runs a single search for the chosen selection.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fastLayout) {
            isClick = true;
            mSelectType = 0;
            initData("0", mStartPoint, mEndPoint);

        } else if (i == R.id.disLayout) {
            isClick = true;
            mSelectType = 1;
            initData("2", mStartPoint, mEndPoint);
        } else if (i == R.id.moneyLayout) {
            isClick = true;
            mSelectType = 2;
            initData("1", mStartPoint, mEndPoint);

        }
    }

    /*
     * 设置路径规划线路样式
     * */
    private DrivingRouteOverlay setDrivingRouteOverlay(DriveRouteResult result, DrivePath drivePath) {
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                OilMapDetailActivity.this,
                aMap,
                drivePath,
                null);
        // Hides the route's node icons so only the line and the given end icon are drawn when
        // addToMap is called.
        drivingRouteOverlay.setNodeIconVisibility(false);
        drivingRouteOverlay.removeFromMap();
        // Fits the camera once on the first result, then again on every result after a tap.
        if (zoomToSpan) {
            zoomToSpan = false;
            zoomToSpan();
        }
        // 点击之后更新地图视角
        if (isClick) {
            zoomToSpan();
        }
        return drivingRouteOverlay;
    }

    /**
     * 时间转换（秒转为天、小时、分钟）
     */
    public static String formatDuring(long seconds) {
        // Example: 90061 s gives 1 day with 3661 s left, hence 1 hour and 1 minute, "1天1小时1分钟";
        // 3725 s gives "1小时2分钟". Leftover seconds are dropped.
        long days = seconds / (60 * 60 * 24);
        long hours = (seconds % (60 * 60 * 24)) / (60 * 60);
        long minutes = (seconds % (60 * 60)) / (60);
        if (days < 1) {
            return hours + "小时" + minutes + "分钟";
        }
        return days + "天" + hours + "小时" + minutes + "分钟";
    }

    /**
     * Builds one price marker per station; an empty latitude or longitude string becomes 0.00,
     * placing that marker at 0,0.
     */
    private void creatMarker(List<RspOilMap> mMarkerData) {
        if (mMarkerData == null || mMarkerData.size() <= 0) {
            return;
        }
        for (int j = 0; j < mMarkerData.size(); j++) {
            RspOilMap bean = mMarkerData.get(j);
            String lat = bean.getLatitude();
            String lon = bean.getLongitude();
            lat = TextUtils.isEmpty(lat) ? "0.00" : lat;
            lon = TextUtils.isEmpty(lon) ? "0.00" : lon;
            LatLonPoint mPoint = new LatLonPoint(Double.valueOf(lat), Double.valueOf(lon));
            initMiddleMarker(mPoint, bean);
        }
    }

    @LiveDataMatch
    public void onSuccess(PageList<RspOilMap> pageList) {
        // Replaces the stored stations before the search so the callback redraws markers from this
        // reply.
        mMarkerData = pageList.getRootArray();
        // Route mode follows the same pairing as onClick: selection 0 uses mode 0, selection 1
        // uses mode 2, and selection 2 uses mode 1.
        if (mSelectType == 0) {
            searchRouteResultone(0);
        } else if (mSelectType == 1) {
            searchRouteResultone(2);
        } else if (mSelectType == 2) {
            searchRouteResultone(1);
        }
    }
}
