/*
 * Shows the failed-submission page for a flagged owner and wires its buttons. Recertification
 * opens CarOwnerRiskCertificationActivity, while the toolbar's right button and the online-service
 * row both call showLineServerPhone when the plugin server exists.
 */
package com.zalravo.certificate.carowner.risk;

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
 * 描述：风险用户认证失败页面
 */
public class CarOwnerRiskCertificationSubmitFailedActivity extends AbstractLifecycleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CarOwnerRiskCertificationSubmitFailedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_risk_certification_submit_failed_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        AppToolber mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        TextView mTvCarolerRectification = (TextView) findViewById(R.id.tv_carowner_recertification);
        // finish is not called, so this page stays in the back stack below the certification
        // screen.
        mTvCarolerRectification.setOnClickListener(view -> CarOwnerRiskCertificationActivity.start(this));
        mAppToolber.setRightOnClickListener(v->{
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        LinearLayout ll_online_service = (LinearLayout) findViewById(R.id.ll_online_service);
        TextView tv_account_problem = (TextView) findViewById(R.id.tv_account_problem);
        // Same action as the toolbar's right button; a null plugin server makes both taps do
        // nothing.
        ll_online_service.setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        tv_account_problem.setOnClickListener(v -> {
            // Same help URL as in CarOwnerRiskCertificationActivity, with the current time in _t
            // so each tap builds a new URL.
            String url = "/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2";
            X5WebActivity.start(this, HttpURLConfig.getWebUrl(url), "认证帮助");
        });
    }
}
