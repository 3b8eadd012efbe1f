/*
 * Shows password options based on whether a fund password exists. Without one, only the set option
 * is shown, and it leads to phone verification. With one, change and forget are shown. Change asks
 * for the old password, checks it through the view model and opens the set-password screen with
 * the returned token. Forget goes through phone verification. The screen closes when a close event
 * reaches onRxPwdSuccess.
 */
package com.zalravo.plugin.wisdom.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.password.WisdomSetPassWordModle;
import com.zalravo.plugin.wisdom.postdata.RxCloseMessage;
import com.zalravo.plugin.wisdom.req.password.ReqCheckPwd;
import com.zalravo.plugin.wisdom.util.Md5Util;
import com.zalravo.plugin.wisdom.widget.InputPwdDialog;

/**
 * 资金密码管理：未设置时去设置（先验证手机）；已设置时可修改（先校验原密码）或找回（先验证手机）
 */
public class WisdomManagePwdActivity extends AbstractLifecycleActivity<WisdomSetPassWordModle> implements View.OnClickListener {

    public static void startContentUI(Context context, boolean hasPwd) {
        Intent intent = new Intent(context, WisdomManagePwdActivity.class);
        intent.putExtra("hasPwd", hasPwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_manage_pwd_activity);
        // A missing extra counts as no password, so only the set option is shown.
        boolean hasPwd = getIntent().getBooleanExtra("hasPwd", false);
        View tvSetPwd = findViewById(R.id.tv_set_pwd);
        View tvChangePwd = findViewById(R.id.tv_change_pwd);
        View tvForgetPwd = findViewById(R.id.tv_forget_pwd);
        tvSetPwd.setVisibility(hasPwd ? View.GONE : View.VISIBLE);
        tvChangePwd.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
        tvForgetPwd.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
        tvSetPwd.setOnClickListener(this);
        tvChangePwd.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_set_pwd) {
            // The set and forget options open the same verification screen and differ only in the
            // code passed: "1" for set, "2" for forget.
            WisdomCheckMobileActivity.startContentUI(this, "1");
        } else if (v.getId() == R.id.tv_forget_pwd) {
            WisdomCheckMobileActivity.startContentUI(this, "2");
        } else if (v.getId() == R.id.tv_change_pwd) {
            new InputPwdDialog(this, pwd -> {
                ReqCheckPwd req = new ReqCheckPwd();
                // The typed password is sent after Md5Util.mmd5, never as entered.
                req.setPassword(Md5Util.mmd5(pwd));
                getViewModel().checkPassWord(req);
            }).show(v);
        }
    }

    @LiveDataMatch
    public void onCheckPassWordSuccess(String token) {
        WisdomSetPwdActivity.startContentUI(this, token);
    }

    @RxBusEvent(from = "密码管理页面")
    public void onRxPwdSuccess(RxCloseMessage data) {
        // Only an event with close set to true finishes this screen; a false event leaves it open.
        if (data.isClose()) {
            finish();
        }
    }
}
