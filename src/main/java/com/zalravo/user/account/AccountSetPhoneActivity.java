/*
 * Runs the first step of changing an account's phone number: the user enters a new number and an
 * SMS verification code, and a successful check opens the password screen. Requesting a code is a
 * chain of calls. The VerificationCodeUtil callback asks the view model to show an image code, and
 * the view model's reply reaches onShowImageVerifyCode. The dialog's answer is then sent with
 * sendVerifyCode, and that result comes back through onSendCodeRelust. Tapping Next sends the
 * typed code to checkVerifyCode. Its success arrives in onCheckVerifyCodeSuccess, which forwards
 * the number, code and last code type to AccountSetPwdActivity.
 */
package com.zalravo.user.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.user.register.UserRegisterModel;
import com.obnovan.minials.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AccountSetPhoneActivity extends AbstractLifecycleActivity<UserRegisterModel> implements TextWatcher {

    private EditText etPhone;
    private Button btNext;
    private EditText etCode;
    private RxTimeCountView tvTime;
    private LinearLayout lyVoice;
    private RxTimeCountView tvVoiceTime;

    private VerificationCodeUtil util;

    private String idCard;
    private String realName;
    private String userId;

    /**
     * Code type put on the check request and forwarded to the password screen. It stays "1" until
     * a send-code result replaces it in onSendCodeRelust.
     */
    private String type = "1";

    /**
     * Set on each Next tap, just before the check request, and read back by the success callback.
     */
    private String checkedMobile;
    private String checkedCode;

    public static void start(Context context, String realName, String idCard, String userId) {
        Intent intent = new Intent(context, AccountSetPhoneActivity.class);
        intent.putExtra("realName", realName);
        intent.putExtra("idCard", idCard);
        intent.putExtra("userId", userId);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setphone_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        etPhone = findViewById(R.id.etPhone);
        btNext = findViewById(R.id.btNext);
        etCode = findViewById(com.zalravo.comm.R.id.etCode);
        tvTime = findViewById(com.zalravo.comm.R.id.tvTime);
        lyVoice = findViewById(com.zalravo.comm.R.id.lyVoice);
        tvVoiceTime = findViewById(com.zalravo.comm.R.id.tvVoiceTime);

        // One watcher serves both fields, so afterTextChanged tells them apart by comparing the
        // Editable it receives with each field's own.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);

        idCard = getIntent().getStringExtra("idCard");
        realName = getIntent().getStringExtra("realName");
        userId = getIntent().getStringExtra("userId");

        setListener();
    }


    private void setListener() {
        // The util reads the phone through getPhone each time it needs it, so it always sees the
        // field's current text rather than a copy taken here.
        util = new VerificationCodeUtil("4", new VerificationCodeUtil.IOnCallback() {
            @Override
            public String getPhone() {
                return etPhone.getText().toString();
            }

            @Override
            public void onClickCode(ReqSendCode req) {
                req.setPlateFormType("0");
                getViewModel().showImageVerifyCode(req);
                UmsAgent.onEvent(AccountSetPhoneActivity.this, "SetNewPhoneNumber&GetCode", userId);
            }

            @Override
            public void showToast(CharSequence text) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setMessage("提示");
                dialogBuilder.setMessage(text);
                dialogBuilder.setHideCancel(true);
                showDialog(dialogBuilder);
            }
        }).build(tvTime, tvVoiceTime, lyVoice);

        // throttleFirst keeps the first tap and drops any tap in the next second, so a double tap
        // sends one check request, not two.
        Disposable cilck = RxView.clicks(btNext).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String mobile = etPhone.getText().toString();
                        String verifyCode = etCode.getText().toString();
                        if (TextUtils.isEmpty(mobile)) {
                            showToast("请输入手机号码");
                            return;
                        }
                        if (TextUtils.isEmpty(verifyCode)) {
                            showToast("请输入验证码");
                            return;
                        }
                        // The Next button is enabled as soon as both fields have any text, so a
                        // short code such as "123" still gets here and is stopped by this length
                        // check.
                        if (verifyCode.length() < 6) {
                            showToast("验证码不足六位");
                            return;
                        }

                        ReqCheckCode reqSendCode = new ReqCheckCode();
                        reqSendCode.setMobile(mobile);
                        reqSendCode.setVerifyCode(verifyCode);
                        reqSendCode.setVerifyCodeType(type);
                        reqSendCode.setModuleType("4");
                        // These are stored before the request goes out so they are in place
                        // whenever the success callback fires.
                        checkedMobile = mobile;
                        checkedCode = verifyCode;

                        getViewModel().checkVerifyCode(reqSendCode);
                        UmsAgent.onEvent(AccountSetPhoneActivity.this, "SetNewPhoneNumber&next", userId);
                    }
                });

        putDisposable(cilck);
    }


    @LiveDataMatch(tag = "验证码验证成功")
    public void onCheckVerifyCodeSuccess() {
        // Uses the values captured when Next was tapped, which are the ones that were checked.
        String mobile = checkedMobile;
        String verifyCode = checkedCode;

        AccountSetPwdActivity.start(this, mobile, idCard, realName, userId, verifyCode, type, "4");
        finish();
    }

    @LiveDataMatch(tag = "发送验证码结果")
    public void onSendCodeRelust(boolean isClick, String type) {
        // The type from the send result replaces the default. Later Next taps send it in the check
        // request, and it is forwarded on success.
        this.type = type;
        util.onSendCodeResult(isClick, type);
    }

    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        String mobile = etPhone.getText().toString();
        new ImageCodeDialog(this, mobile, new ImageCodeDialog.CodeCallback() {
            @Override
            public void onClickCode(ImageCodeDialog dialog, String code) {
                req.setImageCode(code);
                getViewModel().sendVerifyCode(req);
            }
        }).show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only edits to the phone field change the code button. Fewer than 11 characters disables
        // it. Typing the 11th digit enables it and moves focus to the code field with the cursor
        // after any code already typed.
        if (s == etPhone.getText()) {
            String mobile = s.toString();
            if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
                util.setAbled(false);
            } else {
                String verify = etCode.getText().toString();
                etCode.requestFocus();
                etCode.setSelection(TextUtils.isEmpty(verify) ? 0 : verify.length());
                util.setAbled(true);
            }
        }

        // This runs for edits to either field. Next is enabled only while both are non-empty, so
        // clearing either one disables it again.
        String mobile = etPhone.getText().toString();
        String verify = etCode.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verify)) {
            btNext.setEnabled(false);
        } else {
            btNext.setEnabled(true);
        }
    }
}
