/*
 * Shows a fixed failure screen with a white status bar, a toolbar, an image, hint texts and two
 * buttons, and reads nothing from its Intent. onCreate sets the layout before initView looks up
 * the views. initListener must run after initView because it uses the fields initView fills. Both
 * buttons simply finish the activity, closing the screen.
 */
package com.zalravo.user.carownerregister;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.obnovan.minials.R;

public class RegisterAddCarFailActivity extends AbstractLifecycleActivity implements View.OnClickListener {

    private AppToolber mAppToolber;
    private ImageView mImg1;
    private TextView mTvHint1;
    private TextView mTvHint2;
    private LinearLayout mTvHint3;
    private TextView mBtnClose;
    private TextView mBtnRetry;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterAddCarFailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regitster_add_car_fail_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initView();
        initListener();
    }

    private void initView() {
        // Views are looked up through three R classes: the comm widget library, the liblease
        // library and this app module. A view absent from the layout leaves its field null, and
        // initListener would then fail when it sets a listener on it.
        mAppToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        mImg1 = findViewById(com.example.liblease.R.id.img_1);
        mTvHint1 = findViewById(R.id.tv_hint_1);
        mTvHint2 = findViewById(R.id.tv_hint_2);
        mTvHint3 = findViewById(R.id.tv_hint_3);
        mBtnClose = findViewById(com.example.liblease.R.id.btn_close);
        mBtnRetry = findViewById(R.id.btn_retry);
    }

    private void initListener() {
        mBtnClose.setOnClickListener(this);
        mBtnRetry.setOnClickListener(this);
        mTvHint3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_hint_3) {

        } else if (view.getId() == com.example.liblease.R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.btn_retry) {
            // Retry finishes exactly like close; it does not restart any step.
            finish();
        }
    }
}
