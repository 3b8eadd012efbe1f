/*
 * Runs the first step of password recovery, where the user enters a phone number and a
 * verification code and the code is checked before the second step opens. One TextWatcher serves
 * both fields. afterTextChanged enables the code helper once the phone has at least 11 characters,
 * and enables the next button while both fields are non-empty. Code requests go through
 * VerificationCodeUtil to the ForgetModel view model. The view model answers through the
 * @LiveDataMatch methods in this order: an image-code dialog, then the send result, then a check
 * success that opens UserForgetTwoActivity with the mobile, code and type saved at submit time.
 */
package com.zalravo.user.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilSoftKeyboard;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.user.login.model.ForgetModel;
import com.obnovan.minials.R;

import io.reactivex.disposables.Disposable;

/**
 * Acts as its own toolbar click listener and as the TextWatcher for both inputs, so
 * afterTextChanged must tell the fields apart by comparing Editable references.
 */
public class UserForgetActivity extends AbstractLifecycleActivity<ForgetModel>
        implements View.OnClickListener, TextWatcher {
    private EditTextCloseView etPhone;
    private EditTextCloseView etCode;
    private RxTimeCountView tvTime;
    private RxTimeCountView tvVoiceTime;
    private LinearLayout llVoice;
    private Button btNext;
    private AppToolber mAppToolber;
    /**
     * Id of the logged-in user, read once in onCreate; it stays null when there is no login and is
     * passed as-is to every UmsAgent event.
     */
    private String userId;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserForgetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_forget_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initView();
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            userId = eLogin.getUserId();
        }
    }

    private VerificationCodeUtil util;
    /**
     * Starts as "1" and is overwritten by the type of each code request, so the check request and
     * the next screen use the type of the most recently requested code.
     */
    private String codeType = "1";

    /**
     * Snapshot of the phone and code taken when the check is submitted; onCheckSuccess forwards
     * these rather than re-reading fields the user may have edited while the check was pending.
     */
    private String checkedMobile;
    private String checkedCode;

    private void initView() {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(com.zalravo.comm.R.id.etCode);
        tvTime = findViewById(com.zalravo.comm.R.id.tvTime);
        tvVoiceTime = findViewById(com.zalravo.comm.R.id.tvVoiceTime);
        llVoice = findViewById(R.id.llVoice);
        btNext = findViewById(R.id.btNext);
        mAppToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);

        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);

        // The callback supplies the current phone text, routes each code request into the
        // image-code step and shows the helper's messages as dialog toasts; build attaches the
        // helper to the two countdown views and the voice row.
        util = new VerificationCodeUtil("3", new VerificationCodeUtil.IOnCallback() {
            @Override
            public String getPhone() {
                return etPhone.getText().toString();
            }

            @Override
            public void onClickCode(ReqSendCode req) {
                codeType = req.getType();
                // No code is sent here: the view model first asks for an image code, which comes
                // back through onShowImageVerifyCode.
                getViewModel().showImageVerifyCode(req);
                UmsAgent.onEvent(UserForgetActivity.this, "FindPassword&GetCode", userId);
            }

            @Override
            public void showToast(CharSequence toast) {
                showDialogToast(toast);
            }
        }).build(tvTime, tvVoiceTime, llVoice);

        mAppToolber.setLeftOnClickListener(this);

        // The click subscription uses a 1000 ms argument and is handed to putDisposable so the
        // base activity holds and releases it.
        Disposable subscribe = UtilRxView.clicks(btNext, 1000L, new IResultSuccess<Object>() {
            @Override
            public void onSuccess(Object o) throws Exception {
                UtilSoftKeyboard.hide(btNext);
                String code = etCode.getText().toString();
                // Only the length is checked on the device: fewer than 6 characters stops here,
                // while 6 or more go to the view model for checking.
                if (code.length() < 6) {
                    showDialogToast("请输入6位验证码");
                    return;
                }
                ReqCheckCode reqCheckCode = new ReqCheckCode();
                reqCheckCode.setVerifyCodeType(codeType);
                reqCheckCode.setVerifyCode(code);
                reqCheckCode.setMobile(etPhone.getText().toString());
                reqCheckCode.setModuleType("3");
                checkedMobile = etPhone.getText().toString();
                checkedCode = code;
                getViewModel().checkVerifyCode(reqCheckCode);
                UmsAgent.onEvent(UserForgetActivity.this, "FindPassword&comfirm", userId);
            }
        });
        putDisposable(subscribe);
    }

    public void onClickPhone(View v) {
        PhoneUtil.callPhone(this, "0000-12345678");
        UmsAgent.onEvent(this, "FindPassword&service", userId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the screen directly: the key is consumed and only the dialog's OK
        // button finishes the activity; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定放弃找回密码？");
            dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UserForgetActivity.this.finish();
                }
            });
            showDialog(dialogBuilder);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Same confirm-before-leaving dialog as the back key, but this path also records an
        // analytics event before the user answers.
        if (v == mAppToolber.getTvLeft()) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定放弃找回密码？");
            dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UserForgetActivity.this.finish();
                }
            });
            showDialog(dialogBuilder);
            UmsAgent.onEvent(this, "FindPassword&back", userId);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With 11 or more characters, for example a full 11-digit number, focus moves to the code
        // field with the cursor at its end and the code helper is enabled; shorter or empty input
        // disables it.
        if (s == etPhone.getText()) {
            String phone = s.toString();
            if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
                String text = etCode.getText().toString();
                etCode.requestFocus();
                int length = TextUtils.isEmpty(text) ? 0 : text.length();
                etCode.setSelection(length);
                util.setAbled(true);
            } else {
                util.setAbled(false);
            }
        }
        // Runs for edits in either field: the next button needs at least one character in each, so
        // the 6-character rule is enforced only on click.
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            btNext.setEnabled(true);
        } else {
            btNext.setEnabled(false);
        }
    }


    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        String phone = etPhone.getText().toString();
        // Once the user enters the image code, the dialog copies it into the pending request and
        // asks the view model to send the verification code.
        new ImageCodeDialog(this, phone, (dialog, code) -> {
            req.setImageCode(code);
            getViewModel().sendVerifyCode(req);
        }).show();
    }


    @LiveDataMatch(tag = "验证码验证成功")
    public void onCheckSuccess() {
        // finish removes this step, so pressing back in step two does not return here.
        UserForgetTwoActivity.startUI(this, checkedMobile, checkedCode, codeType);
        finish();
    }

    @LiveDataMatch(tag = "发送验证码结果")
    public void onSendCode(boolean success, String message) {
        // Hands the view model's send outcome and message to VerificationCodeUtil, which decides
        // what the screen shows.
        util.onSendCodeResult(success, message);
    }

    @LiveDataMatch()
    public void onPhoneSuccess(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
