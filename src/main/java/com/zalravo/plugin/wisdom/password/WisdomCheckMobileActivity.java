/*
 * Screen that verifies the logged-in user's mobile number with a code before a password step. The
 * code helper drives the send buttons, and a send goes through an image-code dialog whose result
 * triggers the send. The view model reports back through methods matched by key name. A checked
 * code's token opens the set-password or forgot-password screen, chosen by the "type" extra, and a
 * bus event can close the screen.
 */
package com.zalravo.plugin.wisdom.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayout;
import com.zalravo.plugin.wisdom.modle.password.WisdomSendMessageModle;
import com.zalravo.plugin.wisdom.postdata.RxCloseMessage;
import com.zalravo.plugin.wisdom.req.ReqCheckCodeWisdom;
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;
import com.zalravo.plugin.wisdom.rsp.home.RspMessageToken;
import com.zalravo.plugin.wisdom.util.WisdomUtils;
import com.zalravo.plugin.wisdom.util.WisdomVerificationCodeUtil;

public class WisdomCheckMobileActivity extends AbstractLifecycleActivity<WisdomSendMessageModle> implements WisdomHomeBottomLayout.OnClickCustomerServiceListener, TextWatcher {

    private String type;
    private String mobile;
    private AppToolber appToolber;
    private WisdomHomeBottomLayout wisdomHomeBottomLy;
    private TextView tvPhone;
    private LinearLayout llInputMobile;
    private EditTextCloseView etCode;
    private RxTimeCountView tvSendCode;
    private LinearLayout ly2;
    private TextView textView;
    private RxTimeCountView tvVoiceTime;
    private LinearLayout lyVoice;
    private TextView tvCommit;
    private WisdomVerificationCodeUtil codeUtil;

    /**
     * The type string decides which screen follows a successful check: "1" opens the set-password
     * screen, "2" the forgot-password screen, and any other value opens nothing.
     */
    public static void startContentUI(Context context, String type) {
        Intent intent = new Intent(context, WisdomCheckMobileActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_check_mobile_activity);
        type = getIntent().getStringExtra("type");
        // Without a login the mobile stays null, and that null is what the masking call, the code
        // helper and the requests receive.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            mobile = login.getMobile();
        }
        initView();
        initListener();
        tvPhone.setText(WisdomUtils.INSTANCE.hidePartMobile(mobile));
    }

    private void initListener() {
        wisdomHomeBottomLy.setOnClickCustomerServiceListener(this);
    }

    private void initView() {

        appToolber = findViewById(R.id.appToolber);
        wisdomHomeBottomLy = findViewById(R.id.wisdom_home_bottom_ly);
        wisdomHomeBottomLy.setIvCustomerServiceBackgroud(R.drawable.wisdom_home_contact_blue_costomer_service);
        wisdomHomeBottomLy.setIvSafeguardBackgroud(R.drawable.wisdom_home_gray_safeguard);
        wisdomHomeBottomLy.setTvTitle1TextColor(R.color.color_999999);
        wisdomHomeBottomLy.setTvTitle2TextColor(R.color.color_999999);

        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llInputMobile = (LinearLayout) findViewById(R.id.ll_input_mobile);
        etCode = (EditTextCloseView) findViewById(R.id.etCode);
        tvSendCode = (RxTimeCountView) findViewById(R.id.tvSendCode);
        ly2 = (LinearLayout) findViewById(R.id.ly2);
        textView = (TextView) findViewById(R.id.textView);
        tvVoiceTime = (RxTimeCountView) findViewById(R.id.tvVoiceTime);
        lyVoice = (LinearLayout) findViewById(R.id.lyVoice);


        // Each edit of the code field re-runs afterTextChanged, which enables or disables the
        // commit button.
        etCode.addTextChangedListener(this);

        // The "10" module type given here matches the one set on the send and check requests
        // below.
        codeUtil = new WisdomVerificationCodeUtil("10", new WisdomVerificationCodeUtil.IOnCallback() {

            @Override
            public String getPhone() {
                return mobile;
            }

            @Override
            public void onClickCode(ReqSendCodeWisdom req) {
                // Remembers which kind of code was last requested so the check request sends the
                // same type.
                verifyCodeType = req.getType();
                getViewModel().showImageVerifyCode(req);
            }

            @Override
            public void showToast(CharSequence message) {
                WisdomCheckMobileActivity.this.showToast(String.valueOf(message));
            }
        }).build(tvSendCode, tvVoiceTime, lyVoice);

        tvCommit = findViewById(R.id.tv_commit);
        // The check reads the code field, trimmed of spaces, and the last requested code type at
        // tap time.
        UtilRxView.clicks(tvCommit, 1000L, o -> {
            ReqCheckCodeWisdom req = new ReqCheckCodeWisdom();
            req.setMobile(mobile);
            req.setModuleType("10");
            req.setVerifyCode(etCode.getText().toString().trim());
            req.setVerifyCodeType(verifyCodeType);
            getViewModel().checkVerifyCode(req);
        });

    }
    /**
     * Defaults to "1" until a code is requested; the field initializer runs at construction,
     * before onCreate, even though the declaration sits below initView.
     */
    private String verifyCodeType = "1";

    /**
     * The parameter type shadows the screen's type field and carries the code type from the send
     * request, not the intent extra.
     */
    @LiveDataMatch()
    public void onShowImageVerifyCode(String type) {
        new ImageCodeDialog(this, mobile, (dialog, code) -> {
            ReqSendCodeWisdom req = new ReqSendCodeWisdom();
            req.setMobile(mobile);
            req.setImageCode(code);
            req.setType(type);
            req.setModuleType("10");
            // Builds the send request with the image code typed in the dialog and the code type
            // received here.
            getViewModel().sendVerifyCode(req);
        }).show();
    }

    @LiveDataMatch()
    public void onSendCode(boolean success, String msg) {
        // Passes the send result back to the code helper that was built with the countdown views.
        codeUtil.onSendCodeResult(success, msg);
    }

    @RxBusEvent(from = "密码管理页面")
    public void onRxPwdSuccess(RxCloseMessage data) {
        // Only a message flagged for closing ends this screen.
        if (data.isClose()) {
            finish();
        }
    }

    @LiveDataMatch()
    public void onCheckSuccess(RspMessageToken rspMessageToken) {
        String token = rspMessageToken.getToken();
        // Uses the intent's type, not a code type; for example, type "2" with token t starts the
        // forgot-password screen with t.
        if (TextUtils.equals("1", type)) {
            WisdomSetPwdActivity.startContentUI(this, token);
        } else if (TextUtils.equals("2", type)) {
            WisdomForgetPwdActivity.startContentUI(this, token);
        }
    }

    @Override
    public void onClickCustomerServiceListener() {
        AMainServer pluginServer = AMainServer.getPluginServer();
        // With no plugin server the tap does nothing.
        if (pluginServer != null) {
            pluginServer.showLineServerPhone(this);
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
        // Both the masked phone text and the typed code must be non-empty; an empty phone field
        // keeps the button disabled even after a code is typed.
        boolean noData = TextUtils.isEmpty(tvPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString());
        tvCommit.setEnabled(!noData);
    }
}
