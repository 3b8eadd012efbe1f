/*
 * Lets the user pick one or more province, city or district addresses and returns them to the
 * caller as a JSON list under a result extra, which obtainResult turns back into a list. In single
 * mode it also locates the device through the AMap client, shows the fix and offers it as a
 * one-tap choice. A search button opens OrderRouteSearchPathActivity, and in single mode a chosen
 * search hit ends the screen at once. In multiple mode the location row is hidden, search hits are
 * added to the SelectCityView, and that view's commit callback returns the whole selection.
 * initData needs initView to have run first, because it reads isMultiple and the location client
 * that initView sets up.
 */
package com.zalravo.plugin.order.source.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.utils.keyboard.KeyboardUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.selectcityv2.SelectCityView;
import com.zalravo.plugin.order.R;

import java.util.Collections;
import java.util.List;

/**
 * 说明：选择路线
 */
public class OrderRouteChoosePathActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private static final int REQUEST_SEARCH_CODE = 0x33;
    /**
     * OrderRouteSearchPathActivity uses the same key for its own result, but there it holds one
     * address object, while here it holds a list.
     */
    private static final String EXTRA_CHOOSE_LIST = "extra_choose_list";
    private static final String EXTRA_TITLE_STRING = "extra_title_string";
    private static final String EXTRA_IS_MULTIPLE = "extra_is_multiple";
    private static final String EXTRA_SELECT_DATA = "extra_select_data";

    /**
     * @param activity
     * @param title      标题
     * @param selectData 已选择的路线
     * @param isMultiple 单选还是多选
     */
    public static void start(Activity activity, String title, List<ECityAddress> selectData, boolean isMultiple, int requestCode) {
        Intent intent = new Intent(activity, OrderRouteChoosePathActivity.class);
        intent.putExtra(EXTRA_TITLE_STRING, title);
        intent.putExtra(EXTRA_IS_MULTIPLE, isMultiple);
        // A null selection adds no extra, so initData finds an empty string and preselects
        // nothing.
        if (selectData != null) {
            intent.putExtra(EXTRA_SELECT_DATA, JsonUtil.toJson(selectData));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment activity, String title, List<ECityAddress> selectData, boolean isMultiple, int requestCode) {
        Context context = activity.getContext();
        // A fragment that has no context has nothing to start from, so the call does nothing;
        // otherwise the result comes back to the fragment's onActivityResult.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OrderRouteChoosePathActivity.class);
        intent.putExtra(EXTRA_TITLE_STRING, title);
        intent.putExtra(EXTRA_IS_MULTIPLE, isMultiple);
        if (selectData != null) {
            intent.putExtra(EXTRA_SELECT_DATA, JsonUtil.toJson(selectData));
        }
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Never returns null: a missing intent, a missing or empty extra, or JSON that parses to null
     * all give Collections.emptyList, which cannot be modified.
     */
    public static List<ECityAddress> obtainResult(Intent intent) {
        if (intent == null) {
            return Collections.emptyList();
        }
        String chooseList = intent.getStringExtra(EXTRA_CHOOSE_LIST);
        if (TextUtils.isEmpty(chooseList)) {
            return Collections.emptyList();
        } else {
            List<ECityAddress> dataList = JsonUtil.toJsonArray(chooseList, ECityAddress.class);
            if (dataList != null) {
                return dataList;
            } else {
                return Collections.emptyList();
            }
        }
    }

    private boolean isMultiple;

    @Override
    protected int getLayout() {
        return R.layout.order_route_choose_path_activity;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initData() {
        String selectData = getIntent().getStringExtra(EXTRA_SELECT_DATA);

        if (!TextUtils.isEmpty(selectData)) {
            // Restores the caller's earlier selection; a null parse result leaves the view without
            // a preselection.
            List<ECityAddress> dataList = JsonUtil.toJsonArray(selectData, ECityAddress.class);
            if (dataList != null) {
                orderSelectCityView.setSelectCities(dataList);
            }
        }
        // Only single mode locates the device; in multiple mode initLocation was never called, so
        // there is no client to start.
        if (!isMultiple) {
            startLocation();
        }
    }

    private TextView tvLocal;
    private TextView btnUseLocal;

    private void initView() {
        AppToolber toolber = findViewById(R.id.appToolber);
        String title = getIntent().getStringExtra(EXTRA_TITLE_STRING);
        if (!TextUtils.isEmpty(title)) {
            toolber.setTitle("请选择" + title);
        }
        // Read here, before the mode-dependent setup below, and reused later by initData and
        // onActivityResult.
        isMultiple = getIntent().getBooleanExtra(EXTRA_IS_MULTIPLE, false);
        tvLocal = findViewById(R.id.tv_local);
        btnUseLocal = findViewById(R.id.btn_use_local);
        btnUseLocal.setOnClickListener(this);

        findViewById(R.id.view_search).setOnClickListener(this);
        orderSelectCityView = findViewById(R.id.order_select_city_view);
        orderSelectCityView.setDestinationShow(false);
        orderSelectCityView.setTitle(title);
        // Multiple mode hides the location row and switches the city view to its destination
        // display, commit button and select mode 3.
        if (isMultiple) {
            findViewById(R.id.local_view).setVisibility(View.GONE);
            orderSelectCityView.setDestinationShow(true);
            orderSelectCityView.setCommitBtn(true);
            orderSelectCityView.setSelectMode(3);
        } else {
            initLocation();
        }
        // Fires when the city view reports its selection; the cities go back to the caller as a
        // JSON list on the launching intent, and the screen closes.
        orderSelectCityView.setListener(selectCities -> {
            KeyboardUtil.hideKeyboard(OrderRouteChoosePathActivity.this);
            Intent intent = getIntent();
            intent.putExtra(EXTRA_CHOOSE_LIST, JsonUtil.toJson(selectCities));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        TextView tv_search_title = findViewById(R.id.tv_search_title);
        tv_search_title.setText("快速搜索" + title);
        btnUseLocal.setText("选为" + title);
    }

    private void initLocation() {
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            // The map SDK refuses before the user agreed to its privacy terms: no location then.
            return;
        }
        mLocationClient.setLocationListener(mLocationListener);
        // Runs only when the client exists: the use-local button stays hidden until a usable fix
        // arrives in the listener below.
        btnUseLocal.setVisibility(View.GONE);
    }

    private void startLocation() {
        PermissionUtil.location(this, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                // If the client could not be created, granting permission does nothing and no
                // loading indicator is shown.
                if (mLocationClient != null) {
                    showLoading(true);
                    mLocationClient.startLocation();
                }
            }
        });
    }

    private SelectCityView orderSelectCityView;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Stopped on the first callback, so each startLocation yields one fix; a retry from
            // localFail starts a new one.
            mLocationClient.stopLocation();
            hideLoading();
            // A null location only stops the loading indicator and leaves the previous text and
            // button state untouched.
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == 0) {
                    // Joins province, city and district with no separator and skips empty parts:
                    // province "P", an empty city and district "D" give "PD". Only all three being
                    // empty counts as a failure.
                    StringBuilder sb = new StringBuilder();
                    //定位成功回调信息，设置相关消息
                    String province = location.getProvince();
                    sb.append(TextUtils.isEmpty(province) ? "" : province);
                    String city = location.getCity();
                    sb.append(TextUtils.isEmpty(city) ? "" : city);
                    String areas = location.getDistrict();
                    sb.append(TextUtils.isEmpty(areas) ? "" : areas);
                    if (TextUtils.isEmpty(sb)) {
                        localFail();
                    } else {
                        // Keeps the names even when they are empty, and only the district gets an
                        // area code, taken from the fix's adCode; this object is what
                        // btn_use_local returns.
                        addressLocal = new ECityAddress();
                        ECity lpro = new ECity();
                        lpro.setAreaName(province);
                        ECity lcity = new ECity();
                        lcity.setAreaName(city);
                        ECity larea = new ECity();
                        larea.setAreaName(areas);
                        larea.setAreaCode(location.getAdCode());
                        addressLocal.setPro(lpro);
                        addressLocal.setCity(lcity);
                        addressLocal.setArea(larea);
                        tvLocal.setText("当前定位：" + sb);
                        btnUseLocal.setVisibility(View.VISIBLE);
                    }
                } else {
                    localFail();
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };
    private ECityAddress addressLocal = null;

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.view_search) {
            String title = getIntent().getStringExtra(EXTRA_TITLE_STRING);
            OrderRouteSearchPathActivity.start(this, title, REQUEST_SEARCH_CODE);
        } else if (v.getId() == R.id.btn_use_local) {

            // A tap before any usable fix, or after a failure has cleared it, does nothing.
            if (addressLocal != null) {
                List<ECityAddress> addressList = Collections.singletonList(addressLocal);
                Intent intent = getIntent();
                intent.putExtra(EXTRA_CHOOSE_LIST, JsonUtil.toJson(addressList));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SEARCH_CODE) {
                List<ECityAddress> addressList = null;
                // obtainResult yields null when the data intent is null, and both branches below
                // skip a null address.
                ECityAddress pathData = OrderRouteSearchPathActivity.obtainResult(data);
                // Multiple mode adds the hit to the selection and stays open; single mode returns
                // it at once as a one-element list.
                if (isMultiple) {
                    if (pathData != null) {
                        orderSelectCityView.addECity(pathData);
                    }
                } else {
                    if (pathData != null) {
                        addressList = Collections.singletonList(pathData);
                        Intent intent = getIntent();
                        intent.putExtra(EXTRA_CHOOSE_LIST, JsonUtil.toJson(addressList));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client; it is null in multiple mode or when creating it failed.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    private void localFail() {
        tvLocal.setText("定位失败，点击重试");
        btnUseLocal.setVisibility(View.GONE);
        // Cleared so the use-local path cannot return a fix from an earlier successful attempt.
        addressLocal = null;
        DialogBuilder builder = new DialogBuilder()
                .setMessage("定位失败，请重试")
                .setGravity(Gravity.CENTER)
                .setOKTextColor("重试", R.color.text_blue)
                .setHideCancel(true)
                .setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    // Retry goes back through the permission check before starting the client
                    // again.
                    startLocation();
                });
        showDialog(builder);
    }
}
