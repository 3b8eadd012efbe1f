/*
 * Shows the screen reached when real-name certification times out, with an icon chosen by the flag
 * extra, and lets the user submit the ID card images directly. Unlike the other risk screens, its
 * submit button skips the exam request and calls updateSeniorMemberInfo right away with the two
 * stored URLs. When updateSeniorMemberInfoSuccess fires, the app goes to the home screen through
 * the plugin server. The toolbar, online-service row and account-problem link open support
 * channels.
 */
package com.zalravo.certificate.carowner.risk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.certificate.driver.req.ReqUpdateMemberInfo;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

public class CarOwnerRiskRealnameCertificateTimeOutActivity extends AbstractLifecycleActivity<CarOwnerModel> {

    /**
     * Selects the icon: 1 and 2 pick different drawables, and any other value, including the
     * default 0 when the extra is missing, keeps the icon set in the layout.
     */
    private int flag;
    private String idcardFrontUrl;
    private String idcardReverseUrl ;
    /**
     * Uses startActivity, so no result goes back to the caller; the URLs may be null and are
     * forwarded unchanged.
     */
    public static void start(Context context, int flag, String idcardFrontUrl,String idcardReverseUrl) {
        Intent intent = new Intent(context, CarOwnerRiskRealnameCertificateTimeOutActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("idcardFrontUrl", idcardFrontUrl);
        intent.putExtra("idcardReverseUrl", idcardReverseUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_risk_realname_certificate_timeout_activity);
        UtilStatus.initStatus(this, -1);
        // Must be read before initView, because initView chooses the icon from flag; swapping
        // these two lines would always leave flag at 0 there and show the layout's default icon.
        flag = getIntent().getIntExtra("flag",0);
        initView();
        idcardFrontUrl = getIntent().getStringExtra("idcardFrontUrl");
        idcardReverseUrl = getIntent().getStringExtra("idcardReverseUrl");
    }

    private void initView() {
        AppToolber mAppToolber = findViewById(R.id.appToolber);
        TextView mTvDriverSubmit = findViewById(R.id.tv_driver_submit);
        ImageView ivCertificationIcon = findViewById(R.id.iv_certification_icon);
        // For example, flag 2 skips this branch and sets driver_certification_failureface as the
        // background below.
        if(flag == 1){
            ivCertificationIcon.setBackgroundResource(R.drawable.certification_realname_faied);
        }else if(flag == 2){
            ivCertificationIcon.setBackgroundResource(R.drawable.driver_certification_failureface);
        }
        // Reads the URL fields at tap time, after onCreate has assigned them; there is no exam
        // step, so this single request is the whole submission.
        mTvDriverSubmit.setOnClickListener(v -> {
            ReqUpdateMemberInfo req = new ReqUpdateMemberInfo();
            req.setFrontIdCardUrl(idcardFrontUrl);
            req.setNegativeIdCardUrl(idcardReverseUrl);
            getViewModel().updateSeniorMemberInfo(req);
        });
        mAppToolber.setRightOnClickListener( view -> {
            // A null plugin server makes the tap do nothing.
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarOwnerRiskRealnameCertificateTimeOutActivity.this);
            }
        });
        LinearLayout llOnlineService = findViewById(R.id.ll_online_service);
        TextView tvAccountProblem = findViewById(R.id.tv_account_problem);
        llOnlineService.setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarOwnerRiskRealnameCertificateTimeOutActivity.this);
            }
        });
        tvAccountProblem.setOnClickListener(v -> {
            // Appending the current time in milliseconds as _t gives each tap a different URL.
            X5WebActivity.start(CarOwnerRiskRealnameCertificateTimeOutActivity.this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" +
                    System.currentTimeMillis() + "#/idAuthentication?type=2"), "认证帮助");
        });
    }

    /**
     * Named after updateSeniorMemberInfo, the only request this screen sends; if the plugin server
     * is unavailable nothing happens and the user stays on this screen.
     */
    @LiveDataMatch
    public void updateSeniorMemberInfoSuccess() {
        AMainServer mainServer = AMainServer.getPluginServer();
        if (mainServer != null) {
            mainServer.jumpToHome(this);
        }
    }
}
