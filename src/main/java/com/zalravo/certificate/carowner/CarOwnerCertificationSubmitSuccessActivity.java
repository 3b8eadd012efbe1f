/*
 * Shows the confirmation page after a car-owner certification is submitted and wires its three
 * actions. The tip is parsed from HTML so the menu path renders in bold. The main button asks the
 * plugin main server to go home, the phone entry shows the online-service phone, and the help
 * entry opens an authentication help web page.
 */
package com.zalravo.certificate.carowner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

public class CarOwnerCertificationSubmitSuccessActivity extends AbstractLifecycleActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarOwnerCertificationSubmitSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_certification_submit_success_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        AppToolber toolber = findViewById(R.id.appToolber);
        TextView mTvCarownerReface = findViewById(R.id.tv_carowner_reface);
        TextView tvTip = findViewById(R.id.tvTip);
        String strC = "如遇5分钟后审核仍未完成,请在菜单栏<strong>【我的】-点击【催审核】</strong>";
        Spanned spanned = Html.fromHtml(strC);
        tvTip.setText(spanned);

        // Unlike the phone listener below, this one does not null-check getPluginServer(). Any
        // exception from the jump, including one from a null server, is caught and only printed,
        // so the page stays open.
        mTvCarownerReface.setOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            try {
                pluginServer.jumpToHome(CarOwnerCertificationSubmitSuccessActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        TextView llOnlineService = findViewById(R.id.tv_phone);
        TextView tvAccountProblem = findViewById(R.id.tv_wt);
        llOnlineService.setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarOwnerCertificationSubmitSuccessActivity.this);
            }
        });
        tvAccountProblem.setOnClickListener(v -> {
            // The current time in the _t query parameter gives every open a distinct URL, and the
            // part after # selects the help view with type=2.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2" ), "认证帮助");

        });
    }

}
