/*
 * Shown when the car owner's face recognition fails, offering either another attempt or submitting
 * the certification for review without a face match. It is started for a result. The retry button
 * returns RESULT_OK to the caller and closes. The resubmit button asks CarOwnerModel to submit,
 * and the response opens the submit-success or submit-failed page. Each button and the back action
 * log an event tagged with the login's user id.
 */
package com.zalravo.certificate.carowner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.certificate.R;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

public class CarOwnerFaceRecognitionFailureActivity extends AbstractLifecycleActivity<CarOwnerModel> {
    /**
     * Stays null when no login is available, and events are then logged with a null id.
     */
    private String userId;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CarOwnerFaceRecognitionFailureActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_facerecognition_failed_activity);
        UtilStatus.initStatus(this, -1);

        initView();
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
    }

    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvCarownerResubmit = findViewById(R.id.tv_carowner_resubmit);
        TextView mTvCarownerReface = findViewById(R.id.tv_carowner_reface);
        mTvCarownerReface.setOnClickListener(view -> {
            // The event is still logged after finish(), since finish() only schedules the activity
            // to close.
            setResult(Activity.RESULT_OK);
            finish();
            UmsAgent.onEvent(CarOwnerFaceRecognitionFailureActivity.this, "auth_2&Doagain", userId);
        });
        mTvCarownerResubmit.setOnClickListener(view -> {
            // This page is not finished here; it stays beneath whichever result page the response
            // opens.
            getViewModel().submitExamingForFaceFailed();
            UmsAgent.onEvent(CarOwnerFaceRecognitionFailureActivity.this, "auth_2&next", userId);
        });
        mAppToolber.setRightOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarOwnerFaceRecognitionFailureActivity.this);
            }
        });
        // Logs the back event, then closes without setting a result, so the caller receives the
        // cancelled result code.
        mAppToolber.setLeftOnClickListener(v -> {
                  UmsAgent.onEvent(CarOwnerFaceRecognitionFailureActivity.this, "auth_2&back", userId);
                    finish();
               }
        );
        LinearLayout llOnlineService = findViewById(R.id.ll_online_service);
        TextView tvAccountProblem = findViewById(R.id.tv_account_problem);
        llOnlineService.setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarOwnerFaceRecognitionFailureActivity.this);
            }
        });
        tvAccountProblem.setOnClickListener(v -> {
            // The _t timestamp gives each opened URL a distinct value, and the fragment requests
            // the help view with type=2.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2"), "认证帮助");
        });
    }

    @LiveDataMatch
    public void submitExamingForFaceFailedSuccess(BaseRsp<ResultData> baseRsp) {
        // A response that is not success() opens the submit-failed page instead.
        if (baseRsp.success()) {
            CarOwnerCertificationSubmitSuccessActivity.start(this);
        } else {
            CarOwnerCertificationSubmitFailedActivity.start(this);
        }
    }
}
