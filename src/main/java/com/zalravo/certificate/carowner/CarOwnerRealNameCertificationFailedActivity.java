/*
 * Shows the failed real-name result and offers two ways forward: resubmit for manual review or run
 * the face scan again. Resubmitting calls the view model's submitExamingForFaceFailed, and
 * submitExamingForFaceFailedSuccess turns its result into the submit-success or submit-failed
 * screen. Re-scanning only sets RESULT_OK and finishes, so the caller acts on the request code it
 * used; the hand certification page passes 1 and restarts face verification. The toolbar button,
 * online-service row and help link open the service phone or the help page.
 */
package com.zalravo.certificate.carowner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * info: 实名认证失败
 **/
public class CarOwnerRealNameCertificationFailedActivity extends AbstractLifecycleActivity<CarOwnerModel> {

    /**
     * Started for a result so the re-scan choice can be reported back under the caller's
     * requestCode.
     */
    public static void start(Activity mActivity, int requestCode) {
        Intent intent = new Intent(mActivity, CarOwnerRealNameCertificationFailedActivity.class);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_realname_certification_failed_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        AppToolber mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        TextView mTvCarownerResubmit = findViewById(R.id.tv_carowner_resubmit);
        TextView mTvCarownerReface = findViewById(R.id.tv_carowner_reface);

        mTvCarownerResubmit.setOnClickListener(view -> {
            getViewModel().submitExamingForFaceFailed();
        });

        mTvCarownerReface.setOnClickListener(view -> {
            // -1 equals RESULT_OK; CarOwnerHandCertificationActivity ignores any other result
            // code.
            setResult(-1);
            finish();
        });

        mAppToolber.setRightOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            // Nothing happens when no plugin server is registered; the online-service row below
            // behaves the same.
            if(null != pluginServer)
                pluginServer.showLineServerPhone(CarOwnerRealNameCertificationFailedActivity.this);
        });

        LinearLayout llOnlineService = findViewById(R.id.ll_online_service);
        TextView tvAccountProblem = findViewById(R.id.tv_account_problem);

        llOnlineService.setOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if(null != pluginServer)
                pluginServer.showLineServerPhone(CarOwnerRealNameCertificationFailedActivity.this);
        });

        tvAccountProblem.setOnClickListener(view -> {
            // The current time in _t gives each opening of the help page a distinct URL.
            X5WebActivity.start(CarOwnerRealNameCertificationFailedActivity.this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2"), "认证帮助");
        });
    }

    /**
     * Success opens the submit-success screen and any failure opens the submit-failed screen; this
     * page is not finished in either case.
     */
    @LiveDataMatch
    public void submitExamingForFaceFailedSuccess(BaseRsp<ResultData> rspBase) {
        if (rspBase.success()) { //提交成功
            CarOwnerCertificationSubmitSuccessActivity.start(this);
        } else {
            CarOwnerCertificationSubmitFailedActivity.start(this);
        }
    }
}
