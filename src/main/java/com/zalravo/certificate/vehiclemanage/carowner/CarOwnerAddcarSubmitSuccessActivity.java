/*
 * Confirmation screen shown after a car owner submits a vehicle, with a bold tip on where to chase
 * a pending review. Its return button posts a refresh event on the event bus before closing, which
 * is what makes the vehicle management screen re-query its tab counts. Two more links open the
 * plugin's online service phone prompt and a help web page.
 */
package com.zalravo.certificate.vehiclemanage.carowner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerAddVehicleEvent;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

public class CarOwnerAddcarSubmitSuccessActivity extends AbstractLifecycleActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarOwnerAddcarSubmitSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carrier_addcar_submit_success_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initView();
    }

    private void initView() {

        AppToolber appToolber = findViewById(R.id.appToolber);

        TextView mTvCarownerReface = findViewById(R.id.tv_carowner_reface);
        TextView tvTip = findViewById(R.id.tvTip);
        // Html.fromHtml turns the strong tag into bold text, so only the menu path part appears
        // emphasised.
        Spanned strC = Html.fromHtml("如过5分钟后审核仍未完成,请在菜单栏<strong>【我的】-【车辆管理】点击【催审核】</strong>");
        tvTip.setText(strC);
        mTvCarownerReface.setOnClickListener(view -> {
            // Posting before finish sends the event while the screen is still alive; listeners
            // refresh only when the flag is true.
            postEvent(new CarOwnerAddVehicleEvent(true));
            finish();
        });
        TextView llOnlineService = findViewById(R.id.tv_phone);
        TextView tvAccountProblem = findViewById(R.id.tv_wt);

        llOnlineService.setOnClickListener(v -> {
            AMainServer aMainServer = AMainServer.getPluginServer();
            // Without a plugin server the tap does nothing.
            if (aMainServer != null) {
                aMainServer.showLineServerPhone(this);
            }
        });
        tvAccountProblem.setOnClickListener(v -> {
            // The current time goes into the _t parameter, so each open requests a distinct URL.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2"), "认证帮助");
        });
    }
}
