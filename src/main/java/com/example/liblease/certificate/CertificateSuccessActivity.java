/*
 * Shows the certification-passed result screen; tapping the OK text opens a notice dialog with a
 * single acknowledge button, which closes only the dialog and leaves this screen open.
 */
package com.example.liblease.certificate;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.liblease.R;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.widget.AppToolber;

/**
 * 认证结果（审核通过）
 */

public class CertificateSuccessActivity extends AbstractLifecycleActivity {

    private ImageView newCyrCertificationCheckResultIv;
    private AppToolber appToolber;
    private TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_certifiacation_success_activity);
        // initView must come first so tvOk is set before the listener is attached.
        initView();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new builder is made on each tap and is marked non-cancelable, so closing it
                // goes through the OK listener, which just dismisses it.
                DialogBuilder dialogBuilder = new DialogBuilder()
                        .setTitle("温馨提示")
                        .setMessageGravity("重卡暂不上线，app点击可弹框“即将上线，敬请期待!", Gravity.CENTER)
                        .setOKTextColor("知道了", R.color.color_5086fc)
                        .setCancelable(false)
                        .setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // showDialog is inherited from the base activity.
                showDialog(dialogBuilder);
            }
        });
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        newCyrCertificationCheckResultIv = findViewById(R.id.new_cyr_certification_check_result_iv);
        tvOk = findViewById(R.id.tv_ok);
    }


}
