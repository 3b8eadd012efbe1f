/*
 * Shown after a failed real-name face check and launched for a result. The driver can go on to
 * fill in driver details by hand, or return RESULT_OK so the caller runs the face scan again. The
 * toolbar, phone and help buttons work as on the other failure screens.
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

public class DriverRealnameCertificateFailedActivity extends AbstractLifecycleActivity {

    /**
     * The caller gets RESULT_OK only from the retry-face button. Any other way of leaving, such as
     * the back key, returns the default RESULT_CANCELED for requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DriverRealnameCertificateFailedActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_realname_certificate_falied_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvDriverSubmit = findViewById(R.id.tv_driver_submit);
        // This screen stays open under the info-entry screen, so back returns here.
        mTvDriverSubmit.setOnClickListener(view -> {
            //司机信息填写
            DriverCertificationSubmitInfoActivity.start(this);
        });
        TextView mTvRedriverFace = findViewById(R.id.tv_redriver_face);
        mTvRedriverFace.setOnClickListener(view -> {
            //再次刷脸 返回到刷脸界面
            setResult(RESULT_OK);
            finish();
        });

        mAppToolber.setRightOnClickListener(view -> {
            // With no plugin server, the right toolbar button does nothing.
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });

        // Dials the fixed number through PhoneUtil.
        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(this,"0000-00000000"));

        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            // The current-millis _t value makes each help URL unique, and the fragment selects the
            // identification help route.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });
    }

}
