/*
 * First step of changing the account phone number: it proves control of the current number, either
 * with an SMS code or with face verification. A code is sent in stages: showImageVerifyCode, then
 * an ImageCodeDialog whose entered image code is attached before sendVerifyCode. onSendCode then
 * starts a 60-second countdown. The next button checks the typed code with checkVerifyCode, and
 * the tagged success callback opens UserEditPhoneTwoActivity with the old phone, the code, and the
 * type and module values "1" and "4". The face path asks the view model for FaceInfo and stores
 * its fields in onAuthSuccess. liveImage then gets camera and storage permissions before starting
 * FaceVerifyManager.
 */
package com.zalravo.user.info;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.widget.RxTimeCountView;
import com.zalravo.livecard.FaceInfo;
import com.zalravo.livecard.FaceVerifyManager;
import com.zalravo.user.info.model.UserEditPhoneModel;
import com.obnovan.minials.R;

public class UserEditPhoneOneActivity extends AbstractLifecycleActivity<UserEditPhoneModel> implements View.OnClickListener, TextWatcher {

    public static void start(Context context) {
        Intent intent = new Intent(context, UserEditPhoneOneActivity.class);
        context.startActivity(intent);
    }

    private EditTextCloseView etCode;
    private RxTimeCountView tvSendCode;
    private TextView tvLive;
    private Button btMext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_phone_activity);
        UtilStatus.initStatus(this, -1);
        TextView tvPhone = findViewById(R.id.tvPhone);
        etCode = findViewById(com.zalravo.comm.R.id.etCode);
        tvSendCode = findViewById(com.example.liblease.R.id.tvSendCode);
        tvLive = findViewById(R.id.tvLive);
        btMext = findViewById(R.id.btMext);

        tvLive.setText(Html.fromHtml("若该手机无法接受验证码，您可通过</font><font color=\"#5086FC\">人脸识别</font>进行修改！"));

        // Without a stored login, phone stays null and the number is not shown.
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            // Characters at index 3 to 7 are masked, so 12300000999 shows as 123****999. substring
            // needs a mobile of at least 8 characters, and replace swaps every occurrence of that
            // five-character run.
            String replace = eLogin.getMobile().substring(3, 8);
            phone = eLogin.getMobile();
            tvPhone.setText(phone.replace(replace, "****"));
        }

        etCode.addTextChangedListener(this);
        tvSendCode.setTextContent("获取验证码", "重新发送(%ss)");
        tvSendCode.setOnClickListener(this);
        btMext.setOnClickListener(this);
        tvLive.setOnClickListener(this);

        findViewById(com.example.liblease.R.id.iv_server_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.callPhone(UserEditPhoneOneActivity.this, "0100-55500000");
            }
        });
    }

    @LiveDataMatch
    public void onSendCode(boolean isSuccess, String codeType) {
        if (isSuccess) {
            showDialogToast("验证码发送成功");
            tvSendCode.setEnabled(false);
            tvSendCode.startInterval(60L);
        } else {
            tvSendCode.setEnabled(true);
        }
    }

    @LiveDataMatch
    public void onShowImageVerifyCode(final ReqSendCode req) {
        new ImageCodeDialog(this, phone, (dialog, code) -> {
            req.setImageCode(code);
            getViewModel().sendVerifyCode(req);
        }).show();
    }

    private String phone;

    @LiveDataMatch(tag = "验证码验证成功")
    public void onCheckSuccess() {
        // Passes the checked old phone and code, plus the type "1" and module "4" used when the
        // code was sent and checked.
        UserEditPhoneTwoActivity.start(this, phone, code, "1", "4");
        finish();
    }

    /**
     * Holds the code last submitted with btMext; onCheckSuccess forwards it to the second step.
     */
    private String code;

    /**
     * Dispatches on the clicked view. Only tvSendCode, btMext and tvLive are given this listener,
     * so the final branch serves tvLive and starts the face path.
     */
    @Override
    public void onClick(View v) {
        if (v == tvSendCode) {
            ReqSendCode sendCode = new ReqSendCode();
            sendCode.setMobile(phone);
            sendCode.setType("1");
            sendCode.setModuleType("4");
            getViewModel().showImageVerifyCode(sendCode);
        } else if (btMext == v) {
            code = etCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showDialogToast("请输入验证码");
                return;
            }
            // Codes shorter than six characters, such as "12345", are rejected here. Longer codes
            // go on to the server check.
            if (code.length() < 6) {
                showDialogToast("请输入正确的验证码");
                return;
            }
            ReqCheckCode reqCheckCode = new ReqCheckCode();
            reqCheckCode.setMobile(phone);
            reqCheckCode.setVerifyCode(code);
            reqCheckCode.setVerifyCodeType("1");
            reqCheckCode.setModuleType("4");
            getViewModel().checkVerifyCode(reqCheckCode);
        } else {
            getViewModel().getFaceInfo();
        }
    }

    /**
     * Face session parameters, filled by onAuthSuccess before liveImage reads them.
     */
    private String faceId;
    private String orderNo;
    private String sign;
    private String nonce;
    private String userId;
    private void liveImage() {
        // FaceVerifyManager starts only inside onHasPermission, once camera and storage access are
        // granted.
        PermissionUtil.checkPermissions(
                UserEditPhoneOneActivity.this
                , "请允许访问您的摄像头和存储空间"
                , new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE}
                , new PermissionCallBack() {
                    @Override
                    public void onHasPermission() {
                        new FaceVerifyManager()
                                .setFaceId(faceId)
                                .setUserId(userId)
                                .setNonce(nonce)
                                .setSign(sign)
                                .setOrderNo(orderNo)
                                .startOcrDemo(UserEditPhoneOneActivity.this, new FaceVerifyManager.FaceVerifyListener() {
                                    @Override
                                    public void onLoginSuccess(WbFaceVerifyResult result) {
                                        getViewModel().faceRegionV2(orderNo);
                                    }

                                    @Override
                                    public void onLoginFailed(String code, String msg) {
                                        showToast(String.format("%s:%s", code, msg));
                                        getViewModel().faceRegionV2(orderNo);
                                    }
                                });
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only presence is checked here; the six-character minimum is enforced when btMext is
        // clicked.
        btMext.setEnabled(!TextUtils.isEmpty(s.toString()));
    }

    @LiveDataMatch
    public void onAuthSuccess(FaceInfo faceInfo) {
        // All five fields must be set before liveImage runs, because the FaceVerifyManager builder
        // reads them.
        faceId = faceInfo.getFaceId();
        orderNo = faceInfo.getOrderNo();
        sign = faceInfo.getSign();
        nonce = faceInfo.getNonceStr();
        userId = faceInfo.getUserId();
        liveImage();
    }
}
