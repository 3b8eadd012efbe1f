/*
 * Confirms a successful real-name check and lets the driver go on to the driver-info entry screen,
 * or reach support from the toolbar. initView looks up the two views, and onCreate wires their
 * listeners afterwards.
 */
package com.zalravo.certificate.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;

public class DriverRealnameCertificateSuccessActivity extends AbstractLifecycleActivity {


    private AppToolber mAppToolber;
    private TextView mTvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_realname_certificate_success_activity);
        UtilStatus.initStatus(this, -1);
        // initView must run before the listeners are set, because mTvNext and mAppToolber stay
        // null until it assigns them.
        initView();
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer-class reference is needed here, because inside the anonymous listener
                // "this" is the listener.
                DriverCertificationSubmitInfoActivity.start(DriverRealnameCertificateSuccessActivity.this);
            }
        });
        mAppToolber.setRightOnClickListener(view -> {
            // If getPluginServer returns null, tapping the right toolbar button does nothing.
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });

    }


    private void initView() {
        mAppToolber = findViewById(R.id.appToolber);
        mTvNext = findViewById(R.id.tv_next);
    }
}
