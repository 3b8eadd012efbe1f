/*
 * Shows the registration result and turns the mobile and password passed in by start into an
 * account login through LoginAccountModel. start puts both in the Intent, and onCreate reads them
 * back into phone and pwd before wiring the 立即登录 button to build a ReqLogin from them. The outcome
 * comes back through the LiveDataMatch methods: a successful login opens the home screen, and the
 * other outcomes hand over to the account login form.
 */
package com.zalravo.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.home.HomeActivity;
import com.zalravo.user.login.UserLoginAccountActivity;
import com.zalravo.user.login.model.LoginAccountModel;
import com.zalravo.user.login.model.ReqLogin;
import com.obnovan.minials.R;

/**
 * Registration done: logs straight in with the new account's mobile and password, or leaves the
 * user at the login form when the login needs more than that.
 */
public class UserRegisterSuccessActivity extends AbstractLifecycleActivity<LoginAccountModel> {

    /**
     * These are fields rather than locals because toLoginForm still needs phone after onCreate has
     * returned.
     */
    private String phone;
    private String pwd;

    public static void start(Context context, String phone, String pwd) {
        Intent intent = new Intent(context, UserRegisterSuccessActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_success_activity);
        // getStringExtra gives null when the Activity was opened without start's extras, and that
        // null is passed on to the login as it is.
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvOk = findViewById(R.id.tv_ok);
        tvMessage.setText("注册成功，登录手机号：" + phone);
        tvOk.setText("立即登录");
        tvOk.setOnClickListener(v -> getViewModel().login(new ReqLogin.AccountBuilder()
                .setLoginName(phone).setLoginPassword(pwd).bulder()));
    }

    @LiveDataMatch(tag = "登录成功")
    public void onLoginSuccess(ELogin login) {
        HomeActivity.startLogin(this);
        finish();
    }

    /**
     * A new-device check, or any refusal, is finished on the login form.
     */
    @LiveDataMatch(tag = "新设备认证")
    public void onSendAuthenticationCodeSuccess(ELogin login) {
        toLoginForm();
    }

    @LiveDataMatch
    public void loginError(String msg) {
        showToast(msg);
        toLoginForm();
    }

    @LiveDataMatch
    public void loginNoAccountError(String msg) {
        // This case is handled exactly like loginError: a toast, then the login form.
        loginError(msg);
    }

    /**
     * Finishing here keeps this screen off the back stack, so going back from the login form does
     * not return to it.
     */
    private void toLoginForm() {
        UserLoginAccountActivity.start(this, phone);
        finish();
    }
}
