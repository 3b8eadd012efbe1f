/*
 * Success screen after a face audit, reusing the pick certification submit-success layout and its
 * title-coloured status bar. Like that screen it sends the user home through the plugin server,
 * dials support or opens the help page. Its toolbar back only finishes and posts no event. It is
 * launched with startActivity, so the caller gets no result.
 */
package com.zalravo.certificate.pickverification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

public class UserFaceAuditingSuccessActivity extends AbstractLifecycleActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserFaceAuditingSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_certification_submit_success_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();

    }

    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvCarownerReface = findViewById(R.id.tv_carowner_reface);
        // Exceptions from jumpToHome are printed and swallowed, leaving the user on this screen.
        mTvCarownerReface.setOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            try {
                pluginServer.jumpToHome(UserFaceAuditingSuccessActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Unlike the pick submit-success screen, leaving by the toolbar sends no event.
        mAppToolber.setLeftOnClickListener(v -> finish());
        findViewById(R.id.tv_phone).setOnClickListener(v ->
                PhoneUtil.callPhone(UserFaceAuditingSuccessActivity.this, "0510-12345678"));
        // The millisecond timestamp in _t makes each help URL distinct, while the fragment route
        // after # stays unchanged.
        findViewById(R.id.tv_wt).setOnClickListener(v -> X5WebActivity.start(UserFaceAuditingSuccessActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助"));
    }
}
