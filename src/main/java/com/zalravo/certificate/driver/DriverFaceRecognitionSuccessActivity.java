/*
 * Face-recognition success screen with one main action: the submit button opens
 * DriverCertificationSubmitInfoActivity to continue certification. The toolbar action shows the
 * customer service line when the plugin server is available. Unlike the other result screens here,
 * it wires no phone or help links.
 */
package com.zalravo.certificate.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;

/**
 * 人脸识别成功
 */
public class DriverFaceRecognitionSuccessActivity extends AbstractLifecycleActivity {

    private AppToolber mAppToolber;
    private TextView mTvSubmitApply;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DriverFaceRecognitionSuccessActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_face_recognition_success_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        mTvSubmitApply = (TextView) findViewById(R.id.tv_submit_apply);
        // Starts the next step without finishing this screen, so Back returns here.
        mTvSubmitApply.setOnClickListener(view -> {
            // 提交认证页面
            DriverCertificationSubmitInfoActivity.start(this);
        });
        mAppToolber.setRightOnClickListener(view -> {
            //呼叫客服
            AMainServer mainServer = AMainServer.getPluginServer();
            // When getPluginServer returns null, the toolbar tap does nothing.
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });

    }
}
