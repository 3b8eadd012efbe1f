/*
 * First step of a password change for the logged-in user. It shows the user's mobile number with
 * the middle digits masked and lets the user request a verification code through
 * VerificationCodeUtil. Each send request first goes through an image-code dialog. When the user
 * submits the typed code, the view model checks it; on success the next screen receives the same
 * code and the type it was sent under. The fields phone, verifyCodeType and checkedCode carry
 * state between the send request, the check and the hand-off.
 */
package com.zalravo.user.setting;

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

public class UserEditPasswordctivity extends AbstractLifecycleActivity<UserPasswordModel> implements TextWatcher {

    public static void startUI(Context context) {
        Intent intent = new Intent(context, UserEditPasswordctivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private TextView tvPhone;

    private EditTextCloseView etPwd;

    private RxTimeCountView tvTime;
    private LinearLayout lyVoice;
    private RxTimeCountView tvVoiceTime;

    private Button btLogin;

    String phone;
    String checkedCode;
    VerificationCodeUtil util;
    /**
     * Replaced by the type of each send request in onClickCode; this default is used only if the
     * user checks a code without requesting one on this screen.
     */
    String verifyCodeType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_password_one_activity);
        UtilStatus.initStatus(this, -1);

        tvPhone = findViewById(R.id.tvPhone);
        etPwd = findViewById(R.id.etPwd);
        tvTime = findViewById(com.zalravo.comm.R.id.tvTime);
        lyVoice = findViewById(com.zalravo.comm.R.id.lyVoice);
        tvVoiceTime = findViewById(com.zalravo.comm.R.id.tvVoiceTime);
        btLogin = findViewById(R.id.btLogin);

        etPwd.addTextChangedListener(this);

        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            phone = login.getMobile();
            // Keeps characters 0–2 and 7–10 around four asterisks, so an 11-digit number
            // abcdefghijk shows as abc****hijk; the mobile string needs at least 11 characters for
            // these substrings.
            tvPhone.setText(TextUtils.isEmpty(login.getMobile()) ? "" : (login.getMobile().substring(0, 3) + "****" + login.getMobile().substring(7, 11)));
        }

        util = new VerificationCodeUtil("3", new VerificationCodeUtil.IOnCallback() {
            @Override
            public String getPhone() {
                return phone;
            }

            @Override
            public void onClickCode(ReqSendCode req) {
                // The type is recorded before the image-code step, so a later check uses the type
                // of the most recent send request.
                verifyCodeType = req.getType();
                getViewModel().showImageVerifyCode(req);
            }

            @Override
            public void showToast(CharSequence toast) {
                showDialogToast(toast);
            }
        }).build(tvTime, tvVoiceTime, lyVoice);

        // The click is handed to UtilRxView with 1000L, and the returned Disposable goes to
        // putDisposable alongside the activity's other subscriptions.
        Disposable disposable = UtilRxView.clicks(btLogin, 1000L, new IResultSuccess<Object>() {
            @Override
            public void onSuccess(Object o) throws Exception {
                UtilSoftKeyboard.hide(btLogin);
                String code = etPwd.getText().toString();
                // Only codes shorter than 6 characters are rejected here: 5 characters show the
                // toast, while 6 or more go to the check unchanged.
                if (code.length() < 6) {
                    showDialogToast("请输入6位验证码");
                } else {
                    ReqCheckCode reqCheckCode = new ReqCheckCode();
                    reqCheckCode.setVerifyCodeType(verifyCodeType);
                    reqCheckCode.setVerifyCode(code);
                    reqCheckCode.setMobile(phone);
                    reqCheckCode.setModuleType("3");
                    // Stored before the check starts, so onCheckSuccess forwards the submitted
                    // code even if the field is edited later.
                    checkedCode = code;
                    getViewModel().checkVerifyCode(reqCheckCode);
                }
            }
        });
        putDisposable(disposable);

    }

    @LiveDataMatch(tag = "发送验证码成功")
    public void onSendCodeSuccess(boolean success, String type) {
        // The send result and its type go back to util, which was built over the countdown and
        // voice views.
        util.onSendCodeResult(success, type);
    }

    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        // The dialog's callback puts the entered image code on the same request object and only
        // then sends it.
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this, phone, (dialog, code) -> {
            req.setImageCode(code);
            getViewModel().sendVerifyCode(req);
        });
        imageCodeDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text enables the button; the six-character rule is applied only in the
        // click handler.
        btLogin.setEnabled(!TextUtils.isEmpty(s.toString()));
    }

    @LiveDataMatch(tag = "验证码验证成功")
    public void onCheckSuccess(){
        // The code sent to the check is passed on with the type it was checked under.
        // finish() removes this step from the back stack.
        UserEditPasswordTwoctivity.start(this, checkedCode, verifyCodeType);
        finish();
    }

}
