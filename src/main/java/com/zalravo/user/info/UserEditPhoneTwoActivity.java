/*
 * Second step of changing the phone number. It takes the new number and its code, and submits them
 * together with the old number's proof passed in through start. VerificationCodeUtil drives the
 * send-code and voice-code views. Its callback records the chosen code type, sets platform type
 * "0" and sends the request through showImageVerifyCode; the resulting ImageCodeDialog sends it
 * with the image code. onSendCode passes the send result back to VerificationCodeUtil. The next
 * button validates input and calls saveNewPhone, and the tagged success callback shows a dialog
 * that can't be cancelled and whose OK closes the screen.
 */
package com.zalravo.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.user.info.model.UserEditPhoneModel;
import com.obnovan.minials.R;

public class UserEditPhoneTwoActivity extends AbstractLifecycleActivity<UserEditPhoneModel> implements View.OnClickListener , TextWatcher {

    /**
     * The extras carry the first step's checked phone, code, type and module, and onCreate reads
     * them back under the same keys.
     */
    public static void start(Context context, String oldMobile, String oldVerifyCode, String oldVerifyCodeType, String oldModuleType) {
        Intent intent = new Intent(context, UserEditPhoneTwoActivity.class);
        intent.putExtra("oldMobile", oldMobile);
        intent.putExtra("oldVerifyCode", oldVerifyCode);
        intent.putExtra("oldVerifyCodeType", oldVerifyCodeType);
        intent.putExtra("oldModuleType", oldModuleType);
        context.startActivity(intent);
    }

    private EditTextCloseView etPhone;
    private EditTextCloseView etCode;
    private RxTimeCountView tvSendCode;
    private Button btMext;
    private String oldMobile;
    private String oldVerifyCode;
    private String oldVerifyCodeType;
    private String oldModuleType;

    private LinearLayout lyVoice;
    private RxTimeCountView tvVoiceTime;
    private VerificationCodeUtil codeUtil;

    /**
     * Type of the last requested code, "1" until onClickCode reports another. onClick sends it as
     * the verify-code type when checking the new number.
     */
    private String codeType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_phone_two_activity);
        UtilStatus.initStatus(this, -1);
        oldMobile = getIntent().getStringExtra("oldMobile");
        oldVerifyCode = getIntent().getStringExtra("oldVerifyCode");
        oldVerifyCodeType = getIntent().getStringExtra("oldVerifyCodeType");
        oldModuleType = getIntent().getStringExtra("oldModuleType");

        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(com.zalravo.comm.R.id.etCode);
        tvSendCode = findViewById(com.example.liblease.R.id.tvSendCode);
        lyVoice = findViewById(com.zalravo.comm.R.id.lyVoice);
        tvVoiceTime = findViewById(com.zalravo.comm.R.id.tvVoiceTime);
        btMext = findViewById(R.id.btMext);

        btMext.setOnClickListener(this);
        UtilRxView.clicks(btMext, 1000L);


        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        // Module "4" matches the module used for the old number in the first step.
        codeUtil = new VerificationCodeUtil("4", new VerificationCodeUtil.IOnCallback() {
            @Override
            public String getPhone() {
                // The phone is read when the code button is pressed, so the code goes to whatever
                // number is typed at that moment.
                return etPhone.getText().toString();
            }

            @Override
            public void onClickCode(ReqSendCode reqSendCode) {
                // Recording the type here lets onClick check the code with the same type
                // VerificationCodeUtil requested it with.
                codeType = reqSendCode.getType();
                reqSendCode.setPlateFormType("0");
                getViewModel().showImageVerifyCode(reqSendCode);
            }

            @Override
            public void showToast(CharSequence msg) {
                showDialogToast(msg);
            }
        }).build(tvSendCode, tvVoiceTime, lyVoice);

        findViewById(com.example.liblease.R.id.iv_server_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.callPhone(UserEditPhoneTwoActivity.this, "0100-55500000");
            }
        });
    }

    @LiveDataMatch
    public void onSendCode(boolean isSuccess, String codeType) {
        codeUtil.onSendCodeResult(isSuccess, codeType);
    }

    @LiveDataMatch
    public void onShowImageVerifyCode(final ReqSendCode req) {
        // The dialog gets the number currently typed, which may differ from the one used when the
        // code was requested.
        String phone = etPhone.getText().toString();
        new ImageCodeDialog(this, phone, new ImageCodeDialog.CodeCallback() {
            @Override
            public void onClickCode(ImageCodeDialog dialog, String code) {
                req.setImageCode(code);
                getViewModel().sendVerifyCode(req);
            }
        }).show();
    }

    @LiveDataMatch(tag = "修改手机号码成功")
    public void onEditSuccess() {
        DialogBuilder builder = new DialogBuilder();
        builder.setMessage("修改手机号码成功");
        // With no cancel button and no cancelling, OK is the only way out of the dialog, and it
        // finishes the screen.
        builder.setHideCancel(true);
        builder.setCancelable(false);
        builder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        showDialog(builder

        );
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: phone present, code present, code at least six characters. The
        // first failure shows a toast and stops.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showDialogToast("请输入手机号");
            return;
        }


        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showDialogToast("请输入验证码");
            return;
        }
        if (code.length() < 6) {
            showDialogToast("请输入正确的验证码");
            return;
        }
        ReqCheckCode reqCheckCode = new ReqCheckCode();
        reqCheckCode.setMobile(phone);
        reqCheckCode.setVerifyCode(code);
        reqCheckCode.setVerifyCodeType(codeType);
        reqCheckCode.setModuleType("4");

        // The old number's proof and the new number's check go in a single call, so the view model
        // gets both at once.
        getViewModel().saveNewPhone(
                oldMobile,
                oldVerifyCode,
                oldVerifyCodeType,
                oldModuleType,
                phone,
                reqCheckCode);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so each edit re-checks both. btMext is enabled only when
        // neither field is empty.
        boolean aBoolean = TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString());
        btMext.setEnabled(!aBoolean);
    }
}
