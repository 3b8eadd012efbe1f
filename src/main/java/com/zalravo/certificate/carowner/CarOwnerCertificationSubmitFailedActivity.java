/*
 * Shows the car-owner certification submission failure page. Its buttons lead to a fresh
 * certification attempt, the line service phone or the help web page. This page doesn't finish
 * when the certification screen opens on top of it, so it stays in the back stack.
 */
package com.zalravo.certificate.carowner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * 车老板认证提交失败页面
 */

public class CarOwnerCertificationSubmitFailedActivity extends AbstractLifecycleActivity {

    /**
     * Opens the page with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CarOwnerCertificationSubmitFailedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_certification_submit_failed_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        AppToolber mAppToolbar = findViewById(R.id.appToolber);
        TextView mTvCarolerRectification = findViewById(R.id.tv_carowner_recertification);
        // Starts a new CarOwnerCertificationActivity without finishing this page.
        mTvCarolerRectification.setOnClickListener(view -> {
            CarOwnerCertificationActivity.start(this);
        });

        // The toolbar's right button and the online-service row both open the line service phone,
        // and only when a plugin server is registered.
        mAppToolbar.setRightOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.showLineServerPhone(this);
            }
        });
        LinearLayout llOnlineService = findViewById(R.id.ll_online_service);
        TextView tvAccountProblem = findViewById(R.id.tv_account_problem);
        llOnlineService.setOnClickListener(v -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.showLineServerPhone(this);
            }
        });
        tvAccountProblem.setOnClickListener(v -> {
            // Opens the same help page as the certification screen, with the current milliseconds
            // in _t.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2"), "认证帮助");
        });
    }
}
