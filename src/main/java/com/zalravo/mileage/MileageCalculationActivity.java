/*
 * Lets the user pick a start and an end place, plans a driving route between them with the AMap
 * route search, draws it, shows its length in kilometres and estimates a transport fee from a
 * per-kilometre price. Tapping either address text opens RouteChoosePathActivity; its result fills
 * the address text and searchData, while the coordinates arrive separately through
 * onLocalEventSuccess. Once both coordinates are set, drawMap starts an asynchronous query, and
 * its answer in onDriveRouteSearched redraws the map, sets distanceText and adds the start and end
 * markers. The fee dialog from getMoney reads distanceText, which only a successful route search
 * sets. Every MapView lifecycle callback is forwarded from the matching activity callback.
 */
package com.zalravo.mileage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.mileage.dialog.TransPortCostsDialog;
import com.zalravo.mileage.entity.SourceSearchData;
import com.zalravo.plugin.driver.oil.map.DrivingRouteOverlay;
import com.obnovan.minials.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MileageCalculationActivity extends AbstractLifecycleActivity implements View.OnClickListener,
        RouteSearch.OnRouteSearchListener {
    /**
     * Request codes passed to RouteChoosePathActivity.start and matched in onActivityResult to
     * tell a start choice from an end choice.
     */
    public static final int REQUEST_START_ADDRESS = 51;
    public static final int REQUEST_END_ADDRESS = 52;

    /**
     * 打开里程计算页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MileageCalculationActivity.class);
        context.startActivity(intent);
    }

    private MapView mRouteMapView;
    /**
     * Set once the fee layout has been made visible; from then on, route results leave the
     * layout's visibility as it is.
     */
    private boolean isFristEd=false;
    private AppToolber mAppToolber;
    private RadioButton mShortest, mFastest, mLeast;
    private TextView mTvStart, mTvEnd, mDistance, mBtnMoney;
    /**
     * Coordinates the user chose, fed into the route query; only onLocalEventSuccess assigns them.
     */
    private LatLonPoint startLatlng;
    private LinearLayout moneyLayout;
    private LatLonPoint endLatlng;
    private RouteSearch routeSearch;
    /**
     * Start and end positions taken from the route result; zoomToSpan and getLatLngBounds read
     * them.
     */
    private LatLonPoint startPos;
    private LatLonPoint targetPos;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Formatted route length in kilometres, e.g. "12.5"; null until the first successful route,
     * and parsed as a BigDecimal in the fee dialog.
     */
    private String distanceText;
    /**
     * Last chosen mode; it starts at 2, which matches mShortest being checked in initView.
     */
    private int drivingMode = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view in it.
        setContentView(R.layout.activity_mileage_calculation);
        UtilStatus.initStatus(this, Color.WHITE);
        initView();
        // The MapView has to receive the saved state in onCreate before the map is drawn.
        mRouteMapView.onCreate(savedInstanceState);
    }

    private void initView() {
        mAppToolber = (AppToolber) findViewById(com.zalravo.comm.widget.R.id.appToolber);
        mShortest = (RadioButton) findViewById(R.id.shortest);
        mTvStart = (TextView) findViewById(com.zalravo.comm.R.id.tv_start);
        mTvEnd = (TextView) findViewById(com.zalravo.comm.R.id.tv_end);
        mFastest = (RadioButton) findViewById(R.id.fastest);
        mLeast = (RadioButton) findViewById(R.id.least);
        mDistance = (TextView) findViewById(R.id.distance);
        mBtnMoney = (TextView) findViewById(R.id.btnMoney);
        mRouteMapView = (MapView) findViewById(R.id.navi_view);
        moneyLayout=(LinearLayout)findViewById(R.id.ll_money);
        mShortest.setOnClickListener(this);
        mFastest.setOnClickListener(this);
        mLeast.setOnClickListener(this);
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        mBtnMoney.setOnClickListener(this);
        // The AMap object comes from the MapView once and is reused for every route drawn
        // afterwards.
        if (mAmap == null) {
            mAmap = mRouteMapView.getMap();
        }
        try { routeSearch = new RouteSearch(this); } catch (com.amap.api.services.core.AMapException e) { throw new IllegalStateException(e); } // thrown only before the privacy consent
        routeSearch.setRouteSearchListener(this);
        // setChecked does not call the click listener, so no search starts here; the default mode
        // already matches.
        mShortest.setChecked(true);
    }

    /**
     * Holds the start and end address lists returned by the chooser in onActivityResult.
     */
    SourceSearchData searchData = new SourceSearchData();
    @Override
    public void onClick(View view) {
        // Each mode button re-runs the search with its mode; drawMap returns early without a
        // search while either point is missing, but still keeps the mode.
        if (view.getId() == R.id.shortest) {//最短
            drawMap(2);
        } else if (view.getId() == R.id.fastest) {//最快
            drawMap(0);
        } else if (view.getId() == R.id.least) {//最便宜
            drawMap(1);
        } else if (view.getId() == com.zalravo.comm.R.id.tv_start) {//选择地址
            // The index flag "1" or "2" comes back as event.indexStr in onLocalEventSuccess and
            // decides which point is set.
            RouteChoosePathActivity.start(MileageCalculationActivity.this,
                    "请选择起始地", null, false,"1", REQUEST_START_ADDRESS);
        } else if (view.getId() == com.zalravo.comm.R.id.tv_end) {//选择地址
            RouteChoosePathActivity.start(MileageCalculationActivity.this,
                    "请选择目的地", null, false, "2",REQUEST_END_ADDRESS);
        } else if (view.getId() == R.id.btnMoney) {//费用测算
            // distanceText is read at click time, so the dialog uses the length of the last
            // finished route.
            getMoney(this, distanceText);
        }
    }

    private void drawMap(int drivingMode) {
        this.drivingMode = drivingMode;
        // The mode is stored before this check, so a mode picked before both places are known is
        // used later.
        if (startLatlng == null || endLatlng == null) return;
        // The loading indicator shown here is hidden in onDriveRouteSearched.
        showLoading(true);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatlng, endLatlng);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The search is asynchronous; the result arrives in onDriveRouteSearched, where loading is
        // hidden.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Receives the coordinates picked in the chooser: indexStr "1" sets the start and any other
     * value sets the end. A search starts only when the other point is already known, so each
     * later change of either point plans a new route.
     */
    @RxBusEvent(from = "选择省市区")
    public void onLocalEventSuccess(LocalEvent event) {
        if (TextUtils.equals(event.indexStr,"1")){
            startLatlng = new LatLonPoint(event.lat, event.lon);
            if (endLatlng==null){

                return;
            }
            // The mode is the one last chosen: 0 fastest, 1 cheapest, 2 shortest (the default).
            drawMap(drivingMode);
        }else {
            endLatlng = new LatLonPoint(event.lat, event.lon);
            if (startLatlng==null){

                return;
            }
            drawMap(drivingMode);
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // The map is cleared before the result code is checked, so earlier routes and markers
        // disappear even when this search failed or found no path; the map then stays empty.
        mAmap.clear();
        hideLoading();
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    // Only the first returned path is drawn and measured.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    startPos = driveRouteResult.getStartPos();
                    targetPos = driveRouteResult.getTargetPos();

                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, mAmap, drivePath, null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap("", 0, 1);
                    // zoomToSpan reads startPos and targetPos, so it must come after they are
                    // assigned above.
                    zoomToSpan();
                    hideLoading();
                    // US symbols keep '.' as the separator on any device locale, which the "."
                    // checks below and the BigDecimal parse in getMoney rely on. The pattern has
                    // no minimum integer digit and at most two fraction digits.
                    DecimalFormat df = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
                    // getDistance gives metres, e.g. 12500 becomes 12.5 kilometres.
                    double distanceTmp = drivePath.getDistance() / 1000f;
                    // Runs only until the fee layout is first shown; after that isFristEd stops
                    // any further visibility change. distanceText still holds the previous value
                    // here, because it is reassigned below.
                    if (!isFristEd){
                        // String.valueOf turns a null distanceText into the text "null", which is
                        // not empty, so the layout is shown on the first successful route.
                        if (!TextUtils.isEmpty(String.valueOf(distanceText))){
                            moneyLayout.setVisibility(View.VISIBLE);
                            isFristEd=true;
                        }else {
                            moneyLayout.setVisibility(View.GONE);
                        }
                    }
                    // Traced: 12.5 formats as "12.5", while 0.5 formats as ".5" because no integer
                    // digit is required.
                    distanceText = df.format(distanceTmp);
                    if (".0".equals(distanceText)){
                        mDistance.setText("大约里程:"+"0公里");
                    }else {
                        // A leading "." gets a "0" in front, e.g. ".5" becomes "0.5", and that
                        // form is also what the fee dialog receives.
                        if (distanceText.substring(0,1).equals(".")){
                            distanceText = "0" + distanceText;
                            mDistance.setText("大约里程:" + distanceText + "公里");
                        }else {
                            mDistance.setText("大约里程:" + distanceText + "公里");
                        }
                    }

                    // The markers are added after the overlay, at the start and target positions
                    // of the result converted by UtilTool.convertToLatLng.
                    setfromandtoMarker(mAmap,driveRouteResult);
                }
            }
        }
    }
    private void setfromandtoMarker(AMap aMap,DriveRouteResult driveRouteResult) {
        aMap.addMarker(new MarkerOptions()
                .position(UtilTool.convertToLatLng(driveRouteResult.getStartPos()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start)));
        aMap.addMarker(new MarkerOptions()
                .position(UtilTool.convertToLatLng(driveRouteResult.getTargetPos()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end)));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed choice is handled; a cancelled chooser leaves the shown address as it
        // was.
        if (Activity.RESULT_OK == resultCode) {
            List<ECityAddress> addressList;
            ECityAddress addressesData;
            ECity eCity;
            String province;
            String city;
            String county;
            switch (requestCode) {
                case REQUEST_START_ADDRESS://起点
                    // The old list is emptied before the new one replaces it in searchData.
                    searchData.getStartAddressList().clear();
                    addressList = RouteChoosePathActivity.obtainResult(data);
                    searchData.setStartAddressList(addressList);
                    // Only the first returned address is shown.
                    ECityAddress pathData = addressList.get(0);
                    eCity = pathData.getPro();
                    province = "";
                    city = "";
                    county = "";
                    // The shown name joins the province, city and area names; each missing or
                    // empty part becomes "", so an address without an area shows just province and
                    // city.
                    if (eCity != null) {
                        province = pathData.getPro().getAreaName();
                    }
                    if (TextUtils.isEmpty(province)) {
                        province = "";
                    }

                    if (pathData.getCity() != null) {
                        city = pathData.getCity().getAreaName();
                    }
                    if (TextUtils.isEmpty(city)) {
                        city = "";
                    }
                    if (pathData.getArea() != null) {
                        county = pathData.getArea().getAreaName();
                    }
                    if (TextUtils.isEmpty(county)) {
                        county = "";
                    }
                    mTvStart.setText(province + city + county);

                    break;
                case REQUEST_END_ADDRESS://终点
                    searchData.getEndAddressList().clear();
                    addressList = RouteChoosePathActivity.obtainResult(data);
                    searchData.setEndAddressList(addressList);
                    // Same composition as for the start address, written to the end text.
                    addressesData = addressList.get(0);
                    if (addressesData != null) {
                        eCity = addressesData.getPro();
                        province = "";
                        city = "";
                        county = "";
                        if (eCity != null) {
                            province = addressesData.getPro().getAreaName();
                        }
                        if (TextUtils.isEmpty(province)) {
                            province = "";
                        }

                        if (addressesData.getCity() != null) {
                            city = addressesData.getCity().getAreaName();
                        }
                        if (TextUtils.isEmpty(city)) {
                            city = "";
                        }
                        if (addressesData.getArea() != null) {
                            county = addressesData.getArea().getAreaName();
                        }
                        if (TextUtils.isEmpty(county)) {
                            county = "";
                        }
                        mTvEnd.setText(province + city + county);

                    }
                    break;
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must follow the activity's resume and pause to start and stop its
        // rendering.
        mRouteMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRouteMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that onCreate later hands back to the MapView.
        mRouteMapView.onSaveInstanceState(outState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the map view with the activity frees its map resources.
        mRouteMapView.onDestroy();
    }
    /**
     * 运费测算弹窗
     */
    private Dialog getMoney(Activity baseActivity,String distanceString) {
        // The dialog is shown first and its window configured after that: background, content view
        // and a width of 80% of the display, e.g. 864 px on a 1080 px wide screen.
        final Dialog builder = new Dialog(baseActivity);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawableResource(com.zalravo.comm.R.drawable.base_ui_shape_white_solid_6radius);
        window.setContentView(R.layout.dialog_uicys_get_money);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = window.getWindowManager().getDefaultDisplay();
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        window.setAttributes(lp);
        EditText money = (EditText) builder.findViewById(R.id.money);
        com.calvidor.lib.utils.UtilTool.setEditTextInputSize(money, 2);

        LinearLayout cancelButton = (LinearLayout) builder.findViewById(R.id.dialog_uicys_no);
        LinearLayout confirmButton = (LinearLayout) builder.findViewById(R.id.dialog_uicys_yes);
        confirmButton.setOnClickListener(view -> {

            // An empty price stops with a toast and leaves the dialog open for another try.
            if (TextUtils.isEmpty(money.getText().toString().trim())) {
                Toast.makeText(this, "请输入每公里费用", Toast.LENGTH_LONG).show();
                return;
            }
            Double perKmFee = Double.parseDouble(money.getText().toString().trim());
            // Prices of 10,000,000 or more per kilometre are refused the same way.
            if (perKmFee >= 10000000) {
                Toast.makeText(this, "每公里费用不能超过10000000元", Toast.LENGTH_LONG).show();
                return;
            }
            // Fee is the distance times the price, rounded half up to two decimals, e.g. "12.35" ×
            // 2.5 = 30.875, which becomes 30.88.
            BigDecimal distanceMoney = new BigDecimal(distanceString).multiply(BigDecimal.valueOf(perKmFee)).setScale(2, BigDecimal.ROUND_HALF_UP);
            // The fee is formatted as a number with two decimals in the default locale, without a
            // currency symbol, e.g. "43.23".
            NumberFormat currency = NumberFormat.getNumberInstance();
            currency.setMinimumFractionDigits(2);
            // The input dialog closes before the result dialog opens with the distance and the
            // formatted fee.
            builder.dismiss();
            new TransPortCostsDialog()
                    .setDistance(distanceString)
                    .setCostsMoney(currency.format(distanceMoney))
                    .show(MileageCalculationActivity.this);
        });
        cancelButton.setOnClickListener(view1 -> builder.dismiss());
        return builder;

    }

    /**
     * Does nothing until a route result has set startPos; otherwise the camera moves to fit both
     * endpoints with 50 px padding, and any failure of that move is only printed.
     */
    public void zoomToSpan() {
        if (startPos != null) {
            if (mAmap == null) return;
            try {
                LatLngBounds bounds = getLatLngBounds();
                mAmap.animateCamera(CameraUpdateFactory
                        .newLatLngBounds(bounds, 50));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds bounds from the two endpoints of the route result, which onDriveRouteSearched sets
     * together.
     */
    protected LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPos.getLatitude(), startPos.getLongitude()));
        b.include(new LatLng(targetPos.getLatitude(), targetPos.getLongitude()));
        return b.build();
    }
    /**
     * 定义一个AMap对象
     */
    private AMap mAmap;
}
