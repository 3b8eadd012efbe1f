/*
 * Shows the failure screen for a rejected certification and sends the user back to resubmit. start
 * passes a type string as the "activityType" extra, and onCreate reads it back before initView.
 * initView uses the type twice: once to pick the tip text, and again at click time to pick which
 * certification screen to reopen. Type "1" leads to vehicle re-certification and "2" to driver
 * certification. Any other value, including a missing extra (null), keeps the layout's default tip
 * and makes the resubmit button do nothing. The toolbar, phone and help links reach customer
 * service.
 */
package com.zalravo.certificate.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 车辆信息资料审核失败
 */
public class DriverCarinfoAuditFailedActivity extends AbstractLifecycleActivity {
    /**
     * 1 车辆信息资料审核没通过
     * 2 资料审核没通过
     **/
    private String activityType;

    public static void start(Context activity, String activityType) {
        Intent intent = new Intent(activity, DriverCarinfoAuditFailedActivity.class);
        intent.putExtra("activityType", activityType);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_carinfo_auditfailed_activity);
        UtilStatus.initStatus(this, -1);
        // This must be read before initView, because both the tip text and the resubmit handler
        // depend on it.
        activityType = getIntent().getStringExtra("activityType");
        initView();
    }

    private void initView() {
        AppToolber mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        TextView mTvRecertification = (TextView) findViewById(R.id.tv_recertification);
        TextView tv_tipinfo= (TextView) findViewById(R.id.tv_tipinfo);
        if (TextUtils.equals(activityType,"1")){
            tv_tipinfo.setText("车辆信息资料审核没通过");
        }else if (TextUtils.equals(activityType,"2")){
            tv_tipinfo.setText("资料审核没通过");
        }
        mTvRecertification.setOnClickListener(view -> {
            //重新认证
            if (TextUtils.equals(activityType,"1")){
                CarrierVehicleCertificationRejectActivity.start(this);
            }else if (TextUtils.equals(activityType,"2")){
                DriverCertificationActivity.start(this);
            }
        });
        // When the plugin server is unavailable, getPluginServer can return null, and the tap then
        // does nothing.
        mAppToolber.setRightOnClickListener(view -> {
            //呼叫客服
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        // Dials a fixed service number through PhoneUtil.
        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(DriverCarinfoAuditFailedActivity.this,"0000-00000000"));
        // The _t query value is the current time in milliseconds, so each tap requests a different
        // URL; the fragment after '#' selects the identification help page.
        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            //常见问题
            X5WebActivity.start(DriverCarinfoAuditFailedActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });

    }
}
