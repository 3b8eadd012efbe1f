/*
 * Shows one fuel station's details, which are fetched only after a location fix. onCreate binds
 * the views, may show a one-time guide over the confirm button, creates the map location client
 * and asks for location permission. Each successful fix sends the station id from the launching
 * intent plus the phone's coordinates to the view model. Its result comes back through
 * onInfoSuccess, which fills the screen and enables the confirm button. The loaded detail is kept
 * in mDetail and reused by the confirm and map clicks, and the location client is stopped and
 * released in onDestroy.
 */
package com.zalravo.plugin.driver.oil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.lead.EnumLocation;
import com.zalravo.lead.ILeadDialog;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilStationDetail;
import com.zalravo.plugin.driver.oil.model.OilStationDetailModel;
import com.zalravo.plugin.driver.oil.model.request.ReqStationDetail;
import com.zalravo.plugin.driver.oil.widget.OilDetailDialog;

/**
 * 类描述：加油站详情
 */
public class OilStationDetailActivity extends AbstractLifecycleActivity<OilStationDetailModel> implements View.OnClickListener {
    private ImageView imageView;
    private TextView tvName;
    private TextView tvDistance;
    private TextView tvAddress, view2, tvLook, tvMoney, tvMoney1;
    private Button btOk, btScan;
    /**
     * Callers must pass the station id; it is read back under the same "oilStationId" key when the
     * detail request is built.
     */
    public static void startContentUI(Context activity, String oilStationId) {
        Intent intent = new Intent(activity, OilStationDetailActivity.class);
        intent.putExtra("oilStationId",oilStationId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_detail_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            // The map SDK refuses a client until the user has agreed to its privacy terms.
            e.printStackTrace();
        }
        // Runs even when client creation failed; after permission is granted, location() then
        // returns early because the client is null.
        location();
    }

    private void initView() {
        imageView = findViewById(R.id.imageView);
        tvName = findViewById(R.id.tv_name);
        tvDistance = findViewById(R.id.tv_distance);
        tvMoney = findViewById(R.id.tv_money);
        tvMoney1 = findViewById(R.id.tvMoney);
        tvLook = findViewById(R.id.tv_look);
        tvLook.setOnClickListener(this);
        tvAddress = findViewById(R.id.tv_address);
        btOk = findViewById(R.id.bt_ok);
        btScan = findViewById(R.id.bt_scan);
        view2 = findViewById(R.id.view2);
        btOk.setOnClickListener(this);
        btScan.setOnClickListener(this);


        // Must run after btOk is bound, because the guide uses btOk as its anchor.
        leadShow();
    }

    @Override
    public void onClick(View v) {
        if (v == btOk) {
            // The dialog gets the detail loaded so far, and its callback opens the encode screen.
            OilDetailDialog oilDetailDialog = new OilDetailDialog(this, mDetail, view -> OilEncodeActivity.startContentUI(this));
            oilDetailDialog.show();
        } else if (v == tvLook) {
            OilMapActivity.startUI(this, mDetail);

        }else if(v == btScan){
            // The scan screen is opened through the main plugin server; if no server is registered
            // the tap does nothing.
            AMainServer application = AMainServer.getPluginServer();
            if(application!= null){
                application.openScanActivity(this);
            }
        }
    }

    EOilStationDetail mDetail;
    @LiveDataMatch
    public void onInfoSuccess(EOilStationDetail data) {
        // Assigned before the null check, so a null result also clears the detail that the click
        // handlers use.
        mDetail = data;
        if (mDetail == null) {
            return;
        }
        btOk.setEnabled(true);
        tvName.setText(data.getStationName());
        String s1 = data.getStationDistance();
        // Example: a distance of "3.2" shows "3.2km", and an empty one shows nothing.
        tvDistance.setText(TextUtils.isEmpty(s1) ? "" : s1 + "km");
        tvAddress.setText(data.getStationSpace());
        String s3 = data.getOilMinPrice();
        s3 = TextUtils.isEmpty(s3) ? "--" : s3;
        tvMoney1.setText(s3);
        String s = data.getStationHeadpic();
        String moreService = data.getMoreService();
        // flag is true unless the extra-service text mentions natural gas; natural gas stations
        // show prices per kilogram, all others per litre.
        boolean flag = TextUtils.isEmpty(moreService) || !moreService.contains("天然气");
        view2.setText(flag ? "/升" : "/公斤");
        if (TextUtils.isEmpty(s)) {
            imageView.setImageResource(R.drawable.driver_oil_station_big);
        } else {
            // A picture path without an http or https scheme is treated as relative and gets the
            // image base URL prefixed; both branches fall back to the default station picture.
            if(!(s.startsWith("http://")|| s.startsWith("https://"))){
                s = HttpURLConfig.getUrlImage() + s;
                ImgUtil.loadViewUrl(imageView, s, R.drawable.driver_oil_station_big);
            }else{
                ImgUtil.loadViewUrl(imageView, s, R.drawable.driver_oil_station_big);
            }

        }
    }
    /**
     * 教你页显示逻辑
     */
    private void leadShow(){
        ELogin eLogin = CommServer.getUserServer().getLogin();
        // The guide is only for senior-VIP logins; without a login or that status it is never
        // shown and the seen marker is not written.
        if(eLogin!= null && eLogin.getRelation().isSeniorVip()){
            String cache = AppCacheManager.getCache("lead_oil_station", String.class, "");
            if(!TextUtils.isEmpty(cache)){
                //已经显示过
                return;
            }
        }else{
            return;
        }
        // The marker is written before the guide is shown, so it appears at most once per cache
        // even if the user leaves it early.
        AppCacheManager.putCache("lead_oil_station", "lead_oil_station");

        ILeadDialog.Builder.build(this)
                .setData(new ILeadDialog.DataItem(R.layout.driver_lead_oil_view, R.id.iv_next, EnumLocation.CENTER_BOTTOM, btOk, new ILeadDialog.addViewListener() {
                    @Override
                    public void onLayoutView(ILeadDialog dialog, ILeadDialog.DataItem data, Rect targetRect, View childView) {
                        ImageView imageView = childView.findViewById(R.id.iv_lead);
                        imageView.setImageResource(R.drawable.lead_oil_5);
                        // Turns the button's rectangle and the CENTER_BOTTOM placement into a
                        // top-left point, which is then applied as margins of the guide image
                        // inside its RelativeLayout.
                        Point tem = EnumLocation.location(data.location, targetRect, imageView);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = tem.y;
                        layoutParams.leftMargin = tem.x;
                        imageView.setLayoutParams(layoutParams);
                    }
                }))
        .showLead();
    }

    private String mobileLatitude;
    private String mobileLongitude;
    private AMapLocationClient mLocationClient;
    private void location() {
        PermissionUtil.location(this, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                if (mLocationClient == null) {
                    return;
                }
                mLocationClient.setLocationOption(LocationUtil.getEinmalConfig());
                mLocationClient.setLocationListener(aMapLocation -> {
                    // A non-zero error code means there is no usable fix, so the user is asked to
                    // turn on location and no request is sent.
                    if (aMapLocation.getErrorCode() != 0) {
                        showDialogToast("请开启定位，获取附近加油站");
                        return;
                    }
                    mobileLatitude = String.valueOf(aMapLocation.getLatitude());
                    mobileLongitude = String.valueOf(aMapLocation.getLongitude());
                    String stringExtra = getIntent().getStringExtra("oilStationId");
                    ReqStationDetail reqStationDetail = new ReqStationDetail();
                    reqStationDetail.setStationId(stringExtra);
                    reqStationDetail.setMobileLat(mobileLatitude);
                    reqStationDetail.setMobileLng(mobileLongitude);
                    // Each fix that gets this far sends a new detail query, and the answer arrives
                    // through onInfoSuccess.
                    getViewModel().queryDetail(reqStationDetail);
                });
                mLocationClient.startLocation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // Stopping first ends location updates before the client is released.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

}
