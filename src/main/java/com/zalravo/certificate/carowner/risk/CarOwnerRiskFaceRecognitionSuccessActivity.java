/*
 * Shows the screen reached after face recognition succeeds, and lets the user submit the
 * certification. start passes the two ID card image URLs, which onCreate stores. Tapping the
 * button calls submitExaming on the view model. When submitExamingSuccess sees a successful
 * response, it sends the stored URLs through updateSeniorMemberInfo, and
 * updateSeniorMemberInfoSuccess then opens the submit-success screen.
 */
package com.zalravo.certificate.carowner.risk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.certificate.driver.req.ReqUpdateMemberInfo;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;

public class CarOwnerRiskFaceRecognitionSuccessActivity extends AbstractLifecycleActivity<CarOwnerModel> {

    private String idcardFrontUrl;
    private String idcardReverseUrl ;

    /**
     * Uses plain startActivity, so unlike the failure screens it returns no result to the caller;
     * null URLs are passed on as they are.
     */
    public static void start(Activity activity, String idcardFrontUrl, String idcardReverseUrl){
        Intent intent = new Intent(activity,CarOwnerRiskFaceRecognitionSuccessActivity.class);
        intent.putExtra("idcardFrontUrl", idcardFrontUrl);
        intent.putExtra("idcardReverseUrl", idcardReverseUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_risk_face_recognition_success_activity);
        UtilStatus.initStatus(this,-1);
        // The listeners set up here touch the URL fields only after later responses arrive, so
        // filling the fields after initView is fine.
        initView();
        idcardFrontUrl = getIntent().getStringExtra("idcardFrontUrl");
        idcardReverseUrl = getIntent().getStringExtra("idcardReverseUrl");
    }

    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvCarownerReface = findViewById(R.id.tv_carowner_reface);
        // Despite the view id, this button starts the submission rather than a new face scan.
        mTvCarownerReface.setOnClickListener(view -> {
            getViewModel().submitExaming();
        });

        mAppToolber.setRightOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarOwnerRiskFaceRecognitionSuccessActivity.this);
            }
        });
    }

    /**
     * A response that is not successful opens the submit-failed screen and skips the member update
     * entirely.
     */
    @LiveDataMatch
    public void submitExamingSuccess(BaseRsp<ResultData> baseRsp) {
        if (baseRsp.success()) {
            ReqUpdateMemberInfo req = new ReqUpdateMemberInfo();
            req.setFrontIdCardUrl(idcardFrontUrl);
            req.setNegativeIdCardUrl(idcardReverseUrl);
            getViewModel().updateSeniorMemberInfo(req);
        } else {
            CarOwnerRiskCertificationSubmitFailedActivity.start(this);
        }
    }

    /**
     * Neither this method nor the failure branch finishes this screen, so it stays in the back
     * stack under the result screen.
     */
    @LiveDataMatch
    public void updateSeniorMemberInfoSuccess() {
        CarOwnerRiskCertificationSubmitSuccessActivity.start(this);
    }
}
