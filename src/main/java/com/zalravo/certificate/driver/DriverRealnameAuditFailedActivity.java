/*
 * Shows why a driver's real-name audit failed and offers ways forward. The caller passes the
 * reason under the "des" extra, and initView puts it on screen. The buttons can restart
 * certification, reach the support line through the plugin server, dial a phone number, or open a
 * web help page.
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

public class DriverRealnameAuditFailedActivity extends AbstractLifecycleActivity {

    /**
     * The "des" key must match the key that initView reads back.
     */
    public static void start(Context activity, String des) {
        Intent intent = new Intent(activity, DriverRealnameAuditFailedActivity.class);
        intent.putExtra("des", des);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_realname_auditfailed_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        String des = getIntent().getStringExtra("des");
        TextView tvDesc = findViewById(R.id.tvDesc);
        // When des is null or empty, tvDesc keeps the text set in the layout.
        if (!TextUtils.isEmpty(des)) {
            tvDesc.setText(des);
        }
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvRecertification = findViewById(R.id.tv_recertification);
        // This opens the certification flow again without calling finish, so pressing back from it
        // returns to this screen.
        mTvRecertification.setOnClickListener(view -> {
            DriverCertificationActivity.start(this);
        });


        mAppToolber.setRightOnClickListener(view -> {
            // getPluginServer can return null; the toolbar's right button then does nothing.
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });

        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(this, "0000-00000000"));

        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            // The _t parameter is the current time in milliseconds, for example _t=1700000000000,
            // so the URL is different on every tap. The #/identificationHelp fragment picks the
            // help page.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });

    }
    

}
