/*
 * Shows nearby fuel stations as price markers on a map and opens a station's details when its
 * marker is tapped. At startup it takes one location fix, then asks the view model for stations
 * around that point. Results arrive in onSuccess, which clears the map, draws one marker per
 * station and zooms to fit them. The shared request object reqOilMap collects filters from the
 * location fix and from the fuel-type, area and station pickers. Each picker result edits
 * reqOilMap and sends the whole request again, so filters set earlier stay in place unless a later
 * step overwrites them.
 */
package com.zalravo.plugin.driver.oil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.RspOilMap;
import com.zalravo.plugin.driver.oil.model.OilMapModel;
import com.zalravo.plugin.driver.oil.model.request.ReqOilMap;
import com.zalravo.plugin.driver.oil.widget.SelectFuelOilTypeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油子模块页面
 */
public class OilMapModleActivity extends AbstractLifecycleActivity<OilMapModel> implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult for a result that carries a station name, fuel type
     * and coordinates.
     */
    private static final int OIL_MAP_MODLE_ACTIVITY_REQUESTCODE = 2;

    /**
     * 启动加油地图页面
     */
    public static void startUI(Context context) {
        Intent intent = new Intent(context, OilMapModleActivity.class);
        context.startActivity(intent);
    }


    /**
     * 地图相关
     */
    private MapView mMapView;
    /**
     * Assigned once in initMap and used by every marker and camera call, so initMap must run
     * before any query result arrives.
     */
    private AMap aMap = null;
    private TextView tvMapPlan;

    /**
     * Stations from the latest result, kept so a marker tap can be matched back to its station ID.
     */
    private List<RspOilMap> mMarkerData;

    private AMapLocationClient mLocationClient;
    private ConstraintLayout selectOil;
    private ConstraintLayout selectAddress;

    /**
     * Last fuel-type selection, kept so it can be passed on when the route-plan screen is opened.
     */
    private String oilFuelValues;

    /**
     * Position from the latest successful fix as text, or null until a fix arrives.
     */
    private String mobileLatitude;
    private String mobileLongitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before mMapView.onCreate, because it is what assigns mMapView; the
        // map must get onCreate before initMap calls getMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_map_modle_activity);
        initView();
        mMapView.onCreate(savedInstanceState);
        // 初始化地图
        initMap();
        // 初始化位置
        initLocation();
        //开始定位
        startLocation();
    }

    private void initView() {
        mMapView = findViewById(R.id.mapView);
        tvMapPlan = findViewById(R.id.tv_map_plan);

        selectOil = findViewById(R.id.select_oil);
        selectAddress = findViewById(R.id.select_address);

        tvMapPlan.setOnClickListener(this);
        selectOil.setOnClickListener(this);
        selectAddress.setOnClickListener(this);
    }


    private void initMap() {
        if (aMap == null) {//初始化地图控制器对象
            aMap = mMapView.getMap();
        }
    }


    /**
     * Adds one marker showing the station's lowest price and stores the station's point as the
     * marker's object. It also sets the map-wide click listener, and that listener reads
     * mMarkerData when a tap happens rather than when the marker is added.
     */
    private void initMarker(LatLonPoint mStratPoint, RspOilMap bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.oil_map_marker_layout, null, false);
        TextView tvDetail = view.findViewById(R.id.tv_detail);
        tvDetail.setText("￥" + bean.getMinPrice());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(convertToLatLng(mStratPoint));
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory
                .fromView(view));// 设置Marker图片
        markerOption.setGps(true);// 坐标按GPS坐标处理
        markerOption.setInfoWindowOffset(0, 0);
        aMap.addMarker(markerOption).setObject(mStratPoint);
        /**
         * 设置点击 marker 事件监听器。
         */
        aMap.setOnMarkerClickListener(marker1 -> {
            // The marker's position is the converted one; the point it was placed from is matched.
            LatLng position = marker1.getObject() instanceof LatLonPoint ? convertToLatLng((LatLonPoint) marker1.getObject()) : marker1.getPosition();
            double latitude = position.latitude;
            double longitude = position.longitude;
            for (RspOilMap bean1 : mMarkerData) {
                String latitude1 = bean1.getLatitude();
                String longitude1 = bean1.getLongitude();
                // Missing coordinates become 0 here, just as CreatMarker places such a station at
                // (0, 0), so tapping that marker still finds the station. For example, a station
                // with an empty latitude and longitude matches a tap on its marker at (0.0, 0.0).
                if (TextUtils.isEmpty(latitude1)) {
                    latitude1 = "0.00";
                }
                if (TextUtils.isEmpty(longitude1)) {
                    longitude1 = "0.00";
                }
                // Coordinates are compared for exact equality. Every station that matches opens
                // its own detail screen.
                boolean sameLatitude = latitude == Double.valueOf(latitude1) ? true : false;
                boolean sameLongitude = longitude == Double.valueOf(longitude1) ? true : false;
                if (sameLatitude && sameLongitude) {
                    OilStationDetailActivity.startContentUI(this, bean1.getOilStationId());
                }
            }
            // Returning false leaves the tap unconsumed, so the map also runs its default marker
            // handling.
            return false;
        });
    }

    /***
     * 初始化定位
     */
    private void initLocation() {
        // If the client cannot be created, mLocationClient stays null. startLocation and onDestroy
        // both check for that.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            // The map SDK refuses a client until the user has agreed to its privacy terms.
            return;
        }
        mLocationClient.setLocationListener(mLocationListener);
    }

    private void startLocation() {
        // Location starts only after permission is granted. Without permission no fix comes and no
        // query is sent from here.
        PermissionUtil.location(this, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }
            }
        });
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        // Stops updates on the first callback, so only one fix is used. A null fix or a nonzero
        // error code sends no query.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // 获取到当前的经纬度 开始显示附近的加油站数据
            mLocationClient.stopLocation();
            if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                return;
            }

            mobileLatitude = amapLocation.getLatitude() + "";
            mobileLongitude = amapLocation.getLongitude() + "";
            //拿到经纬度后持有调用列表接口显示数据

            reqOilMap.setLatitude(mobileLatitude);
            reqOilMap.setLongitude(mobileLongitude);
            // These coordinates, together with the radius, are the only filters set here. City,
            // province and fuel type keep whatever values reqOilMap already holds.
            reqOilMap.setRadius("20");
            getViewModel().queryList(reqOilMap);
        }
    };

    private LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude());
    }



    /**
     * Receives the view model's list result. The map is cleared first so markers from an earlier
     * query do not remain.
     */
    @LiveDataMatch()
    public void onSuccess(PageList<RspOilMap> bean) {
        aMap.clear();
        CreatMarker(bean.getRootArray());
    }




    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mMapView.onDestroy();
    }


    /**
     * Turns each station into a point, parsing its text coordinates and using 0 when a value is
     * empty. It adds a marker for each point and then fits the camera to all of them. A null or
     * empty list adds nothing, but zoomToSpan is still called with an empty list.
     */
    private void CreatMarker(List<RspOilMap> data) {
        mMarkerData = data;
        ArrayList<LatLonPoint> latLonPoints = new ArrayList<>();

        if (data != null && data.size() > 0) {
            for (RspOilMap bean : data) {
                String latitude = bean.getLatitude();
                String longitude = bean.getLongitude();
                LatLonPoint latLonPoint = new LatLonPoint(TextUtils.isEmpty(latitude) ? 0 : Double.valueOf(latitude), TextUtils.isEmpty(longitude) ? 0 : Double.valueOf(longitude));
                latLonPoints.add(latLonPoint);
                initMarker(latLonPoint, bean);
            }
        }
        zoomToSpan(latLonPoints);
    }


    private void zoomToSpan(ArrayList<LatLonPoint> latLonPoints) {
        // Any Throwable from building the bounds or moving the camera is caught and printed, so a
        // failed zoom still leaves the markers drawn. The 300 is the padding around the bounds.
        try {
            LatLngBounds bounds = getLatLngBounds(latLonPoints);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private LatLngBounds getLatLngBounds(ArrayList<LatLonPoint> latLonPoints) {
        LatLngBounds.Builder b = LatLngBounds.builder();

        for (LatLonPoint latLonPoint : latLonPoints) {
            b.include(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
        }
        return b.build();
    }


    /**
     * Shared across location, picker and result callbacks, and each query sends its current
     * combined state.
     */
    ReqOilMap reqOilMap = new ReqOilMap();

    @Override
    public void onClick(View v) {
        // Two picker screens are opened here: the fuel-type picker returns under code 34 and the
        // area picker is handled by resultCode. The route-plan screen gets the last fuel
        // selection, which may be null.
        int vId = v.getId();
//            此处存在两种情况，第一种根据地址选择 , 第二种根据油选择
        if (vId == R.id.select_oil) {
            Intent intent = new Intent(this, SelectFuelOilTypeActivity.class);
            startActivityForResult(intent, 34);
        } else if (vId == R.id.select_address) {
            SelectAreaActivity.Companion.startUI(this, 1);
        } else if (vId == R.id.tv_map_plan) {
            //注意这里无论传递的是 null 还是定位为空时候的 经纬度  "" 结果都是正确的值就问题不大
            OilSelectAddressHomeActivity.start(this, 2, true, oilFuelValues);
        }
    }


    private static final int SELECT_AREA_FINISH_RESULT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
                // The three checks below are independent rather than else-if, so one result can
                // run more than one branch. Here the station coordinates fall back to 0 when
                // absent, and the city and province are cleared so the search centres on the
                // chosen station within radius 100.
                if (requestCode == OIL_MAP_MODLE_ACTIVITY_REQUESTCODE && data != null) {
                    String oilName = data.getStringExtra("oilName");
                    String oilType = data.getStringExtra("oilType");
                    double oilStationLat = data.getDoubleExtra("oilStationLat", 0);
                    double oilStationLng = data.getDoubleExtra("oilStationLng", 0);
                    reqOilMap.setLatitude(String.valueOf(oilStationLat));
                    reqOilMap.setLongitude(String.valueOf(oilStationLng));
                    reqOilMap.setStationAround(oilName);
                    reqOilMap.setCity(null);
                    reqOilMap.setProvince(null);
                    reqOilMap.setRadius("100");
                    reqOilMap.setOilFuelValues(oilType);
                    getViewModel().queryList(reqOilMap);
                }

        // Chosen by resultCode rather than requestCode. Province and city arrive as JSON and are
        // parsed into ECity; the coordinates are blanked so the search goes by area instead.
        if (resultCode == SELECT_AREA_FINISH_RESULT && data != null) {
            Gson gson = new Gson();
            String province = data.getStringExtra("province");
            ECity city_Key = gson.fromJson(province, ECity.class);
            String city = data.getStringExtra("city");
            ECity city_Key_son = gson.fromJson(city, ECity.class);
            //传递地址的时候永远给空
            reqOilMap.setLatitude("");
            reqOilMap.setLongitude("");
            reqOilMap.setRadius("20");
            //选择“全部”时不限城市
            if (TextUtils.equals(city_Key_son.getAreaName(), "全部")) {
                reqOilMap.setCity("");
            } else {
                reqOilMap.setCity(city_Key_son.getAreaName());
            }
            reqOilMap.setProvince(city_Key.getAreaName());
            getViewModel().queryList(reqOilMap);
        }

        // Fuel-type result. When no city or province is set, the coordinates are blanked as well;
        // otherwise the area filter and the existing coordinates are kept, and only the fuel type
        // and radius change.
        if (requestCode == 34 && data != null) {
            oilFuelValues = data.getStringExtra("tempSelectData");
            String city = reqOilMap.getCity();
            String province = reqOilMap.getProvince();

            if (TextUtils.isEmpty(city) && TextUtils.isEmpty(province)) {
                reqOilMap.setLatitude("");
                reqOilMap.setLongitude("");
            }
            reqOilMap.setRadius("20");
            reqOilMap.setOilFuelValues(oilFuelValues);
            getViewModel().queryList(reqOilMap);
        }
    }

}
