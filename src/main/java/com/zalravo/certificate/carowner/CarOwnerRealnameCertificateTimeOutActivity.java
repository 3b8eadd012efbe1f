/*
 * Shows the timed-out real-name result with one of two icons and offers a way back home. The flag
 * passed in the intent (1 or 2) picks the icon in initView. The submit button asks the plugin
 * server to go to the home page, and the toolbar button, online-service row and help link open the
 * service phone or the help page. Each plugin-server action does nothing when no plugin server is
 * registered.
 */
package com.zalravo.certificate.carowner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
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
 * 描述：实名认证超时
 */
public class CarOwnerRealnameCertificateTimeOutActivity extends AbstractLifecycleActivity {

    /**
     * Read in onCreate before initView uses it; it is 0 when the intent carries no flag.
     */
    private int flag;

    /**
     * Started without a result, so nothing returns to the caller when this page closes.
     */
    public static void start(Context context, int flag) {
        Intent intent = new Intent(context, CarOwnerRealnameCertificateTimeOutActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_realname_certificate_timeout_activity);
        UtilStatus.initStatus(this, -1);
        flag = getIntent().getIntExtra("flag", 0);
        initView();
    }

    private void initView() {
        AppToolber mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        TextView mTvDriverSubmit = findViewById(R.id.tv_driver_submit);
        ImageView iv_certification_icon = findViewById(R.id.iv_certification_icon);
        // Flag 1 shows the real-name-failed image and flag 2 the face-failure image; any other
        // value keeps the layout's own background.
        if (flag == 1) {
            iv_certification_icon.setBackgroundResource(R.drawable.certification_realname_faied);
        } else if (flag == 2) {
            iv_certification_icon.setBackgroundResource(R.drawable.driver_certification_failureface);
        }
        // Leaves the flow by asking the plugin server to show the home page rather than finishing
        // this page.
        mTvDriverSubmit.setOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (null != pluginServer)
                pluginServer.jumpToHome(CarOwnerRealnameCertificateTimeOutActivity.this);
        });
        mAppToolber.setRightOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (null != pluginServer)
                pluginServer.showLineServerPhone(CarOwnerRealnameCertificateTimeOutActivity.this);
        });

        LinearLayout llOnlineService = findViewById(R.id.ll_online_service);
        TextView tvAccountProblem = findViewById(R.id.tv_account_problem);

        llOnlineService.setOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (null != pluginServer)
                pluginServer.showLineServerPhone(CarOwnerRealnameCertificateTimeOutActivity.this);
        });

        tvAccountProblem.setOnClickListener(view -> {
            // The current time in _t gives each opening of the help page a distinct URL.
            X5WebActivity.start(CarOwnerRealnameCertificateTimeOutActivity.this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2"), "认证帮助");
        });
    }
}
