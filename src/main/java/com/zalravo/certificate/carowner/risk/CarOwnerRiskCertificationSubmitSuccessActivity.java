/*
 * Shows the success page after a flagged owner's submission. Its button moves on to
 * CarOwnerCertificationSubmitSuccessActivity, and the toolbar's right button calls
 * showLineServerPhone when the plugin server exists.
 */
package com.zalravo.certificate.carowner.risk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.carowner.CarOwnerCertificationSubmitSuccessActivity;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;

/**
 * 描述：风险用户认证成功页面
 */
public class CarOwnerRiskCertificationSubmitSuccessActivity extends AbstractLifecycleActivity {

    /**
     * Takes an Activity rather than a Context, unlike the start methods of the other pages here.
     */
    public static void start(Activity activity) {
    	Intent intent = new Intent(activity, CarOwnerRiskCertificationSubmitSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_risk_certification_submit_success_activity);
        UtilStatus.initStatus(this, -1);
        initView();
    }

    private void initView() {
        AppToolber mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        TextView mTvCarownerReface = (TextView) findViewById(R.id.tv_carowner_reface);
        mTvCarownerReface.setOnClickListener(view -> {
            CarOwnerCertificationSubmitSuccessActivity.start(CarOwnerRiskCertificationSubmitSuccessActivity.this);
            // Finishing here removes this page from the back stack, so going back from the next
            // page skips it.
            CarOwnerRiskCertificationSubmitSuccessActivity.this.finish();
        });
        mAppToolber.setRightOnClickListener(v->{
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
    }
}
