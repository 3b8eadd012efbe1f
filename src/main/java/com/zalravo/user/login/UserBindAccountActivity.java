/*
 * Links the openId passed in to a phone number by logging in with an SMS code. A mobile passed in
 * is prefilled and locked. Tapping the code button first asks the view model for the open-id login
 * status, and onWxLoginStatus then offers registration, shows a message, or reports a successful
 * send to VerificationCodeUtil. btNext checks the agreement tick and the code length, then sends a
 * code login. Results come back through the @LiveDataMatch methods, matched by their exact tag
 * strings.
 */
package com.zalravo.user.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilSoftKeyboard;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.home.HomeActivity;
import com.zalravo.user.login.entity.WxLoginStatus;
import com.zalravo.user.login.model.BindAccountModel;
import com.zalravo.user.login.model.ReqLogin;
import com.zalravo.user.login.req.ReqWxLoginStatus;
import com.zalravo.user.register.UserRegisterSelectActivity;
import com.zalravo.user.setting.UserEditPasswordctivity;
import com.obnovan.minials.R;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class UserBindAccountActivity extends AbstractLifecycleActivity<BindAccountModel> implements TextWatcher {

    /**
     * mobile may be null. onCreate reads both extras back under these same keys.
     */
    public static void start(Context context, String openId, String mobile) {
        Intent intent = new Intent(context, UserBindAccountActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    private AgreementView agreementView;
    private EditText etPhone;
    private Button btNext;

    private EditText etCode;
    private RxTimeCountView tvTime;

    private LinearLayout lyVoice;
    private RxTimeCountView tvVoiceTime;
    private VerificationCodeUtil util;
    private String openId;

    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_bind_account_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        agreementView = findViewById(R.id.agreementView);
        // Fills the agreement row from getAgreementList before any listener is set.
        agreementView.newData(getAgreementList());

        etPhone = findViewById(R.id.etPhone);
        btNext = findViewById(R.id.btNext);

        // These ids are taken from com.zalravo.comm resources, not from this module's R.
        etCode = findViewById(com.zalravo.comm.R.id.etCode);
        tvTime = findViewById(com.zalravo.comm.R.id.tvTime);
        lyVoice = findViewById(com.zalravo.comm.R.id.lyVoice);
        tvVoiceTime = findViewById(com.zalravo.comm.R.id.tvVoiceTime);
        // Both fields share this activity as their watcher, and afterTextChanged tells them apart.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        // This must run before the prefill below, because etPhone.setText fires afterTextChanged,
        // which calls util.setAbled, so util must already exist.
        setListener();
        openId = getIntent().getStringExtra("openId");
        mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            etPhone.setText(mobile);
            // Disabled so the number that came with the Intent cannot be changed.
            etPhone.setEnabled(false);
        }

        findViewById(com.example.liblease.R.id.tv_phone).setOnClickListener(v -> {
            PhoneUtil.callPhone(UserBindAccountActivity.this, "0000-00000000");
        });
        findViewById(com.example.liblease.R.id.tv_wt).setOnClickListener(v -> {
            // The current time in the query string makes the URL differ on each click.
            X5WebActivity.start(UserBindAccountActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/registerHelp"), "使用帮助");
        });
    }

    /**
     * Each key is the hashCode of a string, so two equal key strings would collide and the later
     * put would replace the earlier one. Titles show in ascending key order.
     */
    private SparseArray<AgreementView.AgreementTxt> getAgreementList() {
        SparseArray<AgreementView.AgreementTxt> agreementTxtSparseArray = new SparseArray<>();
        agreementTxtSparseArray.put(
                ("驼乡智运平台服务协议").hashCode(),
                new AgreementView.AgreementTxt("示例平台服务协议", HttpURLConfig.getWebUrl("/form_h5/documents/zczyService.html"))

        );
        agreementTxtSparseArray.put(
                ("用户授权协议").hashCode(),
                new AgreementView.AgreementTxt("用户授权协议", HttpURLConfig.getWebUrl("/form_h5/documents/authorize.html"))
        );
        return agreementTxtSparseArray;
    }

    /*********************控件点击************************/
    private void setListener() {
        // onClickCode ignores the req it is given and sends a login-status request instead.
        // getPhone returns the untrimmed text, while that request uses the trimmed number.
        util = new VerificationCodeUtil("1", new VerificationCodeUtil.IOnCallback() {
            @Override
            public String getPhone() {
                return etPhone.getText().toString();
            }

            @Override
            public void onClickCode(ReqSendCode req) {
                ReqWxLoginStatus wxLoginStatus = new ReqWxLoginStatus(openId, etPhone.getText().toString().trim());
                getViewModel().getWxLoginStatus(wxLoginStatus);
            }

            @Override
            public void showToast(CharSequence toast) {
                showDialogToast(toast);
            }
        }).build(tvTime, tvVoiceTime, lyVoice);
        // throttleFirst lets through only the first tap in each one-second window. The Disposable
        // is handed to putDisposable below.
        Disposable cilck = RxView.clicks(btNext).throttleFirst(1, TimeUnit.SECONDS).subscribe((Object obj) -> {
            // Consent is checked before anything else. Without it, a toast is shown and the
            // agreement row shakes.
            if (!agreementView.getCheckBox().isChecked()) {
                showToast("请先勾选同意后再点击完成");
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.user_shake);
                agreementView.startAnimation(shake);
                return;
            }
            String account = etPhone.getText().toString();
            String pwd = etCode.getText().toString();
            // Only codes shorter than 6 characters are rejected, so "12345" stops here while a
            // longer entry is sent as typed.
            if (pwd.length() < 6) {
                showDialogToast("请输入6位验证码");
                return;
            }
            // The keyboard is hidden before the login request is made.
            UtilSoftKeyboard.hide(etPhone);

            ReqLogin.CodeBuilder codeBuilder = new ReqLogin.CodeBuilder();
            codeBuilder.setLoginName(account);
            codeBuilder.setLoginCode(pwd);
            codeBuilder.setLoginWx("1");
            codeBuilder.setCodeType(true);
            getViewModel().login(codeBuilder.bulder());
        });
        putDisposable(cilck);

    }


    /**
     * Code "0" offers registration with the trimmed phone number. Codes "2" and "3" show the
     * server message. Code "1" reports a successful send to util. Any other code, including null,
     * is ignored.
     */
    @LiveDataMatch(tag = "微信授权成功")
    public void onWxLoginStatus(WxLoginStatus status) {
        String code = status.getCode();
        if (TextUtils.equals(code, "0")) {//没有注册过的手机号
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle("提示");
            builder.setCancelText("取消");
            builder.setOKText("去注册");
            builder.setMessage(status.getResultMsg());
            builder.setOkListener((dialog, which) -> {
                UserRegisterSelectActivity.start(this, etPhone.getText().toString().trim());
                dialog.dismiss();
            });
            showDialog(builder);
        } else if (TextUtils.equals(code, "2") || TextUtils.equals(code, "3")) {
            showToast(status.getResultMsg());
        } else if (TextUtils.equals(code, "1")) {
            util.onSendCodeResult(true, "1");
        }
    }

    /**************************************
     * 发送短信
     *************************************/
    @LiveDataMatch(tag = "发送验证码结果")
    public void onSendCodeRelust(boolean result, String phoneType) {
        // Passes the send result to util unchanged.
        util.onSendCodeResult(result, phoneType);
    }

    /**
     * Tags must match exactly as written, including the leading space in this one. This handler
     * only closes the screen.
     */
    @LiveDataMatch(tag = " 验证验证码")
    public void onCheckVerifyCodeSuccess() {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        finish();
    }

    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        String phone = etPhone.getText().toString();
        ImageCodeDialog codeDialog = new ImageCodeDialog(this, phone, new ImageCodeDialog.CodeCallback() {
            @Override
            public void onClickCode(ImageCodeDialog dialog, String code) {
                req.setImageCode(code);
                getViewModel().sendVerifyCode(req);
            }
        });
        codeDialog.show();
    }

    /********************输入监听****************************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Editable identity tells the two fields apart. Once the phone has 11 or more characters,
     * focus moves to the code field with the cursor at the end of any code already typed, and
     * sending is enabled. Fewer characters disable it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s == etPhone.getText()) {
            String phone = s.toString();
            if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
                String code = etCode.getText().toString();
                etCode.requestFocus();
                etCode.setSelection(TextUtils.isEmpty(code) ? 0 : code.length());
                util.setAbled(true);
            } else {
                util.setAbled(false);
            }
        }
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        // btNext needs both fields non-empty. The 6-character check happens only on click.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            btNext.setEnabled(false);
        } else {
            btNext.setEnabled(true);
        }


    }

    /*******************监听登录成功事件****************************/
    @LiveDataMatch(tag = "登录成功 or 新设备认证提示")
    public void onLoginSuccess(ELogin eLogin) {
        // When a mobile was passed in, success is broadcast as an event. Otherwise, a
        // change-password flag of "1" opens the password screen, and any other value goes home.
        // The activity finishes in every case.
        if (!TextUtils.isEmpty(mobile)) {
            RxBusEventManager.postEvent("绑定微信成功");
        } else {
            if (TextUtils.equals("1", eLogin.getWheterChangePassword())) {
                UserEditPasswordctivity.startUI(this);
            } else {
                HomeActivity.start(this);
            }
        }
        finish();
    }
}
