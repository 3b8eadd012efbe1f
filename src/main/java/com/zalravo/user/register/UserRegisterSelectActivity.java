/*
 * Lets a new user pick one of three account roles before registering, carrying forward the phone
 * number it was started with. Tapping a role image opens a UserRegisterDialog. Confirming the
 * dialog starts UserRegisterOneActivity with a user type code, logs an analytics event with the
 * logged-in user id and closes this screen. The other views dial a support number, open a web help
 * page, go to login, or go back.
 */
package com.zalravo.user.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.MainPluginServer;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.home.main.fragment.HelperActivity;
import com.zalravo.user.widget.UserRegisterDialog;
import com.obnovan.minials.R;

/**
 * 功能说明： 类型选择
 */
public class UserRegisterSelectActivity extends AbstractLifecycleActivity {

    /**
     * Replaces a null or empty phone with an empty string, so the receiver always reads a non-null
     * extra.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, UserRegisterSelectActivity.class);
        intent.putExtra("phone", TextUtils.isEmpty(phone) ? "" : phone);
        context.startActivity(intent);
    }

    /**
     * Stays null when no login is stored, and is then sent as-is with each analytics event.
     */
    private String userId;
    String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_select_activity);
        UtilStatus.initStatus(this, Color.WHITE);

        phone = getIntent().getStringExtra("phone");

        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }

        // Each dialog's role type differs from the code handed to the next step: role "1" starts
        // it with "7", "2" with "12", and "3" with "11". Keep each pair together when editing.
        findViewById(R.id.ivCar).setOnClickListener(v -> new UserRegisterDialog()
                .setDescription("个体司机")
                .setRoleType("1")
                .setUserSelectListener(() -> {
                    UserRegisterOneActivity.start(this, "7",phone);
                    UmsAgent.onEvent(this,"register_1&comfirm",userId);
                    // Finishing removes the selection screen, so pressing back on the next step
                    // does not return here.
                    finish();
                })
                .show(this));

        findViewById(R.id.ivBoss).setOnClickListener(v -> new UserRegisterDialog()
                .setDescription("车队老板")
                .setRoleType("2")
                .setUserSelectListener(() -> {
                    UserRegisterOneActivity.start(this, "12",phone);
                    UmsAgent.onEvent(this,"register_1&comfirm",userId);
                    finish();
                })
                .show(this));

        findViewById(R.id.ivCompany).setOnClickListener(v -> new UserRegisterDialog()
                .setDescription("物流企业")
                .setRoleType("3")
                .setUserSelectListener(() -> {
                    UserRegisterOneActivity.start(this, "11",phone);
                    UmsAgent.onEvent(this,"register_1&comfirm",userId);
                    finish();
                })
                .show(this));

        findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.callPhone(UserRegisterSelectActivity.this, "0000-00000000");
            }
        });

        findViewById(R.id.tv_wt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current time is added as the _t query value before the #/registerHelp route,
                // so each open builds a different URL.
                HelperActivity.startShowTitleUI(
                        UserRegisterSelectActivity.this,
                        HttpURLConfig.getWebUrl("form_h5/h5_inner/index.html?_t=" + System.currentTimeMillis() + "#/registerHelp"),
                        "使用帮助");
            }
        });


        AppToolber appToolber = findViewById(R.id.appToolber);
        // The right toolbar button leaves registration for the login screen and closes this one.
        appToolber.setRightOnClickListener(v -> {
            new MainPluginServer().openLogin(this);
            finish();
        });

        // Back logs its own event before closing.
        appToolber.setLeftOnClickListener(v ->{
            UmsAgent.onEvent(this, "register_1&back", userId);
            finish();
        });


    }
}
