/*
 * A login screen that signs in with a phone number and a one-time code, with WeChat sign-in as a
 * second route. afterTextChanged gates the code-request control and the login button as either
 * field changes. A code request goes from the VerificationCodeUtil callback to the view model,
 * then to an image-captcha dialog, then to sendVerifyCode, and the send result comes back through
 * onSendCodeRelust. View-model results arrive at the @LiveDataMatch methods: login success, a
 * new-device SMS dialog, or an error screen. A global layout listener added in initData moves the
 * icon while the keyboard is open, and onDestroy removes it.
 */
package com.zalravo.user.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilSoftKeyboard;
import com.calvidor.lib.utils.UtilTool;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.VerificationCodeUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.home.HomeActivity;
import com.zalravo.user.account.AccountRetrieveActivity;
import com.zalravo.user.login.authenticationdialog.AuthenticationDialog;
import com.zalravo.user.login.entity.WxAuthSession;
import com.zalravo.user.login.model.LoginCodeModel;
import com.zalravo.user.login.model.ReqLogin;
import com.zalravo.user.register.UserRegisterSelectActivity;
import com.zalravo.user.setting.UserEditPasswordctivity;
import com.obnovan.minials.wxapi.RxWXLoginResultData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * One TextWatcher instance (this activity) serves both input fields, so afterTextChanged must tell
 * them apart by comparing Editable identity.
 */
public class UserLoginPhoneActivity extends AbstractLifecycleActivity<LoginCodeModel> implements TextWatcher {

    /**
     * Opens the screen with no prefilled phone, so initData falls back to the name cached under
     * "login_name_phone", if there is one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserLoginPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * The phone is put under the "phone" extra, and initData lets it take precedence over the
     * cached login name.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, UserLoginPhoneActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    private EditText etAccount;
    private EditText etPwd;
    private Button btLogin;
    private RxTimeCountView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obnovan.minials.R.layout.user_login_phone_activity);
        UtilStatus.initStatus(this, -1);
        // initData runs before userId is read, but its click lambdas read userId only when
        // clicked, so they still see the value assigned here; with no stored login it stays "".
        initData();
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
    }

    private AgreementView agreementView;
    private LinearLayout lyVoice;
    private RxTimeCountView tvVoiceTime;
    private ImageView ivIcon;

    private AppToolber appToolber;
    private ImageView ivWeixinLogin;

    /**
     * All views are looked up first because the listeners registered further down capture them.
     */
    public void initData() {
        etAccount = findViewById(com.obnovan.minials.R.id.etAccount);
        agreementView = findViewById(com.obnovan.minials.R.id.agreementView);
        agreementView.newData(getAgreementList());
        etPwd = findViewById(com.obnovan.minials.R.id.etPwd);
        btLogin = findViewById(com.obnovan.minials.R.id.btLogin);
        tvTime = findViewById(com.zalravo.comm.R.id.tvTime);
        lyVoice = findViewById(com.zalravo.comm.R.id.lyVoice);
        tvVoiceTime = findViewById(com.zalravo.comm.R.id.tvVoiceTime);
        ivIcon = findViewById(com.obnovan.minials.R.id.ivIcon);
        appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        ivWeixinLogin = findViewById(com.obnovan.minials.R.id.iv_weixin_login);

        // Switching to account login finishes this screen, while the two retrieve links below
        // leave it on the back stack.
        findViewById(com.obnovan.minials.R.id.tvChangeLogin).setOnClickListener(v -> {
            UserLoginAccountActivity.start(this);
            finish();
        });
        findViewById(com.obnovan.minials.R.id.tvChangeText).setOnClickListener(v -> {
            AccountRetrieveActivity.start(this);
            UmsAgent.onEvent(this, "login_1&ChangeNumber", userId);
        });

        findViewById(com.obnovan.minials.R.id.tvChangePhone).setOnClickListener(v -> {
            AccountRetrieveActivity.start(this);
            UmsAgent.onEvent(this, "login_1&ChangeNumber", userId);
        });

        // The register screen gets the current contents of the phone field, whatever their length.
        findViewById(com.obnovan.minials.R.id.tv_regiest).setOnClickListener(v -> {
            UserRegisterSelectActivity.start(this, etAccount.getText().toString());
            UmsAgent.onEvent(this, "login_1&register", userId);
            finish();
        });

        appToolber.setRightOnClickListener(v -> {
            UserRegisterSelectActivity.start(this, etAccount.getText().toString());
            UmsAgent.onEvent(this, "login_1&register", userId);
            finish();
        });

        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "login_1&back", userId);
            finish();
        });
        etAccount.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        //软键盘弹出时，图标上移
        findViewById(com.obnovan.minials.R.id.ly).getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        // The 1000L value is passed to UtilRxView.clicks with the button, and the returned
        // Disposable is handed to putDisposable so the base activity holds it.
        Disposable cilck = UtilRxView.clicks(btLogin, 1000L, new IResultSuccess<Object>() {
            @Override
            public void onSuccess(Object o) throws Exception {
                // Without the agreement box ticked, nothing is sent; the user only gets a toast
                // and a shake animation on the agreement row.
                if (!agreementView.getCheckBox().isChecked()) {
                    showToast("请先勾选同意后再登录");
                    Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), com.obnovan.minials.R.anim.user_shake);
                    agreementView.startAnimation(shake);
                    return;
                }
                String account = etAccount.getText().toString();
                String pwd = etPwd.getText().toString();

                // Only the code's length is checked here: "12345" is rejected, while "123456" and
                // "1234567" both pass; the phone itself is not length-checked at this step.
                if (pwd.length() < 6) {
                    showDialogToast("请输入6位验证码");
                    return;
                }
                UtilSoftKeyboard.hide(etAccount);
                ReqLogin.CodeBuilder builder = new ReqLogin.CodeBuilder();
                builder.setLoginName(account);
                builder.setLoginCode(pwd);
                // The builder receives a boolean that is true only when mCodeType is "1"; after a
                // code request of type "2", for example, login is sent with false.
                builder.setCodeType(TextUtils.equals("1", mCodeType));
                getViewModel().login(builder.bulder());
                UmsAgent.onEvent(UserLoginPhoneActivity.this, "login_1&login", userId);
            }
        });
        putDisposable(cilck);

        // getPhone reads the field live at each request, onClickCode records the request type
        // before going through the image captcha, and showToast here shows a one-button dialog
        // rather than a toast.
        codeUtil = new VerificationCodeUtil("9", new VerificationCodeUtil.IOnCallback() {
            @Override
            public String getPhone() {
                return etAccount.getText().toString();
            }

            @Override
            public void onClickCode(ReqSendCode req) {
                mCodeType = req.getType();
                req.setPlateFormType("1");
                getViewModel().showImageVerifyCode(req);
                UmsAgent.onEvent(UserLoginPhoneActivity.this, "login_1&GetCode", userId);
            }

            @Override
            public void showToast(CharSequence toast) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage(toast);
                dialogBuilder.setHideCancel(true);
                showDialog(dialogBuilder);
            }
        }).build(tvTime, tvVoiceTime, lyVoice);
        // A phone number passed by the caller is filled in first; the cached name below is used
        // only when no phone was passed.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            etAccount.setText(phone);
        }

        // Opens the dialer through PhoneUtil with a fixed service number.
        findViewById(com.example.liblease.R.id.tv_phone).setOnClickListener(v -> {
            PhoneUtil.callPhone(this, "0000-00000000");
            UmsAgent.onEvent(this, "login_1&service", userId);
        });
        findViewById(com.example.liblease.R.id.tv_wt).setOnClickListener(v -> {
            // Appending the current time in the _t query parameter makes each opened help URL
            // differ from the last.
            X5WebActivity.start(this,
                    HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/loginHelp"),
                    "使用帮助");
            UmsAgent.onEvent(this, "login_1&help", userId);
        });

        // The version lookup is wrapped in an Observable and run through
        // RetrofitManager.executeSigin; on success the label reads "v " plus the version, for
        // example "v 3.2.1", and failures are ignored.
        Disposable disposable = RetrofitManager.executeSigin(Observable.just(1).map(new Function<Integer, String>() {
            @Override
            public String apply(Integer integer) throws Exception {
                return UtilTool.getVersion(AppCacheManager.getApplication());
            }
        }), new IResult<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                TextView tv_version = (TextView) findViewById(com.zalravo.comm.R.id.tv_version);
                tv_version.setText("v " + s);
            }

            @Override
            public void onFail(HandleException e) {

            }
        });
        putDisposable(disposable);

        // Defaults to "" when nothing is cached, and the isEmpty check then leaves the field
        // alone.
        String name = AppCacheManager.getCache("login_name_phone", String.class, "");
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(phone)) {
            etAccount.setText(name);
        }

        // WeChat sign-in uses the same agreement gate as the login button before asking the view
        // model to start it.
        ivWeixinLogin.setOnClickListener(v -> {
            if (!agreementView.getCheckBox().isChecked()) {
                showToast("请先勾选同意后再登录");
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), com.obnovan.minials.R.anim.user_shake);
                agreementView.startAnimation(shake);
                return;
            }
            getViewModel().weChatLogin(this);
        });
    }

    /**
     * Receives the bus event tagged for WeChat login; only a result whose query flag is true has
     * its code exchanged for a session.
     */
    @RxBusEvent(from = "微信登录成功")
    public void weiXinAuthorSuccess(RxWXLoginResultData resultData) {
        if (resultData.query) {
            getViewModel().getWxOauthSession(resultData.code);
            return;
        }
        showToast("授权失败");
    }

    @LiveDataMatch
    public void onReqWxAuthSession(WxAuthSession session) {
        if (TextUtils.equals(session.getSuccessLogin(), "1")) { // 1：登陆成功
            ELogin login = session.getLoginInfo();
            CommServer.getUserServer().putCache(login);
            onLoginSuccess(login);
            return;
        }
        UserBindAccountActivity.start(this, session.getOpenId(), "");
    }

    /**
     * Starts as "1" and is overwritten with the type of the most recent code request, which the
     * login click then reads.
     */
    private String mCodeType = "1";// 验证码类型

    private VerificationCodeUtil codeUtil;

    @LiveDataMatch(tag = "图片验证码结果")
    public void onSendCodeRelust(boolean success, String type) {
        codeUtil.onSendCodeResult(success, type);
    }


    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        String phone = etAccount.getText().toString();
        new ImageCodeDialog(this, phone, (dialog, code) -> {
            req.setImageCode(code);
            getViewModel().sendVerifyCode(req);
        }).show();
    }

    /**
     * Created on the first new-device event and reused afterwards, so a resend updates the open
     * dialog instead of stacking a new one.
     */
    AuthenticationDialog authenticationDialog;

    @LiveDataMatch(tag = "新设备认证短信发送成功")
    public void onSendAuthenticationCodeSuccess(ELogin login) {
        if (authenticationDialog == null) {
            authenticationDialog = new AuthenticationDialog(this).setListener(new AuthenticationDialog.Listener() {
                @Override
                public void onReSendCode(ELogin data) {
                    getViewModel().sendAuthenticationSMS(data);
                }

                @Override
                public void onCommit(ELogin data, String code) {
                    getViewModel().checkAuthenticationCode(data, code);
                }
            });
        }
        authenticationDialog.setLogin(login);
        if (!authenticationDialog.isShowing()) {
            authenticationDialog.show();
        }
    }

    /**
     * Sent with every UmsAgent event; it stays "" when no login was stored at onCreate.
     */
    private String userId = "";

    @LiveDataMatch(tag = "登录成功 or 新设备认证提示")
    public void onLoginSuccess(ELogin login) {
        AppCacheManager.putCache("login_name_phone", etAccount.getText().toString(), true);
        // A readProtocol of "1" requires a second agreement confirmation; cancelling removes the
        // "LOGIN_KEY" cache and stays on this screen.
        if (TextUtils.equals("1", login.getReadProtocol())) {//需要弹出协议提示
            View view = View.inflate(this, com.obnovan.minials.R.layout.user_login_dialog, null);
            AgreementView agrView = view.findViewById(com.obnovan.minials.R.id.agreementView);

            agrView.newData(getAgreementList());
            DialogBuilder builder = new DialogBuilder();
            builder.setView(view);

            builder.setTitle("提示");
            builder.setCancelListener((dialogInterface, i) -> {
                dialogInterface.dismiss();
                AppCacheManager.removeCache("LOGIN_KEY");
            });
            builder.setOkListener((dialogInterface, i) -> {
                // OK does nothing until the dialog's own checkbox is ticked; after that the view
                // model records the acceptance and navigation proceeds.
                if (!agrView.getCheckBox().isChecked()) {
                    showToast("请勾选我已阅读并同意");
                    return;
                }
                dialogInterface.dismiss();
                getViewModel().updateUserSpecialBackUp1();
                gotoHome(login);
            });
            showDialog(builder);
        } else {
            gotoHome(login);
        }
    }

    /**
     * Entries are keyed by the hashCode of their title, so two entries with the same title would
     * overwrite each other.
     */
    private SparseArray<AgreementView.AgreementTxt> getAgreementList() {
        SparseArray<AgreementView.AgreementTxt> agreementTxtSparseArray = new SparseArray<>();
        agreementTxtSparseArray.put("驼乡智运平台服务协议".hashCode(), new AgreementView.AgreementTxt("驼乡智运平台服务协议", HttpURLConfig.getWebUrl("/form_h5/documents/zczyService.html")));
        agreementTxtSparseArray.put("用户授权协议".hashCode(), new AgreementView.AgreementTxt("用户授权协议", HttpURLConfig.getWebUrl("/form_h5/documents/authorize.html")));
        return agreementTxtSparseArray;
    }

    /**
     * A wheterChangePassword of "1" opens the password editor and keeps this screen open; any
     * other value goes home and finishes it.
     */
    private void gotoHome(ELogin login) {
        if (TextUtils.equals("1", login.getWheterChangePassword())) {
            UserEditPasswordctivity.startUI(this);
        } else {
            HomeActivity.startLogin(this);
            finish();
        }
    }

    @LiveDataMatch(tag = "去下载货主APP")
    public void onLoadAppOwner(String url) {
    }

    @LiveDataMatch(tag = "去注册")
    public void onRegiester() {
        UserRegisterSelectActivity.start(this, etAccount.getText().toString());
        finish();
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();

            View parent = getWindow().getDecorView();
            parent.getWindowVisibleDisplayFrame(r);
            int screenHeight = parent.getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;

            // setLayoutParams triggers another layout pass, so margins are applied only when the
            // difference actually changes; otherwise each pass would re-set them.
            if (mHeightDifference != heightDifference) {
                mHeightDifference = heightDifference;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivIcon.getLayoutParams();
                // Unary minus applies before the integer division, which truncates toward zero: a
                // difference of 700 gives -233.
                layoutParams.topMargin = -mHeightDifference / 3 + getResources().getDimensionPixelOffset(com.zalravo.comm.R.dimen.login_icon_top);
                ivIcon.setLayoutParams(layoutParams);
            }

        }
    };

    /**
     * Starts at 0, so the first layout pass adjusts the icon only if the visible frame already
     * falls short of the root height.
     */
    int mHeightDifference;

    @Override
    protected void onDestroy() {
        // Removes the listener added in initData before the base class tears down the activity.
        findViewById(com.obnovan.minials.R.id.ly).getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // getText returns the field's own Editable, so this branch runs only for edits to the
        // phone field.
        if (s == etAccount.getText()) {
            String phone = s.toString();
            // Fewer than 11 characters disables code sending. At 11 or more, each further edit
            // enables it and moves focus to the code field, placing the cursor at the end of any
            // code already typed.
            if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                codeUtil.setAbled(false);
            } else {
                String code = etPwd.getText().toString();
                etPwd.requestFocus();
                // With an empty code field the cursor goes to 0; otherwise it goes to the end.
                etPwd.setSelection(TextUtils.isEmpty(code) ? 0 : code.length());
                codeUtil.setAbled(true);
            }
        }
        String phone = etAccount.getText().toString();
        String code = etPwd.getText().toString();
        // The login button needs only two non-empty fields; the 6-character code rule is checked
        // on click.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            btLogin.setEnabled(false);
        } else {
            btLogin.setEnabled(true);
        }
    }


    @LiveDataMatch
    public void loginNoAccountError(String msg) {
        UserLoginErrorDialogActivity.startContentUI(this, msg);
    }

    @LiveDataMatch
    public void loginError(String msg) {
        UserLoginOtherErrorDialogActivity.startContentUI(this, msg);
    }
}
