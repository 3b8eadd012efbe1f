/*
 * Runs the car-owner identity check on one screen. ID card scans fill the name, number and
 * validity fields and upload each card image. The Next button submits those values, the reply
 * supplies face-verification credentials, and the face-verification result chooses which outcome
 * screen opens. OCR credentials are requested in onCreate, arrive through onOrcInfoSuccess and are
 * read by idCardScan. Uploaded image paths reach idcardFrontUrl and idcardReverseUrl through
 * upLoadPicSuccess and are sent with the Next request, while each edit of the three fields re-runs
 * changeBtnStatus to enable or disable Next.
 */
package com.zalravo.certificate.carowner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.zalravo.certificate.CertificateRoleChangeActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.certificate.driver.req.ReqAuthIdCard;
import com.zalravo.certificate.driver.req.ReqFaceRegoin;
import com.zalravo.certificate.widget.CustomDatePicker;
import com.zalravo.certificate.widget.CustomKeyBoardDialog;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ex.ImageViewKt;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.livecard.FaceInfo;
import com.zalravo.livecard.FaceVerifyManager;
import com.zalravo.livecard.IDCardScanManager;
import com.zalravo.livecard.OrcInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 车老板认证
 */
public class CarOwnerCertificationActivity extends AbstractLifecycleActivity<CarOwnerModel> implements View.OnClickListener, TextWatcher {

    private RelativeLayout rlCarownerTip;
    private RelativeLayout rlCertificationName;
    private EditText etCarownerName;
    private RelativeLayout rlOwnerIdcard;
    EditText etCarownerIdcard;
    private TextView tvNext;
    private CustomDatePicker datePicker;
    private ImageView ivIdcardz;
    private ImageView ivIdcardf;
    private LinearLayout llOwnerValidity;
    private TextView etCarownerValidity;
    private RelativeLayout rlOwnerValidity;
    private CustomKeyBoardDialog customKeyBoardDialog;
    private TextView tvCarownerIdcardSwitch;
    /**
     * Today's date as yyyy-MM-dd, set once in initPicker; the validity picker always opens on it.
     */
    private String date = "";

    /**
     * Side codes 1 and 2 are used by faceType and upLoadPicSuccess; displayIdCard takes 0 and 1
     * instead.
     */
    private final int IDCARD_FRONT = 1;
    private final int IDCARD_REVIERSE = 2;
    /**
     * Side of the most recent scan whose upload was started; upLoadPicSuccess falls back to it
     * when the uploaded file can't be matched to exactly one side.
     */
    private int faceType;
    private AppToolber appToolber;
    /**
     * Face-verification credentials, filled by onAuthAddIdCardSuccess and read by liveImage;
     * orderNo is also sent back with faceRecognition.
     */
    private String orderNo;
    private String sign;
    private String nonce;
    private String faceId;
    private String userId;

    /**
     * Server paths of the uploaded card images; they stay empty strings until upLoadPicSuccess
     * stores them, and Next sends them as they are.
     */
    private String idcardFrontUrl = "";
    private String idcardReverseUrl = "";
    /**
     * Local image paths of the last front and back scans, compared with each uploaded file to tell
     * which side an upload result belongs to.
     */
    private String frontImageSrc;
    private String backImageSrc;

    /**
     * OCR credentials stored by onOrcInfoSuccess and passed to IDCardScanManager in idCardScan.
     */
    private String ocrOrderNo;
    private String ocrSign;
    private String ocrNonce;
    private String ocrUserId;

    /**
     * Opens the screen with no extras; all of its state is built in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CarOwnerCertificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Logged-in user id, used only as the value of analytics events; it stays null when there is
     * no login.
     */
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_certification_activity);
        UtilStatus.initStatus(this, -1);
        // Asks for the OCR credentials at once so they can arrive before the user taps a card
        // image.
        getViewModel().getOrcInfo();
        // initView must run before initListener, which attaches listeners to the bound views; the
        // picker callback reads etCarownerValidity only when a date is picked, so creating the
        // picker first is fine.
        initPicker();
        initView();
        initListener();
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            mUserId = eLogin.getUserId();
        }
    }

    private void initListener() {
        etCarownerIdcard.addTextChangedListener(this);
        etCarownerName.addTextChangedListener(this);
        etCarownerValidity.addTextChangedListener(this);
        ivIdcardf.setOnClickListener(this);
        ivIdcardz.setOnClickListener(this);
        llOwnerValidity.setOnClickListener(this);
        tvCarownerIdcardSwitch.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // Replaces the system keyboard with CustomKeyBoardDialog: the soft input is hidden on
        // every touch, and the dialog is created on the first touch and reused. Returning false
        // lets the EditText still handle the touch itself.
        etCarownerIdcard.setOnTouchListener((view, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (customKeyBoardDialog == null) {
                customKeyBoardDialog = new CustomKeyBoardDialog(this, new CustomKeyBoardDialog.OnClickSubmitListener() {
                    @Override
                    public void onDelete() {
                        String content = etCarownerIdcard.getText().toString();
                        // Backspace does nothing on empty text and otherwise drops the last
                        // character, so "12" becomes "1" and then "".
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        int length = content.length();
                        if (length == 1) {
                            etCarownerIdcard.setText("");
                            return;
                        }
                        String result = content.substring(0, length - 1);
                        etCarownerIdcard.setText(result);
                    }

                    @Override
                    public void onClickNum(String str) {
                        // Appends the key's text at the end whatever the cursor position; each
                        // setText fires onTextChanged and so rechecks the Next button.
                        String content = etCarownerIdcard.getText().toString();
                        content += str;
                        etCarownerIdcard.setText(content);
                    }
                });
            }
            customKeyBoardDialog.show(etCarownerIdcard);
            return false;
        });

        // Opens the line service phone only when a plugin server is registered.
        appToolber.setRightOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.showLineServerPhone(this);
            }
        });
        // Back logs an analytics event before closing the screen.
        appToolber.setLeftOnClickListener(view -> {
            String event = "auth_1&back";
            UmsAgent.onEvent(CarOwnerCertificationActivity.this, event, mUserId);
            finish();
        });
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        ivIdcardz = findViewById(R.id.iv_idcardz);
        ivIdcardf = findViewById(R.id.iv_idcardf);
        rlCarownerTip = findViewById(R.id.rl_carowner_tip);
        rlCertificationName = findViewById(R.id.rl_certification_name);
        etCarownerName = findViewById(R.id.et_carowner_name);
        rlOwnerIdcard = findViewById(R.id.rl_owner_idcard);
        etCarownerIdcard = findViewById(R.id.et_carowner_idcard);
        rlOwnerValidity = findViewById(R.id.rl_owner_validity);
        llOwnerValidity = findViewById(R.id.ll_owner_validity);
        etCarownerValidity = findViewById(R.id.et_carowner_validity);
        tvNext = findViewById(R.id.tv_next);
        tvCarownerIdcardSwitch = findViewById(R.id.tv_carowner_idcard_switch);
        // These views are kept local because only their click listener is needed, and it sends
        // them to onClick.
        TextView tvChangeRole = findViewById(R.id.tv_change_role);
        LinearLayout llOnlineService = findViewById(R.id.ll_online_service);
        TextView tvAccountProblem = findViewById(R.id.tv_account_problem);
        llOnlineService.setOnClickListener(this);
        tvAccountProblem.setOnClickListener(this);
        tvChangeRole.setOnClickListener(this);
    }


    /**
     * Dispatches the clicks registered in initView and initListener by view id. Each card image
     * starts a scan of its own side, and the branches up to Next also log an analytics event.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_carowner_idcard_switch) {
            CarOwnerHandCertificationActivity.start(this);
            UmsAgent.onEvent(CarOwnerCertificationActivity.this, "auth_1&ForgetCard", mUserId);
        } else if (v.getId() == R.id.iv_idcardz) {
            idCardScan(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide);
            UmsAgent.onEvent(CarOwnerCertificationActivity.this, "auth_1&front", mUserId);
        } else if (v.getId() == R.id.iv_idcardf) {
            idCardScan(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide);
            UmsAgent.onEvent(CarOwnerCertificationActivity.this, "auth_1&inverse", mUserId);
        } else if (v.getId() == R.id.ll_owner_validity) {
            datePicker.show(date);
            UmsAgent.onEvent(CarOwnerCertificationActivity.this, "auth_1&ChangeTime", mUserId);
        } else if (v.getId() == R.id.tv_next) {
            // Builds the ID submission from the current field text and the uploaded image paths;
            // the flag is always "1" here.
            ReqAuthIdCard reqAuthIdCard = new ReqAuthIdCard();
            reqAuthIdCard.setHaveIdCardNoFlag("1");
            reqAuthIdCard.setIdCardName(etCarownerName.getText().toString());
            reqAuthIdCard.setIdCardNo(etCarownerIdcard.getText().toString());
            reqAuthIdCard.setIdCardEffectDate(etCarownerValidity.getText().toString());
            reqAuthIdCard.setFrontIdCardUrl(idcardFrontUrl);
            reqAuthIdCard.setNegativeIdCardUrl(idcardReverseUrl);
            UmsAgent.onEvent(CarOwnerCertificationActivity.this, "auth_1&next", mUserId);
            // Utils.canRegister gets the ID number and 70. When it returns false, a non-cancelable
            // notice with no cancel button is shown and nothing is submitted; otherwise the reply
            // comes back in onAuthAddIdCardSuccess.
            boolean canRegister = Utils.canRegister(reqAuthIdCard.getIdCardNo(), 70);
            if (!canRegister) {
                DialogBuilder dialogBuilder = new DialogBuilder().setTitle("提示").setMessage("您好，您已超出车老板认证年龄，车老板添加失败！如需帮助，请拨打示例科技客服热线400-000-0000。").setCancelable(false).setHideCancel(true);
                showDialog(dialogBuilder);
                return;
            }
            getViewModel().memberAuthAddIdCard(reqAuthIdCard);
        } else if (v.getId() == R.id.tv_account_problem) {
            // Opens the help web page with the current time in milliseconds as the _t query value,
            // so each open requests a distinct URL.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2"), "认证帮助");
        } else if (v.getId() == R.id.ll_online_service) {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.showLineServerPhone(this);
            }
        } else if (v.getId() == R.id.tv_change_role) {
            CertificateRoleChangeActivity.start(this);
        }
    }

    private void liveImage() {
        // Needs camera and storage permissions; once they are granted, starts face verification
        // with the credentials from onAuthAddIdCardSuccess. It is reached from that callback and
        // from onActivityResult.
        PermissionUtil.checkPermissions(CarOwnerCertificationActivity.this, "请允许访问您的摄像头和存储空间", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                FaceVerifyManager manager = new FaceVerifyManager().setFaceId(faceId).setUserId(userId).setNonce(nonce).setSign(sign).setOrderNo(orderNo);
                manager.startOcrDemo(CarOwnerCertificationActivity.this, new FaceVerifyManager.FaceVerifyListener() {
                    @Override
                    public void onLoginSuccess(WbFaceVerifyResult wbFaceVerifyResult) {
                        // Both outcomes report to the server with the name, ID number and orderNo,
                        // so faceRecognitionSuccess picks the next screen either way; a failure
                        // also shows the SDK's code and message as "code:msg".
                        getViewModel().faceRecognition(new ReqFaceRegoin(etCarownerName.getText().toString(), etCarownerIdcard.getText().toString(), orderNo));
                    }

                    @Override
                    public void onLoginFailed(String errorCode, String errorMsg) {
                        showToast(String.format("%s:%s", errorCode, errorMsg));
                        getViewModel().faceRecognition(new ReqFaceRegoin(etCarownerName.getText().toString(), etCarownerIdcard.getText().toString(), orderNo));
                    }
                });
            }
        });
    }

    /**
     * Stores the server path of an uploaded card image for the right side. Example: front scanned,
     * then back, so faceType is 2; the front upload returns a file equal only to frontImageSrc, so
     * isFront is true, isBack is false and side becomes 1. When the file matches both sources or
     * neither, faceType decides.
     */
    @LiveDataMatch
    public synchronized void upLoadPicSuccess(File file, String filePath) {
        int side = faceType;
        boolean isFront = isSameFile(file, frontImageSrc);
        boolean isBack = isSameFile(file, backImageSrc);
        if (isFront != isBack) {
            side = isFront ? IDCARD_FRONT : IDCARD_REVIERSE;
        }
        if (side == IDCARD_FRONT) {
            idcardFrontUrl = filePath;
        } else if (side == IDCARD_REVIERSE) {
            idcardReverseUrl = filePath;
        }
    }

    /**
     * File.equals compares abstract path names, not file contents; the result is false when either
     * argument is null.
     */
    private boolean isSameFile(File file, String path) {
        return file != null && path != null && file.equals(new File(path));
    }

    /**
     * Routes to an outcome screen. Overall success is checked first, then the data's result code,
     * except MC300175, which is read from the top-level code. With no data, resultCode is null and
     * no result-code branch matches, so only the MC300175 check or the default failure screen
     * remains.
     */
    @LiveDataMatch
    public void faceRecognitionSuccess(BaseRsp<ResultData> resultBaseRsp) {
        ResultData data = resultBaseRsp.getData();
        String resultCode = data != null ? data.getResultCode() : null;
        if (resultBaseRsp.success()) {
            CarOwnerFaceRecognitionSuccessActivity.start(this);
        } else if (TextUtils.equals(resultCode, "MC300186")) {
            CarOwnerFaceRecognitionFailureActivity.start(this, 1);
        } else if (TextUtils.equals(resultBaseRsp.getCode(), "MC300175")) {
            CarOwnerRealNameCertificationFailedActivity.start(this, 1);
        } else if (TextUtils.equals(resultCode, "MC300183")) {
            CarOwnerRealnameCertificateTimeOutActivity.start(this, 1);
        } else if (TextUtils.equals(resultCode, "MC300275")) {
            CarOwnerRealnameCertificateTimeOutActivity.start(this, 2);
        } else {
            CarOwnerFaceRecognitionFailureActivity.start(this, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 0x01 restarts face verification; other codes
        // and results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0x01:
                liveImage();
                break;
        }
    }

    /**
     * @return void
     * @Description 有效期日期选择
     */
    private void initPicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Keeps the part before the space, giving yyyy-MM-dd.
        date = formatter.format(new Date()).split(" ")[0];
        // The picker returns a date-time string; only the part before the space is written to the
        // validity field, which fires changeBtnStatus.
        datePicker = new CustomDatePicker(this, "请选择日期", time -> {
            etCarownerValidity.setText(time.split(" ")[0]);
        }, "2007-01-01 00:00", "2040-12-31 00:00");
        // Time columns are hidden, and the year doesn't wrap while day and month do.
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }

    /**
     * @param type 0身份证正面，1身份证反面
     * @return void
     * @Description 展示身份证信息
     */
    private void displayIdCard(int type) {
        // The tip row shows for either side: type 0 reveals the name and ID rows, any other value
        // the validity row. Nothing here hides a row again.
        rlCarownerTip.setVisibility(View.VISIBLE);
        if (type == 0) {
            rlCertificationName.setVisibility(View.VISIBLE);
            rlOwnerIdcard.setVisibility(View.VISIBLE);
        } else {
            rlOwnerValidity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged reacts, so every character change in any of the three fields rechecks
        // Next.
        changeBtnStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 输入框监听
     */
    private void changeBtnStatus() {
        // Next is enabled only when the ID number, name and validity all have text left after
        // trim.
        if (TextUtils.isEmpty(etCarownerIdcard.getText().toString().trim()) || TextUtils.isEmpty(etCarownerName.getText().toString().trim()) || TextUtils.isEmpty(etCarownerValidity.getText().toString().trim())) {
            tvNext.setEnabled(false);
        } else {
            tvNext.setEnabled(true);
        }
    }

    /**
     * @return void
     * @Description 身份证识别
     */
    private void idCardScan(WbCloudOcrSDK.WBOCRTYPEMODE type) {
        // The scan starts once permissions are granted, using the stored OCR credentials; a
        // successful result fills the fields through refreshTencetCard with the same side type.
        PermissionUtil.checkPermissions(CarOwnerCertificationActivity.this, "请允许访问您的摄像头和存储空间", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                IDCardScanManager manager = new IDCardScanManager().setCardType(type).setUserId(ocrUserId).setNonce(ocrNonce).setSign(ocrSign).setOrderNo(ocrOrderNo);
                manager.startOcrDemo(CarOwnerCertificationActivity.this, new IDCardScanManager.OcrListener() {
                    @Override
                    public void onLoginSuccess(EXIDCardResult exidCardResult) {
                        refreshTencetCard(exidCardResult, type);
                    }

                    @Override
                    public void onLoginFailed(String errorCode, String errorMsg) {
                    }
                });
            }
        });
    }

    /**
     * @return void
     * @Description 展示身份证信息
     */
    private void refreshTencetCard(EXIDCardResult result, WbCloudOcrSDK.WBOCRTYPEMODE type) {
        // A null result changes nothing.
        if (result == null) {

            return;
        }
        if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide == type) {
            // Name and number are filled and their rows shown before the image check, so they stay
            // even when the image path is empty and the upload is skipped.
            etCarownerName.setText(result.name);
            etCarownerIdcard.setText(result.cardNum);
            displayIdCard(0);
            if (TextUtils.isEmpty(result.frontFullImageSrc)) {
                showDialogToast("文件损坏，请重新选择文件");
                return;
            }
            // The path is stored before the upload starts so upLoadPicSuccess can match the
            // returned file, and faceType records the side of this scan.
            frontImageSrc = result.frontFullImageSrc;
            ImageViewKt.loadFileSkipMemoryCache(ivIdcardz, result.frontFullImageSrc);
            getViewModel().upLoadPicNoZip(result.frontFullImageSrc);
            faceType = IDCARD_FRONT;
        } else {
            // Keeps the text after the first '-', so yyyyMMdd-yyyyMMdd becomes the second
            // yyyyMMdd, written as yyyy-MM-dd. Any other length shows "长期". With no '-', indexOf
            // gives -1 and the whole string is kept.
            String validDate = result.validDate;
            String IdcardValidDates = validDate.substring(validDate.indexOf("-") + 1);
            String utils = "长期";
            if (IdcardValidDates.length() == 8) {
                utils = IdcardValidDates.substring(0, 4) + "-" + IdcardValidDates.substring(4, 6) + "-" + IdcardValidDates.substring(6, 8);
            }
            etCarownerValidity.setText(utils);
            displayIdCard(1);
            if (TextUtils.isEmpty(result.backFullImageSrc)) {
                showDialogToast("文件损坏，请重新选择文件");
                return;
            }
            backImageSrc = result.backFullImageSrc;
            ImageViewKt.loadFileSkipMemoryCache(ivIdcardf, result.backFullImageSrc);
            getViewModel().upLoadPicNoZip(result.backFullImageSrc);
            faceType = IDCARD_REVIERSE;
        }

    }

    @LiveDataMatch
    public void onAuthAddIdCardSuccess(FaceInfo o) {
        // Stores the face-verification credentials returned for the ID submission and starts face
        // verification at once.
        faceId = o.getFaceId();
        orderNo = o.getOrderNo();
        sign = o.getSign();
        nonce = o.getNonceStr();
        userId = o.getUserId();
        liveImage();

    }

    @LiveDataMatch(tag = "ocr解析")
    public void onOrcInfoSuccess(OrcInfo o) {
        // Stores the OCR credentials requested in onCreate for later scans.
        ocrOrderNo = o.getOrderNo();
        ocrSign = o.getSign();
        ocrNonce = o.getNonceStr();
        ocrUserId = o.getUserId();
    }

}
