/*
 * Final registration step, where the user sets and confirms a password and then submits a
 * registration request. onCreate fills one shared ReqRegisterMember from the intent extras: phone,
 * user type, verification code and type, and an optional invitation. It also asks the view model
 * for the current location, and the location callback later adds area fields to the same object.
 * Reactive listeners enable the confirm button only while both fields have text, and they validate
 * the input on a throttled click before handing the request to the view model. When the view model
 * reports success, the success screen opens with the phone and password and this screen closes.
 */
package com.zalravo.user.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.MainPluginServer;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.CommUtils;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.home.main.fragment.HelperActivity;
import com.zalravo.user.login.AgreementView;
import com.zalravo.user.model.entity.ELocationCity;
import com.zalravo.user.model.entity.ReqRegisterMember;
import com.obnovan.minials.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 功能说明：密码
 */
public class UserRegisterTwoActivity extends AbstractLifecycleActivity<UserRegisterModel> implements View.OnClickListener {

    /**
     * All six values are put as string extras without null checks. onCreate copies phone,
     * userType, code and codeType straight into the request, and the invitation pair only matters
     * when invitationUserId is non-empty.
     */
    public static void start(Context context, String phone, String type, String invitationUserId, String invitationCode, String codeType, String code) {
        Intent intent = new Intent(context, UserRegisterTwoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("userType", type);
        intent.putExtra("invitationUserId", invitationUserId);
        intent.putExtra("invitationCode", invitationCode);

        intent.putExtra("codeType", codeType);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    private AgreementView agreementView;
    private EditText etPwd;
    private ImageView tvOneLook;
    private EditText etPwdTwo;
    private ImageView tvTwoLook;
    private Button btOK;
    /**
     * A single request object is built up across onCreate, the location callback and the submit
     * click, and the same instance is submitted on each valid click.
     */
    ReqRegisterMember registerMember = new ReqRegisterMember();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_two_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        agreementView = (AgreementView) findViewById(R.id.agreementView);
        agreementView.newData(getAgreementList());
        etPwd = (EditText) findViewById(R.id.etPwd);
        tvOneLook = (ImageView) findViewById(R.id.tvOneLook);
        etPwdTwo = (EditText) findViewById(R.id.etPwdTwo);
        tvTwoLook = (ImageView) findViewById(R.id.tvTwoLook);
        btOK = (Button) findViewById(R.id.btOK);
        setListener();


        registerMember.setSerialNumber(getIntent().getStringExtra("phone"));
        registerMember.setUserType(getIntent().getStringExtra("userType"));
        registerMember.setVerifyCode(getIntent().getStringExtra("code"));
        registerMember.setVerifyCodeType(getIntent().getStringExtra("codeType"));

        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }

        String invitationUserId = getIntent().getStringExtra("invitationUserId");

        // Salesman id, invite code and the role flag "1" are set only for an invited user;
        // otherwise they stay unset on the request.
        if (!TextUtils.isEmpty(invitationUserId)){
            registerMember.setSalesmanUserId(invitationUserId);
            registerMember.setInviteCode(getIntent().getStringExtra("invitationCode"));
            registerMember.setIfHaveRole("1");
        }

        findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.callPhone(UserRegisterTwoActivity.this, "0000-00000000");
            }
        });

        findViewById(R.id.tv_wt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperActivity.startShowTitleUI(
                        UserRegisterTwoActivity.this,
                        HttpURLConfig.getWebUrl("form_h5/h5_inner/index.html?_t=" + System.currentTimeMillis() + "#/registerHelp"),
                        "使用帮助");
            }
        });


        AppToolber appToolber = findViewById(R.id.appToolber);
        // The right toolbar button abandons registration for login, logging its event before
        // closing.
        appToolber.setRightOnClickListener(v -> {
            new MainPluginServer().openLogin(this);
            UmsAgent.onEvent(this, "register_3&back", userId);
            finish();
        });

        // Starts the location lookup whose result arrives in onAreaCodeByAddressSuccess. A submit
        // made before that result leaves the request's location fields unset.
        getViewModel().initLocation(this);
    }
    /**
     * Null when no login is stored, and passed as-is to the analytics events.
     */
    private String userId;
    /**
     * Each key is the hashCode of the title that the entry displays.
     */
    private SparseArray<AgreementView.AgreementTxt> getAgreementList() {
        SparseArray<AgreementView.AgreementTxt> agreementTxtSparseArray = new SparseArray<>();
        agreementTxtSparseArray.put("驼乡智运平台服务协议".hashCode(), new AgreementView.AgreementTxt("驼乡智运平台服务协议", HttpURLConfig.getWebUrl("/form_h5/documents/zczyService.html")));
        agreementTxtSparseArray.put("用户授权协议".hashCode(), new AgreementView.AgreementTxt("用户授权协议", HttpURLConfig.getWebUrl("/form_h5/documents/authorize.html")));
        return agreementTxtSparseArray;
    }

    @Override
    public void onClick(View v) {
        // lookEditPassWord toggles the field's visibility, and its returned flag picks the eye
        // icon. Each field is toggled on its own.
        if (v == tvOneLook) {
            boolean look = CommUtils.lookEditPassWord(etPwd);
            tvOneLook.setImageResource(look ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);
        } else if (v == tvTwoLook) {
            boolean look = CommUtils.lookEditPassWord(etPwdTwo);
            tvTwoLook.setImageResource(look ? R.drawable.user_register_look_ok : R.drawable.user_register_look_no);
        }
    }

    private void setListener() {
        // combineLatest emits once both streams have emitted, and textChanges emits the current
        // text on subscribe, so the button starts disabled while the fields are empty. The
        // function yields true when either field is empty, and that value is inverted to set the
        // enabled state.
        Disposable subscribe = Observable.combineLatest(RxTextView.textChanges(etPwd), RxTextView.textChanges(etPwdTwo), (charSequence, charSequence2) -> TextUtils.isEmpty(charSequence) || TextUtils.isEmpty(charSequence2))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        btOK.setEnabled(!aBoolean);
                    }
                });
        putDisposable(subscribe);

        // throttleFirst lets one click through per second and drops the rest, so rapid taps do not
        // send several register requests.
        Disposable cilck = RxView.clicks(btOK).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Checks run in this order, and each failure stops the submit: agreement ticked,
            // password present, length 8 to 20, confirmation present, both entries equal, then the
            // character rule.
            if (!agreementView.getCheckBox().isChecked()) {
                showToast("请先勾选同意后再点击确认提交");
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.user_shake);
                agreementView.startAnimation(shake);
                return;
            }
            String password = etPwd.getText().toString();
            if (TextUtils.isEmpty(password)){
                showDialogToast("请输入密码,必须包含字母+数字、至少8位数");
                return;
            }
           if (password.length()<8||password.length()>20){
               showDialogToast("请输入密码,必须包含字母+数字、至少8位数");
               return;
           }
            String password2 = etPwdTwo.getText().toString();
                if (TextUtils.isEmpty(password2)) {
                    showDialogToast("请输入确认密码");
                    return;
                }
                if (!TextUtils.equals(password2, password)) {
                    showDialogToast("两次密码不一致,请重新输入");
                    return;
                }
                // The lookaheads reject a password made only of digits or only of letters, and no
                // other characters are allowed. For example, "abc12345" passes, "12345678" and
                // "abcdefgh" fail, and "abc_1234" fails on the underscore.
                if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$")){
                    showDialogToast("请输入密码,必须包含字母+数字、至少8位数");
                    return;
                }
                // 提交注册
                registerMember.setUserPassword(password);
                getViewModel().register(registerMember);
            // The apply event is logged right after the request is handed off, before any result
            // is known.
            UmsAgent.onEvent(this, "register_3&apply", userId);
        });
        putDisposable(cilck);

        tvOneLook.setOnClickListener(this);
        tvTwoLook.setOnClickListener(this);
    }

    /**
     * 定位所在地区返回的数据
     */
    @LiveDataMatch
    public void onAreaCodeByAddressSuccess(ELocationCity message) {
        // Copies the coordinates and the province, city and area codes and names onto the shared
        // request, overwriting earlier values if the callback runs again.
        registerMember.setLatitude(message.getLatitude());
        registerMember.setLongitude(message.getLongitude());
        registerMember.setProvinceCode(message.getProCode());
        registerMember.setRegisterProvince(message.getProNm());
        registerMember.setCityCode(message.getCityCode());
        registerMember.setRegisterCity(message.getCityNm());
        registerMember.setAreaCode(message.getAreaCode());
        registerMember.setRegisterArea(message.getAreaNm());
    }
    /**
     * 注册成功
     */
    @LiveDataMatch
    public void onRegisterSuccess() {
        // The password is read again from etPwd rather than from the request, so it is the field's
        // current text.
        UserRegisterSuccessActivity.start(this,registerMember.getSerialNumber(),etPwd.getText().toString());
        finish();
    }
}
