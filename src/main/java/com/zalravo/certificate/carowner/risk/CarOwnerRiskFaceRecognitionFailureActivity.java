/*
 * Shows the screen reached after a face-recognition attempt fails, and offers either a retry or a
 * resubmission that goes ahead without a passing face check. A caller opens it through start with
 * the two ID card image URLs, and onCreate copies them into fields for later use. Resubmitting
 * chains two view model requests: first submitExamingForFaceFailed, then, if that response reports
 * success, updateSeniorMemberInfo with the stored URLs, each answer arriving in the @LiveDataMatch
 * method whose name matches it. The retry button instead returns RESULT_OK to the caller, while
 * the toolbar, online-service row and account-problem link open support channels.
 */
package com.zalravo.certificate.carowner.risk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.certificate.driver.req.ReqUpdateMemberInfo;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

public class CarOwnerRiskFaceRecognitionFailureActivity extends AbstractLifecycleActivity<CarOwnerModel> {

    private String idcardFrontUrl;
    private String idcardReverseUrl ;

    /**
     * Uses startActivityForResult so that the retry button's RESULT_OK reaches the caller under
     * requestCode; either URL may be null and is passed along unchanged.
     */
    public static void start(Activity activity, int requestCode, String idcardFrontUrl,String idcardReverseUrl){
        Intent intent = new Intent(activity,CarOwnerRiskFaceRecognitionFailureActivity.class);
        intent.putExtra("idcardFrontUrl", idcardFrontUrl);
        intent.putExtra("idcardReverseUrl", idcardReverseUrl);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_risk_facerecognition_failed_activity);
        UtilStatus.initStatus(this,-1);
        // initView runs before the URL fields are filled, which works because the fields are read
        // only when a response arrives, after onCreate has returned.
        initView();
        idcardFrontUrl = getIntent().getStringExtra("idcardFrontUrl");
        idcardReverseUrl = getIntent().getStringExtra("idcardReverseUrl");
    }

    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvCarownerResubmit = findViewById(R.id.tv_carowner_resubmit);
        TextView mTvCarownerReface = findViewById(R.id.tv_carowner_reface);
        // Retry path: finishes with RESULT_OK and sends no request, so the caller decides what
        // happens next.
        mTvCarownerReface.setOnClickListener(view -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        // Starts the two-step chain; the result comes back through
        // submitExamingForFaceFailedSuccess rather than here.
        mTvCarownerResubmit.setOnClickListener(view -> {
            getViewModel().submitExamingForFaceFailed();
        });

        mAppToolber.setRightOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarOwnerRiskFaceRecognitionFailureActivity.this);
            }
        });
        LinearLayout llOnlineService = findViewById(R.id.ll_online_service);
        TextView tvAccountProblem = findViewById(R.id.tv_account_problem);
        llOnlineService.setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarOwnerRiskFaceRecognitionFailureActivity.this);
            }
        });
        tvAccountProblem.setOnClickListener(v -> {
            // The current time in milliseconds is appended as the _t query value, so each tap
            // requests a different URL.
            X5WebActivity.start(CarOwnerRiskFaceRecognitionFailureActivity.this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" +
                    System.currentTimeMillis() + "#/idAuthentication?type=2"), "认证帮助");
        });

    }

    /**
     * Handler named after submitExamingForFaceFailed; an unsuccessful response opens the
     * submit-failed screen and ends the chain, while a successful one sends the stored ID card
     * URLs as the second request.
     */
    @LiveDataMatch
    public void submitExamingForFaceFailedSuccess(BaseRsp<ResultData> baseRsp) {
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
     * Last step of the chain: opens the submit-success screen without finishing this one, so this
     * screen stays underneath it in the back stack.
     */
    @LiveDataMatch
    public void updateSeniorMemberInfoSuccess() {
        CarOwnerRiskCertificationSubmitSuccessActivity.start(this);
    }

}
