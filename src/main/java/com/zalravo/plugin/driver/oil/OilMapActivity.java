/*
 * Shows one fuel station and the user's position on an AMap map, with a choice of navigation app.
 * startUI copies the station's name, distance, address and coordinates into intent extras.
 * initView reads them back, fills the labels and places the station marker, centring the camera on
 * it. location() asks for the location permission, then takes a single fix, stores the user's
 * coordinates as strings for navigation and adds a start marker. The MapView's lifecycle calls are
 * forwarded from the activity's own.
 */
package com.zalravo.plugin.driver.oil;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.comm.utils.MapUtils;
import com.zalravo.comm.widget.dialog.MenuDialogV1;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilStationDetail;

import java.util.ArrayList;
import java.util.List;

public class OilMapActivity extends AbstractLifecycleActivity<BaseViewModel> {
    private ImageView ivGotomap;
    private TextView tvDistanseoil;
    private TextView tvStationoil;
    private TextView tvOilstation;
    private MapView mapView;
    private AMap aMap;
    private String latitudeDouble;
    private String longitudeDouble;
    private String oilLatitudeDouble;
    private String oilLongitudeDouble;
    private String oilStationAddress;
    private String oilStationName;
    private String oilStationDistance;

    /**
     * A null detail starts nothing. The station coordinates are passed as the AMap-system values
     * from the detail.
     */
    public static void startUI(Context context, EOilStationDetail mDetail) {
        if (mDetail == null) {
            return;
        }
        Intent intent = new Intent(context, OilMapActivity.class);
        intent.putExtra("oilStationName", mDetail.getStationName());
        intent.putExtra("oilStationDistance", mDetail.getStationDistance());
        intent.putExtra("oilStationAddress", mDetail.getStationSpace());
        intent.putExtra("oilLatitudeDouble", mDetail.getStationLatAmap());
        intent.putExtra("oilLongitudeDouble", mDetail.getStationLngAmap());
        context.startActivity(intent);
    }

    /**
     * Stays null if the constructor in onCreate throws. location() and onDestroy both check for
     * that.
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_map_activity);
        // 设置状态栏
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            // The map SDK refuses a client until the user has agreed to its privacy terms.
            e.printStackTrace();
        }
        // The MapView needs onCreate with the saved state. Lifecycle forwarding continues in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        location();
    }

    private void initView() {
        mapView = findViewById(R.id.mapView);
        tvOilstation = findViewById(R.id.tv_oilstation);
        ivGotomap = findViewById(R.id.iv_gotomap);
        tvDistanseoil = findViewById(R.id.tv_distanseoil);
        tvStationoil = findViewById(R.id.tv_stationoil);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        oilStationName = getIntent().getStringExtra("oilStationName");
        oilStationDistance = getIntent().getStringExtra("oilStationDistance");
        oilStationAddress = getIntent().getStringExtra("oilStationAddress");
        oilLatitudeDouble = getIntent().getStringExtra("oilLatitudeDouble");
        oilLongitudeDouble = getIntent().getStringExtra("oilLongitudeDouble");
        // Choice 0 hands the raw AMap coordinate strings to Gaode navigation. Any other choice
        // converts both points with gaoDeToBaidu before opening Baidu. If the user's position is
        // not yet known, parsing the null strings throws and the empty catch drops the tap.
        ivGotomap.setOnClickListener(view -> {
            List<String> items = new ArrayList<>(2);
            items.add("高德地图");
            items.add("百度地图");
            MenuDialogV1.instance(items).setTitle("选择地图").setClick((o, index) -> {
                if (index == 0) {
                    MapUtils.openGaoDeNavi(this, latitudeDouble, longitudeDouble, "我的位置", oilLatitudeDouble, oilLongitudeDouble, oilStationAddress);
                } else {
                    try {
                        double sl[] = MapUtils.gaoDeToBaidu(Double.valueOf(latitudeDouble), Double.valueOf(longitudeDouble));
                        double el[] = MapUtils.gaoDeToBaidu(Double.valueOf(oilLatitudeDouble), Double.valueOf(oilLongitudeDouble));
                        MapUtils.openBaiDuNavi(this, sl[0] + "", sl[1] + "", "我的位置", el[0] + "", el[1] + "", oilStationAddress);
                    } catch (Exception e) {
                    }
                }
                return null;
            }).show(this);

        });

        if (!TextUtils.isEmpty(longitudeDouble) && !TextUtils.isEmpty(latitudeDouble)) {//定位坐标做判空处理
            aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(latitudeDouble), Double.parseDouble(longitudeDouble))).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.driver_amap_start))).draggable(true));
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(latitudeDouble), Double.parseDouble(longitudeDouble)), 16, 0, 0)));
        }
        tvOilstation.setText(oilStationName);
        // A distance of "3.2" is shown as "3.2km".
        tvDistanseoil.setText(oilStationDistance + "km");
        tvStationoil.setText(oilStationAddress);
        // The station marker is added only when both coordinates are present. The camera then
        // centres on it at zoom 16 with no tilt and no bearing.
        if (!TextUtils.isEmpty(oilLatitudeDouble) && !TextUtils.isEmpty(oilLongitudeDouble)) {//定位坐标做判空处理
            aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(oilLatitudeDouble), Double.parseDouble(oilLongitudeDouble))).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.driver_amap_end))).draggable(true));
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(oilLatitudeDouble), Double.parseDouble(oilLongitudeDouble)), 16, 0, 0)));
        }
    }

    /**
     * Does nothing if the permission is refused or no client was created. A fix with a non-zero
     * error code shows a dialog toast. A good fix stores the coordinates for the navigation menu
     * and adds the start marker, without moving the camera away from the station.
     */
    private void location() {
        PermissionUtil.location(this, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                if (mLocationClient == null) {
                    return;
                }
                // 设置为单次定位模式
                mLocationClient.setLocationOption(LocationUtil.getEinmalConfig());
                mLocationClient.setLocationListener(aMapLocation -> {
                    if (aMapLocation.getErrorCode() != 0) {
                        showDialogToast("请开启定位，获取附近加油站");
                    } else {

                        latitudeDouble = String.valueOf(aMapLocation.getLatitude());
                        longitudeDouble = String.valueOf(aMapLocation.getLongitude());
                        aMap.addMarker(new MarkerOptions().position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.driver_amap_start))).draggable(true));

                    }

                });
                // 启动定位、获取经纬度
                mLocationClient.startLocation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mapView.onDestroy();
        aMap = null;
        mapView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
