/*
 * Lists six permission entries; a tap on any of them opens the app's system permission settings
 * page through AndPermission. The screen itself requests no permission; the user changes access in
 * system settings.
 */
package com.zalravo.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.yanzhenjie.permission.AndPermission;
import com.obnovan.minials.R;

public class PrivacySettingActivity extends AbstractLifecycleActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacySettingActivity.class);
        context.startActivity(intent);
    }
    /**
     * When the activity is in initialization stage, create the components that the activity needs to use
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_privacy_setting_activity);
        // GPS定位权限
        findViewById(R.id.tv_lbs).setOnClickListener(this);
        // 相机权限
        findViewById(R.id.tv_caren).setOnClickListener(this);
        // 电话权限
        findViewById(R.id.tv_call).setOnClickListener(this);
        // 读写SD卡权限
        findViewById(R.id.tv_sdcard).setOnClickListener(this);
        // 通讯录权限
        findViewById(R.id.tv_txl).setOnClickListener(this);
        // 短信权限
        findViewById(R.id.tv_sms).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tapped view is not checked, so every entry leads to the same settings page. Request
        // code 0 is passed to start.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(0);
    }
}
