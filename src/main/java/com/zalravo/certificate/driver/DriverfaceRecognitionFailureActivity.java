/*
 * Shown after a face-recognition failure and launched for a result. onClick handles the two main
 * buttons: resubmitting moves on to driver-info entry, and retrying returns RESULT_OK so the
 * caller restarts the face scan. Those buttons and the toolbar back button each log a UmsAgent
 * event tagged with the logged-in userId. submitCarrierExamingSuccess handles a submission
 * response by opening info entry on success or showing the server's message otherwise.
 */
package com.zalravo.certificate.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.certificate.R;
import com.zalravo.certificate.driver.model.CertificateModel;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * The activity implements View.OnClickListener itself, so both main buttons share the single
 * onClick below.
 */
public class DriverfaceRecognitionFailureActivity extends AbstractLifecycleActivity<CertificateModel> implements View.OnClickListener {

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DriverfaceRecognitionFailureActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
    /**
     * Read once in onCreate from the login record. If there is no login it stays null, and events
     * are logged with null.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_face_recognition_activity);
        UtilStatus.initStatus(this, -1);
        // initView runs before userId is assigned, but the lambdas read userId only when clicked,
        // so they still see the assigned value.
        initView();
        ELogin mELogin = CommServer.getUserServer().getLogin();
        if (mELogin != null) {
            this.userId = mELogin.getUserId();
        }
    }

    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvDriverResubmit = findViewById(R.id.tv_driver_resubmit);
        TextView mTvDriverReface = findViewById(R.id.tv_driver_reface);
        mTvDriverReface.setOnClickListener(this);
        mTvDriverResubmit.setOnClickListener(this);

        mAppToolber.setRightOnClickListener(view -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        // This replaces the toolbar's left action: it logs the back event and then finishes. It
        // covers the toolbar button only.
        mAppToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "auth_2&back", userId);
            finish();
        });

        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(this,"0000-00000000"));

        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });


    }


    @Override
    public void onClick(View v) {
        // The view id tells the two buttons apart, because both share this listener.
        if (v.getId() == R.id.tv_driver_resubmit) {
            //司机信息填写
            DriverCertificationSubmitInfoActivity.start(this);
            UmsAgent.onEvent(this, "auth_2&next", userId);
        } else if (v.getId() == R.id.tv_driver_reface) {
            // 再次刷脸 返回到刷脸界面
            setResult(RESULT_OK);
            UmsAgent.onEvent(this, "auth_2&Doagain", userId);
            finish();
        }
    }

    /**
     * The response is a BaseRsp carrying ResultData. Success shows a toast and opens driver-info
     * entry; failure shows the server's result message in a dialog.
     */
    @LiveDataMatch
    public void submitCarrierExamingSuccess(BaseRsp<ResultData> rsp) {
        if (rsp.success()) {
            showToast("提交成功");
            DriverCertificationSubmitInfoActivity.start(this);
        } else {
            showDialogToast(rsp.getData().getResultMsg());
        }

    }
}
