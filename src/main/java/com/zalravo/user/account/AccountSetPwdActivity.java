/*
 * Runs the second step of the phone change: the user sets a new password, which is submitted
 * together with the details passed from the previous screen. onCreate copies the intent extras
 * into one shared ReqPwdMember. The OK handler adds the password after checking that both entries
 * match, then calls the view model's setNewPassword. When the view model reports success,
 * setNewPasswordSuccess opens AccountSuccessActivity with the new mobile from that request and
 * closes this screen.
 */
package com.zalravo.user.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.CommUtils;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.user.account.model.AccountModel;
import com.zalravo.user.account.req.ReqPwdMember;
import com.obnovan.minials.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AccountSetPwdActivity extends AbstractLifecycleActivity<AccountModel> implements View.OnClickListener {

    private EditText etPwd;
    private ImageView tvOneLook;
    private EditText etPwdTwo;
    private ImageView tvTwoLook;
    private Button btOK;
    private AppToolber appToolber;

    private String userId;

    /**
     * Filled from the intent in onCreate and completed with the password on OK. The success
     * callback reads the new mobile back from it.
     */
    ReqPwdMember reqPwdMember = new ReqPwdMember();

    public static void start(Context context, String phone, String idCard, String realName, String userId,
                             String verifyCode, String verifyCodeType, String moduleType) {
        Intent intent = new Intent(context, AccountSetPwdActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("idCard", idCard);
        intent.putExtra("realName", realName);
        intent.putExtra("userId", userId);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("verifyCodeType", verifyCodeType);
        intent.putExtra("moduleType", moduleType);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setpwd_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        etPwd = findViewById(R.id.etPwd);
        tvOneLook = findViewById(R.id.tvOneLook);
        etPwdTwo = findViewById(R.id.etPwdTwo);
        tvTwoLook = findViewById(R.id.tvTwoLook);
        btOK = findViewById(R.id.btOK);

        // Listeners are set before the extras are read. This is harmless because the request is
        // read only on a later OK tap or success callback, after onCreate has filled it.
        setListener();

        userId = getIntent().getStringExtra("userId");
        reqPwdMember.setNewMobile(getIntent().getStringExtra("phone"));
        reqPwdMember.setRealName(getIntent().getStringExtra("realName"));
        reqPwdMember.setIdCard(getIntent().getStringExtra("idCard"));
        reqPwdMember.setUserId(userId);
        reqPwdMember.setVerifyCode(getIntent().getStringExtra("verifyCode"));
        reqPwdMember.setVerifyCodeType(getIntent().getStringExtra("verifyCodeType"));
        reqPwdMember.setModuleType(getIntent().getStringExtra("moduleType"));
    }

    @Override
    public void onClick(View v) {
        // Each eye icon toggles only its own field. The flag returned by
        // CommUtils.lookEditPassWord selects which of the two icons is shown.
        if (v == tvOneLook) {
            boolean look = CommUtils.lookEditPassWord(etPwd);
            tvOneLook.setImageResource(look ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);
        } else if (v == tvTwoLook) {
            boolean look = CommUtils.lookEditPassWord(etPwdTwo);
            tvTwoLook.setImageResource(look ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);
        }
    }


    private void setListener() {

        // RxBinding's textChanges emits each field's current text on subscribe, so combineLatest
        // fires at once and OK starts disabled while both fields are empty.
        Disposable disposable = Observable.combineLatest(
                RxTextView.textChanges(etPwd), RxTextView.textChanges(etPwdTwo), new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence pwdOne, CharSequence pwdTwo) throws Exception {
                        return TextUtils.isEmpty(pwdOne) || TextUtils.isEmpty(pwdTwo);
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        btOK.setEnabled(!b);
                    }
                });

        putDisposable(disposable);

        // Clicks within one second of an accepted click are dropped, so one double tap produces
        // one setNewPassword call.
        Disposable cilck = RxView.clicks(btOK).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String pwdOne = etPwd.getText().toString();
                        if (TextUtils.isEmpty(pwdOne)) {
                            showToast("请输入密码");
                            return;
                        }
                        String pwdTwo = etPwdTwo.getText().toString();
                        if (TextUtils.isEmpty(pwdTwo)) {
                            showToast("请输入确认密码");
                            return;
                        }
                        // Reached only with both entries non-empty. The match is by content, so
                        // "abc" and "abc" pass and "abc" and "abd" stop here.
                        if (!TextUtils.equals(pwdTwo, pwdOne)) {
                            showToast("两次密码不一致");
                            return;
                        }

                        // The password is set on the shared request on each valid tap. A later tap
                        // overwrites it before resending.
                        reqPwdMember.setNewPassword(pwdOne);
                        getViewModel().setNewPassword(reqPwdMember);
                        UmsAgent.onEvent(AccountSetPwdActivity.this, "ChangeNumber_ResetPassword&apply", userId);
                    }
                });

        putDisposable(cilck);

        tvOneLook.setOnClickListener(this);
        tvTwoLook.setOnClickListener(this);
        // This event is posted once per onCreate, when the listeners are set up.
        RxBusEventManager.postEvent(new AOrderServer.OrderSelectIndex(0));

        // The toolbar back action logs its analytics event first and then closes the screen.
        appToolber.setLeftOnClickListener(view -> {
            UmsAgent.onEvent(this, "ChangeNumber_ResetPassword&back", userId);
            finish();
        });

    }

    @LiveDataMatch
    public void setNewPasswordSuccess(BaseRsp<ResultData> rsp) {
        AccountSuccessActivity.start(this, reqPwdMember.getNewMobile());
        finish();
    }
}
