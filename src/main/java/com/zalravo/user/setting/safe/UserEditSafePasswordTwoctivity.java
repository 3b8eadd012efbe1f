package com.zalravo.user.setting.safe;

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

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilSoftKeyboard;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.CommUtils;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.user.setting.model.ReqPassword;
import com.zalravo.user.setting.model.UserPasswordModel;
import com.obnovan.minials.R;

import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

public class UserEditSafePasswordTwoctivity extends AbstractLifecycleActivity<UserPasswordModel> implements TextWatcher, View.OnClickListener {


    private EditTextCloseView etPwd;
    private EditTextCloseView etPwd2;
    private ImageView tvLook,tvLook2;
    private Button btOK;

    String verifyCode;
    String verifyCodeType;

    /**
     * @param context 上下文
     * @param code    传进来的验证码
     * @param vt      验证码类型
     */
    public static void start(Context context, String code , String vt) {
        Intent intent = new Intent(context, UserEditSafePasswordTwoctivity.class);
        intent.putExtra("verifyCode", code);
        intent.putExtra("verifyCodeType", vt);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set_safe_edit_password_two_activity);
        UtilStatus.initStatus(this, -1);
        verifyCode = getIntent().getStringExtra("verifyCode");
        verifyCodeType = getIntent().getStringExtra("verifyCodeType");
        initView();
    }

    private void initView() {
        etPwd = findViewById(R.id.etPwd);
        tvLook = findViewById(R.id.tvLook);
        etPwd2 = findViewById(R.id.etPwd2);
        tvLook2 = findViewById(R.id.tvLook2);
        btOK = findViewById(R.id.btOK);
        etPwd.addTextChangedListener(this);
        etPwd2.addTextChangedListener(this);
        tvLook.setOnClickListener(this);
        tvLook2.setOnClickListener(this);
        Disposable disposable = UtilRxView.clicks(btOK, 1000L, new IResultSuccess<Object>() {
            @Override
            public void onSuccess(Object o) throws Exception {
                UtilSoftKeyboard.hide(btOK);
                String content1 = etPwd.getText().toString();
                if (TextUtils.isEmpty(content1)) {
                    showDialogToast("请输入密码");
                    return;
                }
                String content2 = etPwd2.getText().toString();
                if (TextUtils.isEmpty(content2)) {
                    showDialogToast("请输入确认密码");
                    return;
                }
                if (!TextUtils.equals(content2, content1)) {
                    showDialogToast("两次密码不一致,请重新输入");
                    return;

                }
                if (content1.length() != 6) {
                    showDialogToast("密码为6位数字");
                    return;
                }
                // 密码里数字不能重复、连续
                String regres = "^(?:(\\d)(?!((?<=9)8|(?<=8)7|(?<=7)6|(?<=6)5|(?<=5)4|(?<=4)3|(?<=3)2|(?<=2)1|(?<=1)0){5})(?!\u0001{5})(?!((?<=0)1|(?<=1)2|(?<=2)3|(?<=3)4|(?<=4)5|(?<=5)6|(?<=6)7|(?<=7)8|(?<=8)9){5})){6}$";
                String reg = "^(?=.*\\d+)(?!.*?([\\d])\\1{5})[\\d]{6}$";
                boolean notConsecutive = Pattern.matches(regres, content1);
                boolean notRepeated = Pattern.matches(reg, content1);
                if(!notConsecutive || !notRepeated){
                    showDialogToast("密码为6位数字，且不重复不连续！");
                    return;
                }


                ReqPassword req = new ReqPassword();
                req.setModuleType("2");
                req.setNewPwd(etPwd.getText().toString());
                req.setVerifyCod(verifyCode);
                req.setVerifyCodeType(verifyCodeType);
                getViewModel().savePassword(req.buildSafePassword());
            }
        });
        putDisposable(disposable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截back键
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定放弃修改密码？");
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

    @LiveDataMatch(tag = "修改密码成功")
    public void onSaveSuccess(String  s) {
        showToast("修改成功");
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(etPwd.getText().toString()) || TextUtils.isEmpty(etPwd2.getText().toString())) {
            btOK.setEnabled(false);
            return;
        }
        btOK.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (tvLook==v){
            boolean lookEditPassWord = CommUtils.lookEditPassWord(etPwd);
            tvLook.setImageResource((lookEditPassWord) ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);

        }else if (tvLook2==v){
            boolean lookEditPassWord = CommUtils.lookEditPassWord(etPwd2);
            tvLook2.setImageResource((lookEditPassWord) ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);
        }
    }
}
