/*
 * Confirmation screen shown after a pick certification is submitted, opened with a plain
 * startActivity so it returns no result. It loads the shared success layout, tints the status bar
 * with the title colour, and wires four taps. The toolbar's back posts a PickEvent(true) before
 * closing, and the main button asks the plugin server to go home. The phone link dials support,
 * and the help link opens the help page in the X5 web view.
 */
package com.zalravo.certificate.pickverification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.pickverification.event.PickEvent;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

public class PickCertificationSubmitSuccessActivity extends AbstractLifecycleActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PickCertificationSubmitSuccessActivity.class);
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
        // Any exception from jumpToHome is only printed, so on failure the user stays on this
        // screen.
        mTvCarownerReface.setOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            try {
                pluginServer.jumpToHome(PickCertificationSubmitSuccessActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mAppToolber.setLeftOnClickListener(v -> {
            // The PickEvent is posted before finish(), while this activity is still alive; leaving
            // by the toolbar is the only path in this screen that posts it.
            postEvent(new PickEvent(true));
            finish();
        });
        findViewById(R.id.tv_phone).setOnClickListener(v ->
                PhoneUtil.callPhone(PickCertificationSubmitSuccessActivity.this, "0510-12345678"));
        // The _t query carries the current time in milliseconds so each tap builds a distinct URL;
        // it sits before the # so the #/identificationHelp route stays intact.
        findViewById(R.id.tv_wt).setOnClickListener(v -> X5WebActivity.start(PickCertificationSubmitSuccessActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助"));
    }

}
