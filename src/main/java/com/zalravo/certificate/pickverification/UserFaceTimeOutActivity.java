/*
 * Screen shown when face verification times out, launched from any Context with startActivity and
 * returning nothing. It uses its own layout with a white status bar. The submit button simply
 * closes it, and the toolbar's right action calls showLineServerPhone on the plugin server. The
 * bottom links dial support or open the help page in the X5 web view.
 */
package com.zalravo.certificate.pickverification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class UserFaceTimeOutActivity extends AbstractLifecycleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, UserFaceTimeOutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_face_timeout_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initView();
    }


    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvDriverSubmit = findViewById(R.id.tv_driver_submit);
        // Closing is all this button does; no result or event goes back, so the previous screen
        // just resumes.
        mTvDriverSubmit.setOnClickListener(v -> {
            finish();
        });
        mAppToolber.setRightOnClickListener(view -> {
            // A tap does nothing when no plugin server is registered.
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(UserFaceTimeOutActivity.this);
            }
        });
        findViewById(R.id.tv_phone).setOnClickListener(v ->
                PhoneUtil.callPhone(UserFaceTimeOutActivity.this, "0510-12345678"));
        // _t carries the current time in milliseconds so each opened help URL differs; it comes
        // before the # fragment route.
        findViewById(R.id.tv_wt).setOnClickListener(v -> X5WebActivity.start(UserFaceTimeOutActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助"));
    }

}
