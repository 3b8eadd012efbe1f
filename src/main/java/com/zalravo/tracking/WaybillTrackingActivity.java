/*
 * Shows where a waybill is. On create, the activity reads the order id, asks the view model for
 * the tracking summary, and lets the pull-to-refresh list page through in-transit records ten at a
 * time. When the summary arrives, the start, end and current vehicle positions are kept in fields,
 * markers are placed, and an asynchronous driving route search begins. Its callback draws the
 * first path and fits the camera around the stored points. The MapView receives each activity
 * lifecycle call, and its onCreate must run before init because init takes the map from that view.
 */
package com.zalravo.tracking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.driver.oil.map.DrivingRouteOverlay;
import com.zalravo.tracking.bean.PathInTransitBean;
import com.zalravo.tracking.bean.WayBillTracking;
import com.zalravo.tracking.model.TransportModel;
import com.zalravo.tracking.req.ReqPathInTransitPage;
import com.obnovan.minials.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单跟踪
 */
public class WaybillTrackingActivity extends AbstractLifecycleActivity<TransportModel> implements OnLoadingListener2 {

    private MapView mapView;
    private AMap aMap;
    private RouteSearch mRouteSearch;
    private SwipeRefreshMoreLayout recyclerView;
    /**
     * Start, end and vehicle positions are null until a tracking summary supplies them; route
     * search needs start and end, and the vehicle position is optional.
     */
    private LatLonPoint mStartPoint = null;// 起点
    private LatLonPoint mEndPoint = null;// 终点
    private LatLonPoint mMidlePoint = null;// 车辆当前位置
    /**
     * Set only when an end point exists; the route callback opens its info window after the path
     * is drawn.
     */
    private Marker endMarker;


    /**
     * The only route type searchRouteResult acts on; any other value does nothing once the
     * endpoints check passes.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    private String orderId;

    /**
     * The order id travels as the "orderId" extra, which init reads back.
     */
    public static void startUI(Context context, String orderId) {
        Intent intent = new Intent(context, WaybillTrackingActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waybill_tracking_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        mapView = (MapView) findViewById(R.id.route_map);
        // Must come before init, which calls mapView.getMap().
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
    }


    /**
     * 查询在途跟踪数据成功
     *
     * @param orderInfo
     */
    @LiveDataMatch(tag = "查询在途跟踪数据成功")
    public void queryWaybillTrackSuccess(WayBillTracking orderInfo) {
        // A null summary is ignored without any message, and the map stays empty.
        if (orderInfo != null) {
            List<LatLonPoint> xList = new ArrayList<>();
            String startAddress = "";
            String endAddress = "";
            WayBillTracking.OrderInfoBean orderinfo = orderInfo.getOrderInfo();
            // Without order info the endpoint fields keep their earlier values, which are null on
            // the first load, so searchRouteResult shows the failure toast.
            if (orderinfo != null) {
                startAddress = orderinfo.getStartAddress();
                endAddress = orderinfo.getEndAddress();
                double start_latitude = orderinfo.getStart_latitude();
                double start_longitude = orderinfo.getStart_longitude();
                double end_latitude = orderinfo.getEnd_latitude();
                double end_longitude = orderinfo.getEnd_longitude();
                mStartPoint = new LatLonPoint(start_latitude, start_longitude);
                mEndPoint = new LatLonPoint(end_latitude, end_longitude);


            }
            List<WayBillTracking.DriverDataArrayBean> driverDataArray = orderInfo.getDriverDataArray();
            // Only the first driver entry is used for the vehicle position.
            if (driverDataArray != null && driverDataArray.size() > 0) {
                WayBillTracking.DriverDataArrayBean driverDataArrayBean = driverDataArray.get(0);
                if (driverDataArrayBean != null) {
                    String location = driverDataArrayBean.getLocation();
                    if (!TextUtils.isEmpty(location)) {
                        // The location text is read as "latitude,longitude"; for example
                        // "30.5,114.3" gives latitude 30.5 and longitude 114.3.
                        String[] Latlong = location.split(",");
                        String carlat = Latlong[0];
                        String carlon = Latlong[1];

                        mMidlePoint = new LatLonPoint(Double.valueOf(carlat), Double.valueOf(carlon));
                    }
                }
            }

            // Markers are added before the search starts, so endMarker is already set whenever a
            // route is drawn.
            setfromandtoMarker(startAddress, endAddress);
            // Mode 0 is passed as the driving mode.
            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
        }
    }

    /**
     * Builds two marker icons by inflating the same layout twice and rendering each view to a
     * bitmap. The start icon keeps the layout's own flag text, and the end icon's flag is set to
     * "卸". Each marker is added only when its point is non-null, and the vehicle uses a fixed car
     * drawable.
     */
    private void setfromandtoMarker(String startAddress, String endAddress) {
        View view = LayoutInflater.from(AppCacheManager.getApplication()).inflate(R.layout.customer_waybill_item, null, false);
        TextView tv_flag = (TextView) view.findViewById(R.id.tv_flag);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_address.setText(startAddress);
        if (mStartPoint != null) {
            aMap.addMarker(new MarkerOptions().position(convertToLatLng(mStartPoint))
                    .icon(BitmapDescriptorFactory.fromView(view)));
        }
        if (mMidlePoint != null) {
            aMap.addMarker(new MarkerOptions().position(convertToLatLng(mMidlePoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_car)));
        }
        View view1 = LayoutInflater.from(AppCacheManager.getApplication()).inflate(R.layout.customer_waybill_item, null, false);
        TextView tv_flag1 = (TextView) view1.findViewById(R.id.tv_flag);
        TextView tv_address1 = (TextView) view1.findViewById(R.id.tv_address);
        tv_address1.setText(endAddress);
        tv_flag1.setText("卸");

        if (mEndPoint != null) {
            // Kept so the route callback can show this marker's info window.
            endMarker = aMap.addMarker(new MarkerOptions().position(convertToLatLng(mEndPoint))
                    .icon(BitmapDescriptorFactory.fromView(view1)));
        }
    }

    private void init() {
        // The map is fetched once and reused on later calls.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The RouteSearch constructor declares a checked AMapException, so it is rethrown
        // unchecked and activity creation fails.
        try { mRouteSearch = new RouteSearch(this); } catch (com.amap.api.services.core.AMapException e) { throw new IllegalStateException(e); } // thrown only before the privacy consent
        AppToolber appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        recyclerView = findViewById(com.zalravo.comm.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TrackingAdapter trackingAdapter = new TrackingAdapter(this);
        recyclerView.setAdapter(trackingAdapter, true);
        recyclerView.setOnLoadListener2(this);
        recyclerView.onAutoRefresh();

        // The same id feeds both the tracking query and every page request made in onLoadUI.
        orderId = getIntent().getStringExtra("orderId");
        getViewModel().queryWaybillTracking(orderId);

        // The right toolbar button asks the plugin server to show the line service phone, and does
        // nothing if no server is available.
        appToolber.setRightOnClickListener(v -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.showLineServerPhone(WaybillTrackingActivity.this);
            }
        });

    }


    /**
     * 开始搜索路径规划方案
     *
     * @param routeType 路径类型，2:驾车
     * @param mode      驾车模式
     */
    public void searchRouteResult(int routeType, int mode) {
        // Both endpoints are needed to build FromAndTo, and the vehicle point is not part of the
        // search.
        if (mEndPoint == null || mStartPoint == null) {
            showDialogToast("获取数据失败");
            return;
        }
        // Paired with hideLoading at the start of the drive callback, which runs whatever the
        // outcome.
        showLoading(true);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            // A new listener is installed on every call, replacing the previous one; only the
            // drive callback has a body.
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                    hideLoading();
                    // Non-success codes only hide the loading indicator and show no message.
                    if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null && result.getPaths() != null) {
                            if (result.getPaths().size() > 0) {
                                // Only the first returned path is drawn.
                                final DrivePath drivePath = result.getPaths().get(0);
                                if (drivePath == null) {
                                    return;
                                }
                                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                        getApplicationContext(), aMap, drivePath, null);
                                drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                                drivingRouteOverlay.removeFromMap();
                                drivingRouteOverlay.addToMap("#59B748", 0, 1);
                                // The bounds also include the vehicle point, so the camera frames
                                // start, vehicle and end together.
                                zoomToSpan();
                                endMarker.showInfoWindow();
                            } else if (result.getPaths() == null) {
                                showDialogToast("对不起，没有搜索到相关数据！");
                            }

                        } else {
                            showDialogToast("对不起，没有搜索到相关数据！");
                        }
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
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to the MapView so the map pauses, resumes, saves state
        // and is released together with the activity.
        mapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * 对marker标注点进行动画缩放
     */
    public void zoomToSpan() {
        // Both endpoints must exist before bounds are built.
        if (mStartPoint != null) {
            if (mEndPoint == null) {
                return;
            }
            try {
                LatLngBounds bounds = getLatLngBounds();
                // The 300 is the padding, in pixels, kept between the bounds and the map's edges.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));
            } catch (Throwable e) {
                // Any failure is only logged, and the camera stays where it was.
                e.printStackTrace();
            }
        }
    }

    protected LatLngBounds getLatLngBounds() {
        // Only the points that are set are included, so the bounds cover whatever subset is
        // available.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (mStartPoint != null) {
            b.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
        }
        if (mMidlePoint != null) {
            b.include(new LatLng(mMidlePoint.getLatitude(), mMidlePoint.getLongitude()));
        }
        if (mEndPoint != null) {
            b.include(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));
        }
        return b.build();
    }

    /**
     * 将LatLonPoint转化为LatLng
     *
     * @param latLonPoint
     * @return
     */
    private LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Converts the search-service coordinate type into the map's own type, and callers check
        // for null first.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    @Override
    public void onLoadUI(int nowPage) {
        ReqPathInTransitPage pathInTransitPage = new ReqPathInTransitPage();
        pathInTransitPage.setNowPage(nowPage);
        pathInTransitPage.setPageSize(10);
        pathInTransitPage.setOrderId(orderId);
        getViewModel().queryPathInTransitPage(pathInTransitPage);
    }

    /**
     * 在途轨迹分页数据查询成功，刷新列表
     *
     * @param pageList 返回结果，泛型中加入对应实体类
     */
    @LiveDataMatch
    public void onQueryPathInTransitPageSuccess(PageList<PathInTransitBean> pageList) {
        // Hands the loaded page back to the refresh layout that requested it through onLoadUI.
        recyclerView.onRefreshCompale(pageList);
    }

}
