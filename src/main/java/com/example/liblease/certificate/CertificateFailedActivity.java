/*
 * Shows the certification-failed result screen; startUi opens it from any Context, and tapping the
 * recertify text only finishes the activity, returning to whatever screen started it.
 */
package com.example.liblease.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.liblease.R;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.widget.AppToolber;

/**
 * 认证结果（审核失败）
 */
public class CertificateFailedActivity extends AbstractLifecycleActivity {

    private ImageView newCyrCertificationCheckResultIv;
    private TextView tvRecertificate;
    private AppToolber appToolber;

    /**
     * @param activity SupportActivity or Activity
     */
    public static void startUi(Context activity) {
        // No extras are passed, so the screen shows only its fixed layout.
        Intent intent = new Intent(activity, CertificateFailedActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_certifiacation_failed_activity);
        initView();
        tvRecertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; the click
     * listener set afterwards in onCreate relies on tvRecertificate being found here.
     */
    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        newCyrCertificationCheckResultIv = findViewById(R.id.new_cyr_certification_check_result_iv);
        tvRecertificate = findViewById(R.id.tv_recertificate);
    }
}
