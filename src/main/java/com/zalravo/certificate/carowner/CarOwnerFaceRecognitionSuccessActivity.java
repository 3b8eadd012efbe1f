/*
 * Shown after face recognition succeeds, letting the car owner submit the certification for
 * review. The button calls CarOwnerModel.submitExaming. submitExamingSuccess then logs an event
 * and opens the submit-success page, or opens the submit-failed page when the response is not a
 * success.
 */
package com.zalravo.certificate.carowner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.certificate.R;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;

public class CarOwnerFaceRecognitionSuccessActivity extends AbstractLifecycleActivity<CarOwnerModel> {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarOwnerFaceRecognitionSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_face_recognition_success_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvCarownerReface = findViewById(R.id.tv_carowner_reface);
        // Each tap issues its own submission, and the outcome arrives in submitExamingSuccess.
        mTvCarownerReface.setOnClickListener(view -> getViewModel().submitExaming());

        mAppToolber.setRightOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarOwnerFaceRecognitionSuccessActivity.this);
            }
        });
    }

    @LiveDataMatch
    public void submitExamingSuccess(BaseRsp<ResultData> baseRsp) {
        if (baseRsp.success()) {
            // Falls back to an empty user id when no login exists, so the event is still logged.
            String userId = "";
            ELogin login = CommServer.getUserServer().getLogin();
            if (login != null) {
                userId = login.getUserId();
            }
            UmsAgent.onEvent(this, "carownerCertificationSuccessCarrier", userId);
            // This activity is not finished, so it remains beneath the opened result page.
            CarOwnerCertificationSubmitSuccessActivity.start(CarOwnerFaceRecognitionSuccessActivity.this);
        } else {
            // The failed page is opened without logging any event.
            CarOwnerCertificationSubmitFailedActivity.start(this);
        }
    }
}
