/*
 * Runs the second step of password recovery, where the user types a new password twice and submits
 * it with the phone, code and code type passed from the first step as Intent extras. The next
 * button is enabled while both fields are non-empty. The throttled click handler validates length,
 * match and character mix before asking ForgetModel to save. The view model answers through
 * onSaveSuccess, whose non-cancelable dialog leads to the account login screen. The back key and
 * the toolbar both ask for confirmation before leaving.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilSoftKeyboard;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.CommUtils;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.user.login.model.ForgetModel;
import com.zalravo.user.setting.model.ReqPassword;
import com.obnovan.minials.R;

import io.reactivex.disposables.Disposable;

public class UserForgetTwoActivity extends AbstractLifecycleActivity<ForgetModel>
        implements View.OnClickListener, TextWatcher {

    private EditText etPwd;
    private ImageView tvLook;
    private EditText etPwd2;
    private ImageView tvLook2;
    private ImageView ivCallPhone;
    private Button btNext;
    private AppToolber appToolber;
    private String userId;

    /**
     * The extra keys must match those read in initView; the code and type are the values already
     * checked in step one and are not checked again here.
     */
    public static void startUI(Context context, String phone, String code, String type) {
        Intent intent = new Intent(context, UserForgetTwoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_forget_two_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initView();
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            userId = eLogin.getUserId();
        }
    }

    /**
     * Filled from the launching Intent in initView; they stay null when the activity is started
     * without these extras.
     */
    String phone;
    String type;
    String code;

    private void initView() {
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");
        code = getIntent().getStringExtra("code");

        etPwd = findViewById(R.id.et_pwd);
        tvLook = findViewById(R.id.tv_look);
        etPwd2 = findViewById(R.id.et_pwd2);
        tvLook2 = findViewById(R.id.tv_look2);
        btNext = findViewById(R.id.bt_next);
        ivCallPhone = findViewById(R.id.iv_callPhone);

        ivCallPhone.setOnClickListener(this);

        tvLook.setOnClickListener(this);
        tvLook2.setOnClickListener(this);
        etPwd.addTextChangedListener(this);
        etPwd2.addTextChangedListener(this);
        appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        appToolber.setLeftOnClickListener(this);
        // Click subscription with a 1000 ms argument, registered through putDisposable so the base
        // activity releases it.
        Disposable subscribe = UtilRxView.clicks(btNext, 1000L, new IResultSuccess<Object>() {
            @Override
            public void onSuccess(Object o) throws Exception {
                UtilSoftKeyboard.hide(btNext);
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    showDialogToast("请输入密码");
                    return;
                }
                // The checks run in order and stop at the first failure, so a 6-character password
                // gets the length message even if the confirmation differs.
                if (pwd.length() < 8 || pwd.length() > 20) {
                    showDialogToast("请设置8~20位密码，且输入的密码不得为重复的数字");
                    return;
                }
                String pwd2 = etPwd2.getText().toString();
                if (TextUtils.isEmpty(pwd2)) {
                    showDialogToast("请输入确认密码");
                    return;
                }
                // TextUtils.equals compares content and treats two nulls as equal.
                if (!TextUtils.equals(pwd2, pwd)) {
                    showDialogToast("两次密码不一致,请重新输入");
                    return;
                }

                // Accepts 8 to 20 ASCII letters and digits that are neither all digits nor all
                // letters: "abc12345" passes, "12345678" and "abcdefgh" fail, and "abc_1234" fails
                // because of the underscore.
                if (!pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$")) {
                    showDialogToast("密码由数字和字母的组合");
                    return;
                }

                // Uses module type "3", the same value as the step-one check request; the phone is
                // passed to buildForgetPassword rather than set on the request.
                ReqPassword reqPassword = new ReqPassword();
                reqPassword.setModuleType("3");
                reqPassword.setVerifyCod(code);
                reqPassword.setVerifyCodeType(type);
                reqPassword.setNewPwd(pwd);
                getViewModel().save(reqPassword.buildForgetPassword(phone));
                UmsAgent.onEvent(UserForgetTwoActivity.this, "ResetPassword&comfirm", userId);
            }
        });
        putDisposable(subscribe);
    }


    @Override
    public void onClick(View v) {
        // The boolean returned by CommUtils.lookEditPassWord for the clicked icon's own field
        // picks which of the two look icons it shows.
        if (v == tvLook) {
            boolean b = CommUtils.lookEditPassWord(etPwd);
            tvLook.setImageResource(b ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);

        } else if (v == tvLook2) {
            boolean b = CommUtils.lookEditPassWord(etPwd2);
            tvLook2.setImageResource(b ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);
        }

        // A separate if chain from the icon checks above, so an icon click is matched there and
        // matches nothing here.
        if (v == appToolber.getTvLeft()) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定放弃找回密码？");
            dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            showDialog(dialogBuilder);
            UmsAgent.onEvent(this, "ResetPassword&back", userId);
        }else if ( v == ivCallPhone){
            PhoneUtil.callPhone(this, "0000-12345678");
            UmsAgent.onEvent(this, "ResetPassword&service", userId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and finishes only from the dialog's OK button; any other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定放弃找回密码？");
            dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            showDialog(dialogBuilder);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @LiveDataMatch(tag = "找回密码成功")
    public void onSaveSuccess(String pwd) {
        // The dialog is not cancelable, so OK is the only way on; it opens the account login
        // screen and then finishes this step.
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setMessage("密码修改成功");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                dialog.dismiss();
                UserLoginAccountActivity.start(UserForgetTwoActivity.this);
                finish();
            }
        });
        showDialog(dialogBuilder);

    }


    @LiveDataMatch()
    public void onPhoneSuccess(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, and FLAG_ACTIVITY_NEW_TASK
        // starts it as a new task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An edit in either field re-checks both, so the watcher never needs to know which field
        // changed; only emptiness is judged here, and full validation waits for the click.
        String pwd = etPwd.getText().toString();
        String pwd2 = etPwd2.getText().toString();
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwd2)) {
            btNext.setEnabled(true);
        } else {
            btNext.setEnabled(false);
        }
    }
}
