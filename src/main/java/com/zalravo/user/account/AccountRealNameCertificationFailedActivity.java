/*
 * Shows the real-name certification failure screen. Its one button finishes with RESULT_OK (-1),
 * so the caller that opened it through start(activity, requestCode) learns the user chose to
 * retry, while leaving with back yields the default cancelled result.
 */
package com.zalravo.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.obnovan.minials.R;

public class AccountRealNameCertificationFailedActivity extends AbstractLifecycleActivity {

    private TextView mTvCarownerReface;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountRealNameCertificationFailedActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_realname_certification_failed_activity);
        UtilStatus.initStatus(this,-1);
        initView();
    }

    private void initView() {
        mTvCarownerReface = findViewById(R.id.tv_carowner_reface);
        mTvCarownerReface.setOnClickListener(view -> {
            // -1 equals Activity.RESULT_OK, the value the caller checks before it acts on the
            // request code.
            setResult(-1);
            finish();
        });

    }
}
