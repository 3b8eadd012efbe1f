/*
 * Lets the user pick province/city/district addresses from a selector view, a search screen or, in
 * single-choice mode, the device's current location, and returns them to the caller. Callers
 * launch it with start and read the chosen list back with obtainResult, both through the same JSON
 * extra keys. In single-choice mode initView creates the location client and initData starts it
 * once the location permission is granted; the listener fills addressLocal and shows the
 * use-location button. A selection from the selector or from the search screen first stores the
 * result on the launching intent, then geocodes the joined names asynchronously. onGeocodeSearched
 * posts a LocalEvent with the coordinates when indexStr is "1" or "2" and closes the screen.
 */
package com.zalravo.mileage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.selectcityv2.SelectCityView;
import com.obnovan.minials.R;

import java.util.Collections;
import java.util.List;

public class RouteChoosePathActivity extends AbstractLifecycleActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    private static final int REQUEST_SEARCH_CODE = 0x33;
    private static final String EXTRA_TITLE_STRING = "extra_title_string";
    private static final String EXTRA_IS_MULTIPLE = "extra_is_multiple";
    private static final String EXTRA_SELECT_DATA = "extra_select_data";
    private static final String EXTRA_CHOOSE_LIST = "extra_choose_list";

    /**
     * The preselected list is added as JSON only when non-null, and the index string goes under
     * the literal key "indexStr" that initView reads back; the result comes back to the caller's
     * onActivityResult with requestCode.
     */
    public static void start(Activity activity, String title, List<ECityAddress> list, boolean isMultiple, String index,int requestCode) {
        Intent intent = new Intent(activity, RouteChoosePathActivity.class);
        intent.putExtra(EXTRA_TITLE_STRING, title);
        intent.putExtra(EXTRA_IS_MULTIPLE, isMultiple);
        intent.putExtra("indexStr", index);
        if (list != null) {
            intent.putExtra(EXTRA_SELECT_DATA, JsonUtil.toJson(list));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Never returns null: a null intent, a missing or empty extra, or a JSON parse that yields
     * null all give an empty list.
     */
    public static List<ECityAddress> obtainResult(Intent data) {
        if (data == null) {
            return Collections.emptyList();
        }
        String jsonString = data.getStringExtra(EXTRA_CHOOSE_LIST);
        if (TextUtils.isEmpty(jsonString)) {
            return Collections.emptyList();
        }
        List<ECityAddress> list = JsonUtil.toJsonArray(jsonString, ECityAddress.class);
        if (list != null) {
            return list;
        }
        return Collections.emptyList();
    }

    /**
     * Stays null in multiple mode because only the single-choice branch of initView calls
     * initLocation; startLocation and onDestroy both check for null.
     */
    public AMapLocationClient mLocationClient = null;

    private SelectCityView orderSelectCityView;
    private boolean isMultiple;

    private TextView tvLocal;
    private TextView btnUseLocal;

    /**
     * Written by the location listener and overwritten by onGeocodeSearched; these are the values
     * posted in LocalEvent.
     */
    private double latitude, longitude;

    private GeocodeSearch geocodeSearch;
    /**
     * Only "1" and "2" cause a LocalEvent to be posted; any other value, including null, posts
     * nothing.
     */
    private String indexStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_choose_path_activity);
        try { geocodeSearch = new GeocodeSearch(this); } catch (AMapException e) { throw new IllegalStateException(e); } // thrown only before the privacy consent
        geocodeSearch.setOnGeocodeSearchListener(this);
        // initView must run before initData, because initData uses the selector view and the
        // location client that initView creates.
        initView();
        initData();
    }

    private void initView() {
        AppToolber appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        String titleStr = getIntent().getStringExtra(EXTRA_TITLE_STRING);
        indexStr = getIntent().getStringExtra("indexStr");

        if (!TextUtils.isEmpty(titleStr)) {
            appToolber.setTitle(titleStr);
        }

        isMultiple = getIntent().getBooleanExtra(EXTRA_IS_MULTIPLE, false);
        tvLocal = findViewById(R.id.tv_local);
        btnUseLocal = findViewById(R.id.btn_use_local);
        btnUseLocal.setOnClickListener(this);
        findViewById(com.example.liblease.R.id.view_search).setOnClickListener(this);
        orderSelectCityView = findViewById(R.id.order_select_city_view);
        // Destination display starts off and is switched back on in multiple mode below.
        orderSelectCityView.setDestinationShow(false);
        orderSelectCityView.setDetailsAddress();

        // Multiple mode hides the current-location section and relies on the selector's commit
        // button, so no location client is ever created.
        if (isMultiple) {
            findViewById(R.id.local_view).setVisibility(View.GONE);
            orderSelectCityView.setDestinationShow(true);
            orderSelectCityView.setCommitBtn(true);
            orderSelectCityView.setSelectMode(3);
        } else {
            initLocation();
        }

        // Registered in both modes; only the first selected address is geocoded. Missing or empty
        // names become "", so a province "A", a city "B" and no district give the query "AB".
        orderSelectCityView.setListener(selectCities -> {
            if (selectCities != null && !selectCities.isEmpty()) {
                ECityAddress eCityAddress = selectCities.get(0);

                ECity pro = eCityAddress.getPro();
                String proname = pro != null ? pro.getAreaName() : null;
                if(TextUtils.isEmpty(proname)){
                    proname = "";
                }
                ECity city = eCityAddress.getCity();
                String cityname = city != null ? city.getAreaName() : null;
                if(TextUtils.isEmpty(cityname)){
                    cityname = "";
                }
                ECity area = eCityAddress.getArea();
                String areaname = area != null ? area.getAreaName() : null;
                if(TextUtils.isEmpty(areaname)){
                    areaname = "";
                }

                // The launching intent is reused as the result, so its original extras go back
                // along with the chosen list. The result is set before geocoding so that whichever
                // way onGeocodeSearched finishes, the selection is already returned.
                Intent data = getIntent();
                data.putExtra(EXTRA_CHOOSE_LIST, JsonUtil.toJson(selectCities));
                setResult(Activity.RESULT_OK, data);

                getLatLag(proname + cityname + areaname);

            }
        });

    }

    /**
     * A preselection that fails to parse (null list) is skipped; location starts only in
     * single-choice mode, matching where initLocation was called.
     */
    private void initData() {
        String extraSelectData = getIntent().getStringExtra(EXTRA_SELECT_DATA);
        if (!TextUtils.isEmpty(extraSelectData)) {
            List<ECityAddress> list = JsonUtil.toJsonArray(extraSelectData, ECityAddress.class);
            if (list != null) {
                orderSelectCityView.setSelectCities(list);
            }
        }
        if (!isMultiple) {
            // 开启定位
            startLocation();
        }
    }

    private void initLocation() {
        try { mLocationClient = new AMapLocationClient(getApplicationContext()); } catch (Exception e) { throw new IllegalStateException(e); } // thrown only before the privacy consent
        mLocationClient.setLocationListener(mLocationListener);

        // Hidden until a location fix produces an address; the listener shows it again.
        btnUseLocal.setVisibility(View.GONE);

    }

    /**
     * Used both at startup and by the retry dialog, so each retry goes through the permission
     * check again; the loading indicator is hidden in the location listener.
     */
    private void startLocation() {
        PermissionUtil.location(this, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                if (mLocationClient != null) {
                    showLoading(true);
                    mLocationClient.startLocation();
                }
            }
        });
    }

    /**
     * The search view opens RouteSearchPathActivity with REQUEST_SEARCH_CODE, handled in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.example.liblease.R.id.view_search) {
            RouteSearchPathActivity.start(RouteChoosePathActivity.this, REQUEST_SEARCH_CODE);
        } else if (id == R.id.btn_use_local) {
            // addressLocal is non-null only after a successful fix, so the button does nothing
            // otherwise. This path returns the located address and uses the fix coordinates
            // directly, finishing without a geocoding request.
            if (addressLocal != null) {
                if(TextUtils.equals(indexStr, "1")){
                    RxBusEventManager.postEvent(new LocalEvent(latitude, longitude, indexStr));
                }else if(TextUtils.equals(indexStr, "2")){
                    RxBusEventManager.postEvent(new LocalEvent(latitude, longitude, indexStr));
                }

                List<ECityAddress> list = Collections.singletonList(addressLocal);
                Intent data = getIntent();
                data.putExtra(EXTRA_CHOOSE_LIST, JsonUtil.toJson(list));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Only successful returns from the search screen are handled. In multiple mode the address is
     * added to the selector and the screen stays open; in single mode the result is set and
     * geocoded, and onGeocodeSearched closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SEARCH_CODE) {
                ECityAddress eCityAddress = RouteSearchPathActivity.obtainResult(data);
                // 多选地址
                if (isMultiple) {
                    if (eCityAddress != null) {
                        orderSelectCityView.addECity(eCityAddress);
                    }
                } else {
                        // 单选地址
                    if (eCityAddress != null) {

                        ECity pro = eCityAddress.getPro();
                        String proname = "";
                        if(pro != null && !TextUtils.isEmpty(pro.getAreaName())){
                            proname = pro.getAreaName();
                        };
                        ECity city = eCityAddress.getCity();
                        String cityname = "";
                        if(city != null && !TextUtils.isEmpty(city.getAreaName())){
                            cityname = city.getAreaName();
                        };
                        ECity area = eCityAddress.getArea();
                        String areaname = "";
                        if (area != null && !TextUtils.isEmpty(area.getAreaName())){
                            areaname = area.getAreaName();
                        }


                        getLatLag(proname + cityname + areaname);

                        List<ECityAddress> list = Collections.singletonList(eCityAddress);
                        Intent data2 = getIntent();
                        data2.putExtra(EXTRA_CHOOSE_LIST, JsonUtil.toJson(list));
                        setResult(Activity.RESULT_OK, data2);

                    }
                }
            }
        }
    }

    /**
     * The client is stopped on the first callback, so each startLocation call yields one fix. A
     * null location only stops the client and hides the loading indicator.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            mLocationClient.stopLocation();// 停止定位
            hideLoading();
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    StringBuilder str = new StringBuilder();
                    String temp = aMapLocation.getProvince();
                    if (!TextUtils.isEmpty(temp)) {
                        str.append(temp);
                    }
                    temp = aMapLocation.getCity();
                    if (!TextUtils.isEmpty(temp)) {
                        str.append(temp);
                    }
                    temp = aMapLocation.getDistrict();
                    if (!TextUtils.isEmpty(temp)) {
                        str.append(temp);
                    }
                    // Coordinates are stored before the name check, so they are updated even when
                    // no name is present and localFail follows.
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    if (TextUtils.isEmpty(str)) {
                        localFail();
                    } else {
                        // The address takes the raw province, city and district values, which may
                        // be empty, while the label text above skips empty parts.
                        addressLocal = new ECityAddress();
                        ECity pro = new ECity();
                        pro.setAreaName(aMapLocation.getProvince());
                        ECity city = new ECity();
                        city.setAreaName(aMapLocation.getCity());
                        ECity area = new ECity();
                        area.setAreaName(aMapLocation.getDistrict());

                        addressLocal.setPro(pro);
                        addressLocal.setCity(city);
                        addressLocal.setArea(area);

                        tvLocal.setText("当前定位：" + str);
                        btnUseLocal.setVisibility(View.VISIBLE);
                    }
                } else {
                    localFail();
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Non-null only after a fix with at least one non-empty name; localFail clears it again.
     */
    private ECityAddress addressLocal = null;

    /**
     * The location client exists only in single-choice mode, hence the null check.
     */
    @Override
    protected void onDestroy() {
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Resets the label and hides the use-location button; the dialog has only a retry button,
     * which restarts location via startLocation.
     */
    private void localFail() {
        tvLocal.setText("定位失败，点击重试");
        btnUseLocal.setVisibility(View.GONE);
        addressLocal = null;

        DialogBuilder dialogBuilder = new DialogBuilder()
                .setMessage("定位失败，请重试")
                .setGravity(Gravity.CENTER)
                .setOKTextColor("重试", com.zalravo.comm.R.color.text_blue)
                .setHideCancel(true)
                .setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    startLocation();
                });
        showDialog(dialogBuilder);
    }

    /**
     * No reverse-geocoding request is made here, so this callback has nothing to handle.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    /**
     * The query uses the trimmed joined names with an empty city argument; the answer arrives in
     * onGeocodeSearched on the listener set in onCreate.
     */
    private void getLatLag(String str) {
        GeocodeQuery query = new GeocodeQuery(str.trim(), "");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * A non-success code closes the screen at once without posting an event; the result was
     * already set by the caller of getLatLag. A success code with an empty address list leaves the
     * screen open.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        if (i != AMapException.CODE_AMAP_SUCCESS) {
            finish();
            return;
        }
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                geocodeResult.getGeocodeAddressList().size() > 0) {
            // Only the first geocoded match is used.
            GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
            // 经纬度
            latitude = geocodeAddress.getLatLonPoint().getLatitude();
            longitude = geocodeAddress.getLatLonPoint().getLongitude();
            if(TextUtils.equals(indexStr, "1")){
                RxBusEventManager.postEvent(new LocalEvent(latitude, longitude, indexStr));
            }else if(TextUtils.equals(indexStr, "2")){
                RxBusEventManager.postEvent(new LocalEvent(latitude, longitude, indexStr));
            }
            finish();

        }

    }

}
