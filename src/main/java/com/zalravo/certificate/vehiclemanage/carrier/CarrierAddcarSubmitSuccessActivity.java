/*
 * Confirmation screen shown after a vehicle is added, with an HTML-formatted review tip and three
 * actions. The main button posts DriverSaveOrUpdateVehicleEvent(true) through RxBusEventManager
 * and then closes the screen. The service link asks the AMainServer plugin, when one is present,
 * to show its phone service option. The help link opens a web page in X5WebActivity.
 */
package com.zalravo.certificate.vehiclemanage.carrier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverSaveOrUpdateVehicleEvent;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

public class CarrierAddcarSubmitSuccessActivity extends AbstractLifecycleActivity {
    /**
     * The screen is opened without a result, so nothing is returned to the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarrierAddcarSubmitSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carrier_addcar_submit_success_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        AppToolber appToolber = findViewById(R.id.appToolber);
        TextView mTvCarownerReface = findViewById(R.id.tv_carowner_reface);

        TextView tvTip = findViewById(R.id.tvTip);
        String tipStrC = "如遇5分钟后审核仍未完成,请在菜单栏<strong>【我的】-【车辆管理】点击【催审核】</strong>";
        // Html.fromHtml turns the strong tags into bold spans instead of showing them as literal
        // text.
        Spanned strC = Html.fromHtml(tipStrC);
        tvTip.setText(strC);
        mTvCarownerReface.setOnClickListener(view -> {
            // The event is posted before finish, so subscribers hear of the save as this screen
            // closes.
            RxBusEventManager.postEvent(new DriverSaveOrUpdateVehicleEvent(true));
            finish();
        });
        TextView llOnlineService = findViewById(R.id.tv_phone);
        TextView tvAccountProblem = findViewById(R.id.tv_wt);
        llOnlineService.setOnClickListener(v -> {
            AMainServer aMainServer = AMainServer.getPluginServer();
            // With no plugin server registered, the tap does nothing.
            if (aMainServer != null) {
                aMainServer.showLineServerPhone(CarrierAddcarSubmitSuccessActivity.this);
            }
        });
        // The current time is appended on each tap, so every opened URL differs.
        tvAccountProblem.setOnClickListener(v -> X5WebActivity.start(CarrierAddcarSubmitSuccessActivity.this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2"),  "认证帮助"));
    }
}
