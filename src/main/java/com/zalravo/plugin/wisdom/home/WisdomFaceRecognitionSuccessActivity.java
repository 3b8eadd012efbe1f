/*
 * Shows the screen reached after face recognition finishes, and gives the user three ways to get
 * help. The static start method launches it. onCreate sets the layout and status bar, then calls
 * initView to wire the taps. The toolbar's right button opens the online customer-service phone
 * through the plugin server, one label dials a fixed number, and another opens a help page in a
 * web view.
 */
package com.zalravo.plugin.wisdom.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.wisdom.R;

public class WisdomFaceRecognitionSuccessActivity extends AbstractLifecycleActivity {
    /**
     * 人脸识别完成
     */


    public static void start(Activity activity ) {
        // The caller's activity serves as the context, so starting the screen needs no extra
        // intent flags.
        Intent intent = new Intent(activity, WisdomFaceRecognitionSuccessActivity.class);
        activity.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_wisdom_face_recognition_success_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }



    private void initView(){

        //用于添加在线客服功能
        AppToolber mAppToolbar = findViewById(R.id.appToolber);
        mAppToolbar.setRightOnClickListener(view -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            // The plugin server can be absent, and then the tap does nothing.
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        findViewById(com.zalravo.certificate.R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(this, "0000-00000000"));
        // The current time is appended as the _t query value, so every tap builds a different
        // help-page URL.
        findViewById(com.zalravo.certificate.R.id.tv_wt).setOnClickListener(v -> X5WebActivity.start(this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助"));


    }
}
