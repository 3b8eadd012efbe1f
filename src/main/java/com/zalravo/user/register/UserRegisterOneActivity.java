/*
 * First registration step: phone number, SMS or voice code, optional invitation code and agreement
 * consent. Asking for a code goes through the model, which raises "onShowImageVerifyCode"; the
 * image code from that dialog is added to the same request before sendVerifyCode. The throttled
 * Next button validates the inputs, saves the phone and code, and calls checkVerifyCode. On
 * success it starts step two with those saved values and finishes. A debounced lookup of the
 * invitation code fills the inviter text and invitationUserId, which Next and step two both read.
 */
package com.zalravo.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilTool;
import com.wbtech.ums.UmsAgent;
import com.zalravo.MainPluginServer;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.home.main.fragment.HelperActivity;
import com.zalravo.user.login.AgreementView;
import com.zalravo.user.model.entity.RspInvitation;
import com.obnovan.minials.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 用户注册一
 */
public class UserRegisterOneActivity extends AbstractLifecycleActivity<UserRegisterModel> implements TextWatcher {

    /**
     * Starts as "1" and is replaced by the type of the last code request. It is sent with the
     * check and passed to step two.
     */
    private String codeType = "1";

    /**
     * Phone and code are saved when the check is sent, so edits made while it is pending do not
     * change what step two receives.
     */
    private String checkedPhone;
    private String checkedCode;
    private AgreementView agreementView;
    private EditText etPhone;
    private EditText etCode;
    private RxTimeCountView tvTime;
    private RxTimeCountView tvVoiceTime;
    private LinearLayout lyVoice;
    private Button btNext;
    private TextView tvInvitation;
    private EditText etInvitationCode;
    private VerificationCodeUtil util;
    private String userType;
    /**
     * Set only by the invitation lookup or cleared by it; it stays null until the first lookup or
     * clear.
     */
    private String invitationUserId;
    /**
     * Empty unless a login exists, so analytics events always get a non-null id.
     */
    private String userId = "";

    public static void start(Context context, String userType, String phone) {
        Intent intent = new Intent(context, UserRegisterOneActivity.class);
        intent.putExtra("userType", userType);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_activity);
        UtilStatus.initStatus(this, -1);
        etPhone = findViewById(R.id.etPhone);
        agreementView = findViewById(R.id.agreementView);
        agreementView.newData(getAgreementList());
        btNext = findViewById(R.id.btNext);
        tvInvitation = findViewById(R.id.tvInvitation);
        etInvitationCode = findViewById(R.id.etInvitationCode);
        etCode = findViewById(com.zalravo.comm.R.id.etCode);
        tvTime = findViewById(com.zalravo.comm.R.id.tvTime);
        lyVoice = findViewById(com.zalravo.comm.R.id.lyVoice);
        tvVoiceTime = findViewById(com.zalravo.comm.R.id.tvVoiceTime);

        // Both fields share one watcher; afterTextChanged tells them apart.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        setListener();


        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            userId = eLogin.getUserId();
        }


        userType = getIntent().getStringExtra("userType");
        String phone = getIntent().getStringExtra("phone");
        // The passed phone is filled in only if it is non-empty and passes UtilTool.isMobile,
        // which also triggers the length check in afterTextChanged.
        if (!TextUtils.isEmpty(phone) && UtilTool.isMobile(phone)) {
            etPhone.setText(phone);
        }
        findViewById(com.example.liblease.R.id.tv_phone).setOnClickListener(v -> {
            PhoneUtil.callPhone(UserRegisterOneActivity.this, "0000-00000000");
        });
        findViewById(com.example.liblease.R.id.tv_wt).setOnClickListener(v -> {
            // The current time is added as "_t", so every opening requests a different URL.
            String url = HttpURLConfig.getWebUrl("form_h5/h5_inner/index.html?_t=" + System.currentTimeMillis() + "#/registerHelp");
            HelperActivity.startShowTitleUI(UserRegisterOneActivity.this, url, "使用帮助");
        });

        AppToolber appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        appToolber.setLeftOnClickListener(view -> {
            showExit();
            UmsAgent.onEvent(UserRegisterOneActivity.this,"register_2&back", userId);
        });
        // Going to login abandons this step, so the screen finishes without the exit confirmation.
        appToolber.setRightOnClickListener(view -> {
            MainPluginServer pluginServer = new MainPluginServer();
            pluginServer.openLogin(UserRegisterOneActivity.this);
            finish();
        });
    }


    /**
     * Entries are keyed by the title's hashCode, so each title has one entry.
     */
    private SparseArray<AgreementView.AgreementTxt> getAgreementList() {
        SparseArray<AgreementView.AgreementTxt> sparseArray = new SparseArray<>();
        sparseArray.put("示例平台服务协议".hashCode(), new AgreementView.AgreementTxt("示例平台服务协议", HttpURLConfig.getWebUrl("/form_h5/documents/zczyService.html")));
        sparseArray.put("用户授权协议".hashCode(), new AgreementView.AgreementTxt("用户授权协议", HttpURLConfig.getWebUrl("/form_h5/documents/authorize.html")));
        return sparseArray;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through the exit confirmation. Other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The screen closes only when the user confirms. Dismissing the dialog any other way leaves
     * registration open.
     */
    private void showExit() {
        DialogBuilder builder = new DialogBuilder();
        builder.setMessage("返回后注册将中断,是否确认返回？");
        builder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        showDialog(builder);
    }


    private void setListener() {
        // The phone is read only when a code is requested, not cached. A request records its code
        // type, marks platform "0", and asks the model to show the image code first.
        util = new VerificationCodeUtil("1", new VerificationCodeUtil.IOnCallback() {

            @Override
            public String getPhone() {
                return etPhone.getText().toString();
            }

            @Override
            public void onClickCode(ReqSendCode req) {
                codeType = req.getType();
                req.setPlateFormType("0");
                getViewModel().showImageVerifyCode(req);
                UmsAgent.onEvent(UserRegisterOneActivity.this, "register_2&GetCode", userId);
            }

            @Override
            public void showToast(CharSequence charSequence) {
                showDialogToast(charSequence);
            }

        }).build(tvTime, tvVoiceTime, lyVoice);
        // throttleFirst ignores taps for one second after a handled tap, so a double tap sends one
        // check.
        Disposable cilck = RxView.clicks(btNext).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Consent is checked before any field, and the agreement view shakes to point
                    // at it.
                    if (!agreementView.getCheckBox().isChecked()) {

                        showToast("请先勾选同意后再点击下一步");
                        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.user_shake);
                        agreementView.startAnimation(shake);

                        return;
                    }
                    //第一步
                    String phone = etPhone.getText().toString();
                    String code = etCode.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        showDialogToast("请输入手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        showDialogToast("请输入验证码");
                        return;
                    }
                    // Codes shorter than six characters are rejected, so "12345" stops here.
                    if (code.length() < 6) {
                        showDialogToast("验证码不足六位");
                        return;
                    }

                    String invitationCode = etInvitationCode.getText().toString();
                    String invitation = tvInvitation.getText().toString();
                    // A typed invitation code with no inviter shown is blocked. This covers
                    // lookups that found no inviter, failed, or are still waiting in the
                    // one-second debounce.
                    if (!TextUtils.isEmpty(invitationCode) && TextUtils.isEmpty(invitation)) {
                        showDialogToast("邀请码不正确，请重新输入！");
                        return;
                    }
                    //验证验证码
                    ReqCheckCode req = new ReqCheckCode();
                    req.setMobile(phone);
                    req.setModuleType("1");
                    req.setVerifyCode(code);
                    req.setVerifyCodeType(codeType);
                    checkedPhone = phone;
                    checkedCode = code;
                    getViewModel().checkVerifyCode(req);
                    UmsAgent.onEvent(UserRegisterOneActivity.this, "register_2&next", userId);
                });
        putDisposable(cilck);

        // Lookups run only after typing pauses for 1000 ms. debounce emits on RxJava's computation
        // scheduler by default, so observeOn moves the work back to the main thread before views
        // are touched.
        Disposable search = RxTextView.textChanges(etInvitationCode).debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        //邀请码
                        if (TextUtils.isEmpty(charSequence) || charSequence.length() < 6) {
                            tvInvitation.setText("");
                            invitationUserId = "";
                        } else {
                            getViewModel().queryInvitation(String.valueOf(charSequence));
                            UmsAgent.onEvent(UserRegisterOneActivity.this, "register_InvitationCode", userId);
                        }
                    }
                });
        putDisposable(search);
    }

    @LiveDataMatch(tag = "发送验证码结果")
    public void onSendCodeRelust(boolean b, String s) {
        // The send result is forwarded to the helper that owns the countdown views.
        util.onSendCodeResult(b, s);
    }

    @LiveDataMatch(tag = " 验证验证码")
    public void onCheckVerifyCodeSuccess() {
        // Uses the saved phone and code, but reads the invitation field as it is now, together
        // with the inviter id from the last lookup.
        String phone = checkedPhone;
        String code = checkedCode;
        String invitationCode = etInvitationCode.getText().toString();
        UserRegisterTwoActivity.start(this, phone, userType, invitationUserId, invitationCode, codeType, code);
        finish();
    }

    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        String phone = etPhone.getText().toString();
        // The image code the user enters is added to the same request the code helper built, and
        // only then is the SMS or voice code sent.
        new ImageCodeDialog(UserRegisterOneActivity.this, phone, new ImageCodeDialog.CodeCallback() {
            @Override
            public void onClickCode(ImageCodeDialog imageCodeDialog, String code) {
                req.setImageCode(code);
                getViewModel().sendVerifyCode(req);
                UmsAgent.onEvent(UserRegisterOneActivity.this, "register_2&comfirm", userId);
            }
        }).show();
    }

    @LiveDataMatch(tag = "查询邀请人成功")
    public void onInvitationInfoSuccess(RspInvitation rspInvitation) {
        // A response with no salesman id clears the inviter, so the Next check treats the typed
        // code as invalid.
        if (!TextUtils.isEmpty(rspInvitation.getSalesmanUserId())) {
            tvInvitation.setText("邀请人手机号码后四位:" + rspInvitation.getSalesmanMobile());
            invitationUserId = rspInvitation.getSalesmanUserId();
        } else {
            tvInvitation.setText("");
            invitationUserId = "";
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
        // Compares by identity with the phone field's Editable to tell which field changed.
        if (s == etPhone.getText()) {
            String phone = s.toString();
            // Eleven or more characters enables code sending and moves focus to the code field,
            // with the cursor after any code already typed.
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
        // Next is enabled whenever both fields have text; the length, consent and invitation rules
        // are checked only on click.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            btNext.setEnabled(true);
        } else {
            btNext.setEnabled(false);
        }
    }
}
