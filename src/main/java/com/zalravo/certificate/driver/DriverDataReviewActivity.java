/*
 * Failure screen for a rejected data review. Resubmit reopens DriverCertificationActivity, while
 * the toolbar, phone and help links reach customer service. Unlike
 * DriverCarinfoAuditFailedActivity, it takes no type extra and always leads to driver
 * certification.
 */
package com.zalravo.certificate.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * 资料审核失败
 */
public class DriverDataReviewActivity extends AbstractLifecycleActivity {


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DriverDataReviewActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_data_review_failed_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        AppToolber mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        TextView mTvRecertification = (TextView) findViewById(R.id.tv_recertification);
        // Starts the certification screen and leaves this one on the back stack.
        mTvRecertification.setOnClickListener(view -> {
            //重新认证
            DriverCertificationActivity.start(this);
        });
        mAppToolber.setRightOnClickListener(view -> {
            //呼叫客服
            AMainServer mainServer = AMainServer.getPluginServer();
            // A null plugin server means the call-service tap does nothing.
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        // Dials a fixed service number through PhoneUtil.
        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(DriverDataReviewActivity.this,"0000-00000000"));
        // The millisecond timestamp in _t makes every opening request a distinct URL.
        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            //常见问题
            X5WebActivity.start(DriverDataReviewActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });

    }

}
