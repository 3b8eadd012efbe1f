/*
 * Lets the user set a new password after a verification step. start passes the verify code and its
 * type; onCreate reads them back and later sends them with the new password. The confirm button is
 * enabled only while both fields have text, and its throttled click checks the input in a fixed
 * order before asking the view model to save. A success reply shows a dialog that cannot be
 * cancelled, and its OK closes the screen and calls the application's onLoseToken. Back asks for
 * confirmation before leaving.
 */
package com.zalravo.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilSoftKeyboard;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.CommUtils;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.user.setting.model.ReqPassword;
import com.zalravo.user.setting.model.UserPasswordModel;
import com.obnovan.minials.R;

import io.reactivex.disposables.Disposable;

/***
 * 设置密码
 */
public class UserEditPasswordTwoctivity extends AbstractLifecycleActivity<UserPasswordModel> implements TextWatcher, View.OnClickListener {
    /**
     * Both values are read from the Intent in onCreate and sent unchanged in the save request.
     * They are null if the caller left them out.
     */
    String verifyCode;
    String verifyCodeType;

    public static void start(Context context, String verifyCode, String verifyCodeType) {
        Intent intent = new Intent(context, UserEditPasswordTwoctivity.class);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("verifyCodeType", verifyCodeType);
        context.startActivity(intent);
    }

    private EditTextCloseView etPwd;
    private ImageView tvLook;
    private EditTextCloseView etPwd2;
    private ImageView tvLook2;
    private Button btOK;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_password_two_activity);
        UtilStatus.initStatus(this, -1);
        verifyCode = getIntent().getStringExtra("verifyCode");
        verifyCodeType = getIntent().getStringExtra("verifyCodeType");
        etPwd = (EditTextCloseView) findViewById(R.id.etPwd);
        tvLook = (ImageView) findViewById(R.id.tvLook);
        etPwd2 = (EditTextCloseView) findViewById(R.id.etPwd2);
        tvLook2 = (ImageView) findViewById(R.id.tvLook2);
        btOK = (Button) findViewById(R.id.btOK);
        etPwd.addTextChangedListener(this);
        etPwd2.addTextChangedListener(this);
        tvLook.setOnClickListener(this);
        tvLook2.setOnClickListener(this);

        // Clicks are throttled to one per 1000 ms, so a quick double tap does not send two save
        // requests. The returned disposable is registered through putDisposable.
        Disposable disposable = UtilRxView.clicks(btOK, 1000, new IResultSuccess<Object>() {
            @Override
            public void onSuccess(Object object) throws Exception {
                // The keyboard is hidden first, so it does not cover any message dialog that
                // follows.
                UtilSoftKeyboard.hide(btOK);
                String pwd1 = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd1)) {
                    showDialogToast("请输入密码");
                    return;
                }

                // Length is checked before the confirm field is read. A 7-character entry fails
                // here even if the two fields differ.
                if (pwd1.length() < 8 || pwd1.length() > 20) {
                    showDialogToast("请设置8~20位密码，且输入的密码不得为重复的数字");
                    return;
                }
                String pwd2 = etPwd2.getText().toString();
                if (TextUtils.isEmpty(pwd2)) {
                    showDialogToast("请输入确认密码");
                    return;
                }
                // Both values are non-empty at this point. TextUtils.equals compares their
                // content.
                if (!TextUtils.equals(pwd2, pwd1)) {
                    showDialogToast("两次密码不一致,请重新输入");
                    return;
                }
                //由数字和英文字母组成，至少包含1个字母和1个数字，长度8～20个字符
                boolean isDq = pwd1.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$");
                if (!isDq) {
                    showDialogToast("密码由数字和字母的组合");
                    return;
                }
                ReqPassword req = new ReqPassword();
                // Module type "3" is sent as a fixed value. The new password is read again from
                // the first field, which holds the same text as pwd1.
                req.setModuleType("3");
                req.setNewPwd(etPwd.getText().toString());
                req.setVerifyCod(verifyCode);
                req.setVerifyCodeType(verifyCodeType);
                // buildEidtPassword turns the request into the save payload. A reply tagged 修改密码成功
                // is routed to onSaveSuccess.
                getViewModel().savePassword(req.buildEidtPassword());
            }
        });
        putDisposable(disposable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by a confirm dialog. Only its OK finishes the screen;
        // otherwise the user stays on the form.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定放弃修改密码？");
            dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogBuilder.DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
            showDialog(dialogBuilder);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @LiveDataMatch(tag = "修改密码成功")
    public void onSaveSuccess(String s) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setMessage("密码修改成功,请重新登录!");
        dialogBuilder.setHideCancel(true);
        // The dialog has no cancel button and cannot be cancelled, so OK is the only way out. OK
        // finishes the screen and then calls onLoseToken with two empty strings.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogBuilder.DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
                ((ZczyApplication) (AppCacheManager.getApplication())).onLoseToken("", "");
            }
        });
        showDialog(dialogBuilder);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(etPwd.getText().toString()) && !TextUtils.isEmpty(etPwd2.getText().toString())) {
            btOK.setEnabled(true);
        } else {
            btOK.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each eye icon toggles its own field. The boolean from lookEditPassWord picks the open or
        // the closed icon.
        if (tvLook == v) {
            boolean enter = CommUtils.lookEditPassWord(etPwd);
            tvLook.setImageResource(enter ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);
        } else if (tvLook2 == v) {
            boolean enter = CommUtils.lookEditPassWord(etPwd2);
            tvLook2.setImageResource(enter ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);
        }


    }
}
