/*
 * Phone-code verification step of changing the security password. The logged-in user's mobile
 * number is shown masked. A VerificationCodeUtil drives the send-code countdown views, and each
 * code request first passes through an image-code dialog before the view model sends it. On
 * submit, the entered code is checked with the server, and only the "验证码验证成功" callback moves on to
 * UserEditSafePasswordTwoctivity, carrying the checked code and its type.
 */
package com.zalravo.user.setting.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.utils.UtilSoftKeyboard;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.user.setting.model.UserPasswordModel;
import com.obnovan.minials.R;

import io.reactivex.disposables.Disposable;

//短信界面

public class UserEditSafePasswordctivity extends AbstractLifecycleActivity<UserPasswordModel> implements TextWatcher {


    private TextView tvPhone;
    private EditTextCloseView etPwd;
    private Button btLogin;
    private RxTimeCountView tvTime;
    String phone;
    private LinearLayout lyVoice;
    private RxTimeCountView tvVoiceTime;
    public static void startUI(Context context) {
        Intent intent = new Intent(context, UserEditSafePasswordctivity.class);
        context.startActivity(intent);
    }

    VerificationCodeUtil util;
    /**
     * Code captured at submit time, so onCheckSuccess forwards exactly the value that was sent for
     * checking, even if the field changes afterwards.
     */
    String checkedCode;
    /**
     * Starts as "1" and is replaced by the type of each code the user requests. The same value
     * goes into the check request and on to the next screen.
     */
    String verifyCodeType="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set_safe_edit_password_one_activity);
        UtilStatus.initStatus(this, -1);
        initView();

    }

    private void initView() {
        tvPhone = findViewById(R.id.tvPhone);
        etPwd = findViewById(R.id.etPwd);
        tvTime = findViewById(com.zalravo.comm.R.id.tvTime);
        lyVoice = findViewById(com.zalravo.comm.R.id.lyVoice);
        tvVoiceTime = findViewById(com.zalravo.comm.R.id.tvVoiceTime);
        btLogin = findViewById(R.id.btLogin);
        etPwd.addTextChangedListener(this);

        //获取登录信息
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            // The masked text keeps the first three characters and everything from index 7 on, so
            // "13812345678" is shown as "138****5678".
            phone = eLogin.getMobile();
            // 隐藏手机号第4到7位
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
        // The util owns the countdown views passed to build(). Its callback supplies the phone
        // number, reports messages as dialog toasts, and hands each send request to this screen
        // instead of sending it directly.
        util = new VerificationCodeUtil("2",new VerificationCodeUtil.IOnCallback(){

            @Override
            public String getPhone() {
                return phone;
            }

            @Override
            public void onClickCode(ReqSendCode req) {
                // Recorded before the image-code step, so a later check uses the type of the most
                // recently requested code.
                verifyCodeType=req.getType();
                getViewModel().showImageVerifyCode(req);
            }

            @Override
            public void showToast(CharSequence s) {
                showDialogToast(s);
            }
        }).build(tvTime,tvVoiceTime,lyVoice);

        final Disposable disposable = UtilRxView.clicks(btLogin, 1000L, new IResultSuccess<Object>() {

            @Override
            public void onSuccess(Object o) throws Exception {
                UtilSoftKeyboard.hide(btLogin);
                String code = etPwd.getText().toString();
                // Only a minimum length is enforced here: 5 characters stop with a dialog, while 6
                // or more go on to the server check.
                if (code.length() < 6) {
                    showDialogToast("请输入6位验证码");
                    return;
                }

                ReqCheckCode reqCheckCode = new ReqCheckCode();
                reqCheckCode.setVerifyCodeType(verifyCodeType);
                reqCheckCode.setVerifyCode(code);
                reqCheckCode.setMobile(phone);
                reqCheckCode.setModuleType("2");
                // Stored just before the asynchronous check, because the success callback has no
                // access to the request.
                checkedCode = code;
                getViewModel().checkVerifyCode(reqCheckCode);
            }
        });
        putDisposable(disposable);
    }

    @LiveDataMatch(tag = "发送验证码成功")
    public void onSendCodeSuccess(boolean b,String vt) {
        // Returns the send result and type to the util, which manages the countdown views built
        // above.
        util.onSendCodeResult(b,vt);
    }

    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        // The request object from onClickCode is completed with the image code inside the dialog
        // callback. The code is therefore only sent after the user fills in the image code.
        new ImageCodeDialog(this, phone, ((dialog, code) -> {
            req.setImageCode(code);
            getViewModel().sendVerifyCode(req);
        })).show();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled whenever any text is present; the six-character rule is applied on click
        // instead.
        btLogin.setEnabled(!TextUtils.isEmpty(s.toString()));
    }


    /**  验证成功*/
    @LiveDataMatch(tag = "验证码验证成功")
    public void onCheckSuccess() {
        // Passes the checked code and its type on to the password entry step. Finishing here means
        // going back from that step does not return to this screen.
        UserEditSafePasswordTwoctivity.start(UserEditSafePasswordctivity.this,checkedCode, verifyCodeType);
        finish();

    }

}
