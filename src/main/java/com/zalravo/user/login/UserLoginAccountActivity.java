/*
 * Runs the account-and-password login screen and decides where the user goes once a login result
 * arrives. initData wires the views. The login button is enabled only while both fields hold text,
 * and tapping it checks the agreement box before a ReqLogin is passed to the view model. Results
 * come back through the LiveDataMatch methods: an SMS-code dialog for a new device, a success path
 * that may ask the user to accept the agreements again before gotoHome, and error dialogs. WeChat
 * login runs from weChatLogin to the RxBus handler weiXinAuthorSuccess, then getWxOauthSession,
 * then onReqWxAuthSession. A layout listener added in initData and removed in onDestroy moves the
 * icon as the keyboard opens and closes.
 */
package com.zalravo.user.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResult;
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
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.CommUtils;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.home.HomeActivity;
import com.zalravo.user.account.AccountRetrieveActivity;
import com.zalravo.user.login.authenticationdialog.AuthenticationDialog;
import com.zalravo.user.login.entity.WxAuthSession;
import com.zalravo.user.login.model.LoginAccountModel;
import com.zalravo.user.login.model.ReqLogin;
import com.zalravo.user.register.UserRegisterSelectActivity;
import com.zalravo.user.setting.UserEditPasswordctivity;
import com.obnovan.minials.R;
import com.obnovan.minials.wxapi.RxWXLoginResultData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * LoginAccountModel is the view model that getViewModel() returns. The activity registers itself
 * as both the global layout listener and the click listener for several views.
 */
public class UserLoginAccountActivity extends AbstractLifecycleActivity<LoginAccountModel>
        implements ViewTreeObserver.OnGlobalLayoutListener,View.OnClickListener
{
    private EditText etAccount, etPwd;
    private ImageView ivIcon;
    private Button btLogin;
    private AgreementView agreementView;

    /**
     * Created on the first SMS-send result and reused after that, so a resend updates the same
     * dialog instead of opening a second one.
     */
    AuthenticationDialog authenticationDialog;
    /**
     * Holds "" until onCreate reads a cached login. It is the last argument of every UmsAgent
     * event, so those events carry "" when no login is saved.
     */
    private String userId = "";
    public static void start(Context context)
    {
        Intent intent = new Intent(context, UserLoginAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * initData copies the "phone" extra into the account field, but a non-empty cached
     * "login_name" set later in initData overwrites it.
     */
    public static void start(Context context,String phone)
    {
        Intent intent = new Intent(context, UserLoginAccountActivity.class);
        intent.putExtra("phone",phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_account_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        // initData runs before userId is assigned. Its listeners read userId only when they fire,
        // so by then they see the value set here.
        initData();
        ELogin login = CommServer.getUserServer().getLogin();
        if(login!=null){
            userId = login.getUserId();
        }


    }


    public void initData()
    {
        etAccount = findViewById(R.id.etAccount);
        agreementView = findViewById(R.id.agreementView);
        agreementView.newData(getAgreementList());
        etPwd = findViewById(R.id.etPwd);
        btLogin = findViewById(R.id.btLogin);
        ivIcon = findViewById(R.id.ivIcon);
        AppToolber appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        ImageView ivWeixinLogin = findViewById(R.id.iv_weixin_login);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tvLook).setOnClickListener(this);
        findViewById(R.id.tvChangeText).setOnClickListener(this);
        findViewById(R.id.tvChangePhone).setOnClickListener(this);
        findViewById(R.id.tvChangeLogin).setOnClickListener(this);
        // This listener on R.id.ly is what calls onGlobalLayout. onDestroy removes it from the
        // same view.
        findViewById(R.id.ly).getViewTreeObserver().addOnGlobalLayoutListener(this);
        ivWeixinLogin.setOnClickListener(this);

        appToolber.setRightOnClickListener(v -> {
            UserRegisterSelectActivity.start(this, etAccount.getText().toString());
            UmsAgent.onEvent(UserLoginAccountActivity.this, "login_2&register", userId);
            finish();
        });
        findViewById(R.id.tv_regiest).setOnClickListener(v -> {
            UserRegisterSelectActivity.start(this, etAccount.getText().toString());
            UmsAgent.onEvent(UserLoginAccountActivity.this, "login_2&register", userId);
            finish();
        });

        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(UserLoginAccountActivity.this, "login_2&back", userId);
            finish();
        });
        // combineLatest emits only after both fields have emitted. RxTextView.textChanges emits
        // the current text when subscribed, so the button state is set at once. For example,
        // account "138" with an empty password maps to true, which disables the button.
        Disposable changes = Observable.combineLatest(RxTextView.textChanges(etAccount), RxTextView.textChanges(etPwd), (charSequence, charSequence2) ->
        {
            if (TextUtils.isEmpty(charSequence) || TextUtils.isEmpty(charSequence2))
            {
                return true;
            } else
            {
                return false;
            }
        }).subscribe(aBoolean -> btLogin.setEnabled(!aBoolean));
        putDisposable(changes);

        Disposable cilck = UtilRxView.clicks(btLogin, 1000, o ->
        {
            UtilSoftKeyboard.hide(etAccount);

            // With the box unchecked, the handler shows a toast, shakes the agreement view and
            // returns without a request. The WeChat branch of onClick uses the same gate.
            if (!agreementView.getCheckBox().isChecked())
            {
                showToast("请先勾选同意后再登录");
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.user_shake);
                agreementView.startAnimation(shake);
                return;
            }
            String account = etAccount.getText().toString();
            String pwd = etPwd.getText().toString();
            ReqLogin.AccountBuilder req = new ReqLogin.AccountBuilder();
            req.setLoginName(account);
            req.setLoginPassword(pwd);
            // No result is handled here. The screen reacts only through the
            // LiveDataMatch-annotated methods below.
            getViewModel().login(req.bulder());
            UmsAgent.onEvent(UserLoginAccountActivity.this, "login_2&login", userId);
        });
        putDisposable(cilck);
        // Only the two-argument start puts this extra.
        String phone = getIntent().getStringExtra("phone");
        if(!TextUtils.isEmpty(phone)){
            etAccount.setText(phone);
        }

        findViewById(com.example.liblease.R.id.tv_phone).setOnClickListener(v -> {
            PhoneUtil.callPhone(this, "000-00000000");
            UmsAgent.onEvent(UserLoginAccountActivity.this, "login_2&service", userId);
        });
        findViewById(com.example.liblease.R.id.tv_wt).setOnClickListener(v -> {
            // The timestamp makes each URL different. It goes in the query before "#/loginHelp" so
            // the fragment stays at the end of the URL.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/loginHelp"), "使用帮助");
            UmsAgent.onEvent(UserLoginAccountActivity.this, "login_2&help", userId);
        });

        // Reads the app version through RetrofitManager.executeSigin on a one-item Observable.
        // onSuccess writes "v " plus the version, so "1.2.0" shows as "v 1.2.0".
        Disposable disposable = RetrofitManager.executeSigin(Observable.just(1).map(new Function<Integer,String>(){
            @Override
            public String apply(Integer integer) throws Exception
            {
                return UtilTool.getVersion(AppCacheManager.getApplication());
            }
        }), new IResult<String>(){

            @Override
            public void onSuccess(String t) throws Exception
            {
                TextView tv_version = findViewById(com.zalravo.comm.R.id.tv_version);
                tv_version.setText("v "+t);
            }

            @Override
            public void onFail(HandleException e)
            {

            }
        });

        // Registered with putDisposable like the text-change and click subscriptions, so it is
        // tracked with the activity's other subscriptions.
        putDisposable(disposable);

        leadDialog();

        findViewById(com.zalravo.comm.R.id.tv_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextConfigActivity.startUI(UserLoginAccountActivity.this);
            }
        });

        // Runs after the phone extra is applied, so a non-empty name saved by onLoginSuccess
        // replaces it. The "" default leaves the field unchanged.
        String name = AppCacheManager.getCache("login_name",String.class,"");
        if (!TextUtils.isEmpty(name))etAccount.setText(name);
    }


    /**
     * Builds a new array on each call, keyed by the hashCode of each title, with each title paired
     * to its web URL. initData uses it, and so does the re-acceptance dialog in onLoginSuccess.
     */
    private SparseArray<AgreementView.AgreementTxt> getAgreementList()
    {

        SparseArray<AgreementView.AgreementTxt> agreementTxtSparseArray = new SparseArray<>();
        agreementTxtSparseArray.put("示例平台服务协议".hashCode(),new AgreementView.AgreementTxt("示例平台服务协议", HttpURLConfig.getWebUrl("/form_h5/documents/zczyService.html")));
        agreementTxtSparseArray.put("用户授权协议".hashCode(),new AgreementView.AgreementTxt("用户授权协议", HttpURLConfig.getWebUrl("/form_h5/documents/authorize.html")));
        return agreementTxtSparseArray;
    }

    private void leadDialog(){
    }

    @LiveDataMatch(tag = "新设备认证短信发送成功")
    public void onSendAuthenticationCodeSuccess(ELogin login)
    {
        // The dialog's listener sends resend and commit to the view model along with the ELogin
        // the dialog currently holds.
        if (authenticationDialog == null)
        {
            authenticationDialog = new AuthenticationDialog(this)
                    .setListener(new AuthenticationDialog.Listener()
                    {
                        @Override
                        public void onReSendCode(ELogin data)
                        {
                            getViewModel().sendAuthenticationSMS(data);
                        }

                        @Override
                        public void onCommit(ELogin data, String code)
                        {
                            getViewModel().checkAuthenticationCode(data, code);
                        }
                    });
        }
        // setLogin runs on every call, so a reused dialog resends and checks codes with the latest
        // login. show() is skipped while the dialog is already visible.
        authenticationDialog.setLogin(login);
        if (!authenticationDialog.isShowing())
        {
            authenticationDialog.show();
        }

    }


    @LiveDataMatch(tag = "登录成功 or 新设备认证提示")
    public void onLoginSuccess(final ELogin login)
    {
        // Saves the text typed into the account field, not a value from login. On the WeChat path
        // this is whatever the field holds at that moment.
        AppCacheManager.putCache("login_name",etAccount.getText().toString(),true);
        // Only "1" opens the confirmation dialog with its own agreement checkbox. Any other value,
        // including null, goes straight to gotoHome, because TextUtils.equals handles null.
        if (TextUtils.equals("1", login.getReadProtocol()))
        {
            View view = View.inflate(this, R.layout.user_login_dialog, null);
            AgreementView agrView = view.findViewById(R.id.agreementView);
            agrView.newData(getAgreementList());
            DialogBuilder builder = new DialogBuilder();
            builder.setView(view);
            builder.setTitle("提示");
            // Cancel removes the cached "LOGIN_KEY" and leaves the user on this screen.
            builder.setCancelListener((dialogInterface, i) ->
            {
                dialogInterface.dismiss();
                AppCacheManager.removeCache("LOGIN_KEY");
            });
            // If the box is unchecked, OK shows a toast and returns without dismissing. If it is
            // checked, the dialog is dismissed, updateUserSpecialBackUp1 is called, and then
            // gotoHome runs.
            builder.setOkListener((dialogInterface, i) ->
            {
                if (!agrView.getCheckBox().isChecked())
                {
                    showToast("请勾选我已阅读并同意");
                    return;
                }
                dialogInterface.dismiss();
                getViewModel().updateUserSpecialBackUp1();
                gotoHome(login);
            });
            showDialog(builder);
        } else
        {
            gotoHome(login);
        }
    }


    private void gotoHome(ELogin login)
    {
        // "1" opens the password-edit screen without finishing this one, so pressing back returns
        // here. Any other value opens home and finishes this screen.
        if (TextUtils.equals("1", login.getWheterChangePassword()))
        {
            UserEditPasswordctivity.startUI(this);
        } else
        {
            HomeActivity.startLogin(this);
            finish();
        }
    }


    @LiveDataMatch(tag = "去下载货主APP")
    public void onLoadAppOwner(String url)
    {


    }

    @LiveDataMatch(tag = "去注册")
    public void onRegiester()
    {
        // Hands the current account text to registration, as the toolbar and tv_regiest handlers
        // do.
        UserRegisterSelectActivity.start(this, etAccount.getText().toString());
        finish();
    }


    @Override
    protected void onDestroy()
    {
        findViewById(R.id.ly).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDestroy();
    }

    /**
     * The last keyboard height seen. It starts at 0, so a layout pass with no keyboard shown
     * changes nothing.
     */
    int mHeightDifference;

    @Override
    public void onGlobalLayout()
    {
        Rect r = new Rect();
        View parent = getWindow().getDecorView(); //获取根布局
        parent.getWindowVisibleDisplayFrame(r);   //获取根布局可视区域的大小，会随着键盘的隐藏显示改变可视区域大小
        int screenHeight = parent.getRootView().getHeight();  //获取当前界面总高度
        // For example, a root height of 2000 and r.bottom of 1400 give 600.
        int heightDifference = screenHeight - r.bottom;       //得到键盘高度
        // setLayoutParams triggers another layout pass, which calls this method again. Updating
        // only when the height changes stops that from repeating endlessly.
        if (mHeightDifference != heightDifference)
        {
            mHeightDifference = heightDifference;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivIcon.getLayoutParams();
            // The icon rises by a third of the keyboard height. A difference of 600 gives a
            // topMargin of -200 plus login_icon_top, and when the difference returns to 0 the
            // margin goes back to the dimension alone.
            layoutParams.topMargin = -mHeightDifference / 3 + getResources().getDimensionPixelOffset(com.zalravo.comm.R.dimen.login_icon_top);
            ivIcon.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Branches match the IDs registered in initData. tv_forget and tvChangeLogin finish this
        // screen; tvLook and the change-number branch keep it open.
        if (v.getId() == R.id.tv_forget)
        {
            UserForgetActivity.start(this);
            UmsAgent.onEvent(UserLoginAccountActivity.this, "login_2&forget", userId);
            finish();
        } else if (v.getId() == R.id.tvLook)
        {
            // The boolean returned by lookEditPassWord picks which eye icon to show.
            boolean look = CommUtils.lookEditPassWord(etPwd);
            ((ImageView) v).setImageResource(look ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);
            UmsAgent.onEvent(UserLoginAccountActivity.this, "login_2&ViewPassword", userId);
        } else if (v.getId() == R.id.tvChangePhone || v.getId() == R.id.tvChangeText)
        {
            AccountRetrieveActivity.start(this);
            UmsAgent.onEvent(UserLoginAccountActivity.this, "login_2&ChangeNumber", userId);
        } else if (v.getId() == R.id.tvChangeLogin)
        {
            UserLoginPhoneActivity.start(this);
            UmsAgent.onEvent(UserLoginAccountActivity.this, "login_2&ChangeLogin", userId);
            finish();
        } else if (v.getId() == R.id.iv_weixin_login)
        {
            // The same agreement gate as the login button applies before WeChat authorization
            // starts.
            if (!agreementView.getCheckBox().isChecked())
            {
                showToast("请先勾选同意后再登录");
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.user_shake);
                agreementView.startAnimation(shake);
                return;
            }
            getViewModel().weChatLogin(this);
        }
    }


    /**
     * A false query flag shows a failure toast. A true flag sends the code to getWxOauthSession,
     * whose result reaches onReqWxAuthSession.
     */
    @RxBusEvent(from = "微信登录成功")
    public void weiXinAuthorSuccess(RxWXLoginResultData resultData)
    {
        if (resultData.query)
        {

            getViewModel().getWxOauthSession(resultData.code);
        } else
        {
            showToast("授权失败");
        }
    }


    @LiveDataMatch
    public void onReqWxAuthSession(WxAuthSession session)
    {
        //登录成功,如果未登录跳转账号绑定
        if (TextUtils.equals(session.getSuccessLogin(), "1"))
        {
            // The WeChat login is cached in the user server first, then goes through the same
            // onLoginSuccess steps as a password login.
            ELogin login = session.getLoginInfo();
            CommServer.getUserServer().putCache(login);
            onLoginSuccess(login);
        } else
        {
            // Sends the WeChat openId with an empty second argument to start account binding.
            UserBindAccountActivity.start(this, session.getOpenId(), "");
        }
    }

    /**
     * Missing-account errors open UserLoginErrorDialogActivity. loginError below uses a different
     * dialog activity for its message.
     */
    @LiveDataMatch
    public void loginNoAccountError(String msg)
    {
        UserLoginErrorDialogActivity.startContentUI(this, msg);
    }

    @LiveDataMatch
    public void loginError(String msg)
    {
        UserLoginOtherErrorDialogActivity.startContentUI(this, msg);
    }
}
