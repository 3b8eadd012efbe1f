/*
 * Runs the identity check used to retrieve an account: the user either scans both sides of an ID
 * card or types a name and ID number, then passes a face liveness check before moving on to
 * AccountInfoActivity. On creation it asks the view model for OCR credentials, which
 * onOrcInfoSuccess stores for later card scans, and scan results fill the form fields. Pressing
 * next submits name and number, and the face credentials delivered to onAuthAddIdCardSuccess drive
 * the liveness SDK, whose outcome is always sent on to faceRecognition. onFaceRecognition then
 * opens the next screen or a failure screen, and a retry from that screen restarts liveness
 * through onActivityResult.
 */
package com.zalravo.user.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.zalravo.certificate.widget.CustomDatePicker;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.ex.ImageViewKt;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.livecard.FaceInfo;
import com.zalravo.livecard.FaceVerifyManager;
import com.zalravo.livecard.IDCardScanManager;
import com.zalravo.livecard.OrcInfo;
import com.zalravo.user.account.model.AccountModel;
import com.zalravo.user.account.req.ReqAuthenticationAddIDcard;
import com.zalravo.user.account.req.ReqFaceRecognition;
import com.obnovan.minials.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the click and text-watch listeners itself, so one onClick dispatches by view id and
 * every edit in the three form fields rechecks the next button.
 */
public class AccountRetrieveActivity extends AbstractLifecycleActivity<AccountModel> implements View.OnClickListener, TextWatcher {
    private RelativeLayout rlDriverIdcardPic;
    private RelativeLayout rlCertificationName;
    private RelativeLayout rlCerticateIdcard;
    private RelativeLayout rlCertificationValidity;
    private LinearLayout llOwnerValidity;
    private TextView tvDriverNoidcard;
    private EditText etDriverIdcard;
    private EditText etDriverName;
    private ImageView ivIdcardz;
    private ImageView ivIdcardf;
    private TextView etDriverValidity;
    private CustomDatePicker datePicker;
    private TextView tvNext;
    private AppToolber appToolber;
    /**
     * Mode flag, toggled in onClick: false (the default) shows the photo area and requires a
     * validity date, while true hides the photos and shows the typed name and ID rows.
     */
    private boolean isDriverIdcard;//true 去拍照
    /**
     * Today's date as yyyy-MM-dd, set in initPicker and passed to the picker as its initial
     * selection.
     */
    private String date = "";
    private RelativeLayout rlDriverTip;
    /**
     * Face verification credentials from onAuthAddIdCardSuccess, kept so a retry from a failure
     * screen can rerun liveImage without a new request.
     */
    private String faceId;
    private String orderNo;
    private String sign;
    private String nonce;
    private String userId;
    /**
     * Last values read by the front and back card scans, used by setIdCardInfo to refill the form
     * on returning to photo mode.
     */
    private String idCardNo;
    private String customerNm;
    private String eventUserId;
    private String idCardEffectDate;

    /**
     * OCR credentials filled by onOrcInfoSuccess after the request made in onCreate; idCardScan
     * hands them to the scan SDK as they stand when the user taps.
     */
    private String ocrOrderNo;
    private String ocrSign;
    private String ocrNonce;
    private String ocrUserId;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, AccountRetrieveActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_retrieve_activity);
        UtilStatus.initStatus(this, -1);
        // The picker is built before the views are looked up because its callback reads
        // etDriverValidity only when a date is chosen. initView must run before initListener,
        // which attaches listeners to the views it finds.
        initPicker();
        initView();
        initListener();
        // The user id serves only as the analytics event label and stays null without a login.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            eventUserId = login.getUserId();
        }
        // The answer arrives later in onOrcInfoSuccess.
        getViewModel().getOrcInfo();
    }


    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvDriverNoidcard = findViewById(R.id.tv_driver_noidcard);
        rlDriverIdcardPic = findViewById(R.id.rl_driver_idcard_pic);
        ivIdcardz = findViewById(R.id.iv_idcardz);
        ivIdcardf = findViewById(R.id.iv_idcardf);
        rlCertificationName = findViewById(R.id.rl_certification_name);
        etDriverName = findViewById(R.id.et_driver_name);
        rlCerticateIdcard = findViewById(R.id.rl_certification_idcard);
        etDriverIdcard = findViewById(R.id.et_driver_idcard);
        rlCertificationValidity = findViewById(R.id.rl_certification_validity);
        llOwnerValidity = findViewById(R.id.ll_owner_validity);
        etDriverValidity = findViewById(R.id.et_driver_validity);
        tvNext = findViewById(R.id.tv_next);
        // Stays disabled until changeBtnStatus finds the required fields filled.
        tvNext.setEnabled(false);
        rlDriverTip = findViewById(R.id.rl_driver_tip);
    }


    private void initListener() {
        etDriverIdcard.addTextChangedListener(this);
        etDriverName.addTextChangedListener(this);
        etDriverValidity.addTextChangedListener(this);
        ivIdcardf.setOnClickListener(this);
        ivIdcardz.setOnClickListener(this);
        llOwnerValidity.setOnClickListener(this);
        tvDriverNoidcard.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "ChangeNumber_auth&back", eventUserId);
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_driver_noidcard) {
            // Leaving manual mode: hide the typed rows, then let setIdCardInfo show again any row
            // a scan already filled.
            if (isDriverIdcard) {
                isDriverIdcard = false;
                rlDriverIdcardPic.setVisibility(View.VISIBLE);
                rlCerticateIdcard.setVisibility(View.GONE);
                rlCertificationName.setVisibility(View.GONE);
                tvDriverNoidcard.setText("没带身份证");
                setIdCardInfo();
            } else {
                // Entering manual mode: hide the photo area, validity row and tip, and show the
                // name and ID rows for typing.
                isDriverIdcard = true;
                rlDriverIdcardPic.setVisibility(View.GONE);
                rlCertificationValidity.setVisibility(View.GONE);
                rlDriverTip.setVisibility(View.GONE);
                rlCerticateIdcard.setVisibility(View.VISIBLE);
                rlCertificationName.setVisibility(View.VISIBLE);
                tvDriverNoidcard.setText("去拍摄身份证");
            }
            UmsAgent.onEvent(this, "ChangeNumber_auth&ForgetCard", eventUserId);
            // The required fields differ by mode, so the button state is recomputed after each
            // toggle.
            changeBtnStatus();
        } else if (v.getId() == R.id.iv_idcardz) {
            idCardScan(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide);
            UmsAgent.onEvent(this, "ChangeNumber_auth&front", eventUserId);
        } else if (v.getId() == R.id.iv_idcardf) {
            idCardScan(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide);
            UmsAgent.onEvent(this, "ChangeNumber_auth&inverse", eventUserId);
        } else if (v.getId() == R.id.ll_owner_validity) {
            datePicker.show(date);
        } else if (v.getId() == R.id.tv_next) {
            // Only the two text fields go into the request; the validity date is not sent.
            ReqAuthenticationAddIDcard req = new ReqAuthenticationAddIDcard();
            req.setIdCardName(etDriverName.getText().toString());
            req.setIdCardNo(etDriverIdcard.getText().toString());
            getViewModel().memberAuthAddIdCard(req);
            UmsAgent.onEvent(this, "ChangeNumber_auth&next", eventUserId);
        }
    }

    /**
     * Puts scanned values back into the form and shows a row only when its value is non-empty, so
     * rows never scanned stay hidden.
     */
    private void setIdCardInfo() {
        if (!TextUtils.isEmpty(customerNm)) {
            etDriverName.setText(customerNm);
            rlCertificationName.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(idCardNo)) {
            etDriverIdcard.setText(idCardNo);
            rlCerticateIdcard.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(idCardEffectDate)) {
            etDriverValidity.setText(idCardEffectDate);
            rlCertificationValidity.setVisibility(View.VISIBLE);
        }
    }

    @LiveDataMatch
    public void onAuthAddIdCardSuccess(FaceInfo faceInfo) {
        faceId = faceInfo.getFaceId();
        orderNo = faceInfo.getOrderNo();
        sign = faceInfo.getSign();
        nonce = faceInfo.getNonceStr();
        userId = faceInfo.getUserId();
        liveImage();
    }

    @LiveDataMatch
    public void onOrcInfoSuccess(OrcInfo orcInfo) {
        ocrOrderNo = orcInfo.getOrderNo();
        ocrSign = orcInfo.getSign();
        ocrNonce = orcInfo.getNonceStr();
        ocrUserId = orcInfo.getUserId();
    }

    @LiveDataMatch
    public void onAuthAddIdCardFailed() {
        // No face credentials exist yet, so request code 2 is used and a retry returns the user
        // to the form instead of starting face verification.
        AccountRealNameCertificationFailedActivity.start(this, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 reruns liveness with the stored face credentials; any other code or
        // a cancelled result does nothing here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                liveImage();
                break;
        }
    }

    private void liveImage() {
        // Camera and storage permissions are asked for first, and the SDK starts only from
        // onHasPermission.
        PermissionUtil.checkPermissions(this, "请允许访问您的摄像头和存储空间", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                FaceVerifyManager faceVerifyManager = new FaceVerifyManager();
                faceVerifyManager.setFaceId(faceId).setUserId(userId).setNonce(nonce)
                        .setSign(sign).setOrderNo(orderNo).startOcrDemo(AccountRetrieveActivity.this, new FaceVerifyManager.FaceVerifyListener() {
                    @Override
                    public void onLoginSuccess(WbFaceVerifyResult faceVerifyResult) {
                        // Pairs the order number from the face credentials with the current text
                        // of the name and ID fields.
                        getViewModel().faceRecognition(new ReqFaceRecognition(orderNo, etDriverName.getText().toString(), etDriverIdcard.getText().toString()));
                    }

                    @Override
                    public void onLoginFailed(String code, String errorMsg) {
                        // A failed liveness attempt is still reported to faceRecognition after its
                        // code and message are shown, so the server's reply decides which screen
                        // follows.
                        showToast(String.format("%s:%s", code, errorMsg));
                        getViewModel().faceRecognition(new ReqFaceRecognition(orderNo, etDriverName.getText().toString(), etDriverIdcard.getText().toString()));
                    }
                });
            }
        });
    }

    @LiveDataMatch
    public void onFaceRecognition(BaseRsp<ResultData> rspBase) {
        if (rspBase.success()) {
            // Success carries the typed name and number to AccountInfoActivity.
            AccountInfoActivity.startUI(this, etDriverName.getText().toString(), etDriverIdcard.getText().toString());
        } else {
            // One result code opens the real-name failure screen and another shows a dialog
            // offering a call to customer service; every other failure opens the face failure
            // screen. Both screens use request code 1, so a retry reruns liveness.
            if (TextUtils.equals(rspBase.getData().getResultCode(), "MC300175")) {
                AccountRealNameCertificationFailedActivity.start(this,1);
            } else if(TextUtils.equals(rspBase.getData().getResultCode(), "MC300183")){
                //人脸识别提交次数超限
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setMessage("您的人脸识别提交次数已经超出限额，请联系客服处理。");
                dialogBuilder.setCancelTextListener("取消", (dialog, which) -> {
                    dialog.dismiss();
                });
                dialogBuilder.setOKTextListener("联系客服", (dialog, which) -> {
                    dialog.dismiss();
                    PhoneUtil.callPhone(AccountRetrieveActivity.this, "0000-00000000");
                });
                showDialog(dialogBuilder);
            }else {
                //人脸识别不通过
                AccountFaceRecognitionFailureActivity.start(this, 1);
            }
        }
    }

    private void initPicker() {
        // Only the date part of the formatted timestamp is kept: splitting a value of the form
        // yyyy-MM-dd HH:mm on the space leaves yyyy-MM-dd.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        date = sdf.format(new Date());
        date = date.split(" ")[0];
        // The chosen value is also cut at its first space before it fills the validity field,
        // which fires changeBtnStatus through the text watcher; the selectable range is fixed by
        // the two bound strings.
        datePicker = new CustomDatePicker(this, "请选择日期", time -> etDriverValidity.setText(time.split(" ")[0]), "2007-01-01 00:00", "2040-12-31 00:00");
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }

    /**
     * Type 0 is the front side (name and ID rows) and any other value the back side (validity
     * row); the tip row is shown for both.
     */
    private void displayIdCard(int type) {
        rlDriverTip.setVisibility(View.VISIBLE);
        if (type == 0) {
            rlCertificationName.setVisibility(View.VISIBLE);
            rlCerticateIdcard.setVisibility(View.VISIBLE);
        } else {
            rlCertificationValidity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each keystroke in a watched field recomputes the next button; the other two watcher
        // methods are left empty.
        changeBtnStatus();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Photo mode (false) needs ID, name and validity non-blank after trimming, while manual mode
     * (true) needs only ID and name. For example, in photo mode with name and ID typed but
     * validity empty, the button stays disabled.
     */
    private void changeBtnStatus() {
        if (!isDriverIdcard) {
            if (TextUtils.isEmpty(etDriverIdcard.getText().toString().trim()) || TextUtils.isEmpty(etDriverName.getText().toString().trim())
                    || TextUtils.isEmpty(etDriverValidity.getText().toString().trim())) {
                tvNext.setEnabled(false);
            } else {
                tvNext.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(etDriverIdcard.getText().toString().trim()) || TextUtils.isEmpty(etDriverName.getText().toString().trim())) {
                tvNext.setEnabled(false);
                return;
            }
            tvNext.setEnabled(true);
        }
    }

    private void idCardScan(WbCloudOcrSDK.WBOCRTYPEMODE type) {

        // Uses the same permission gate as liveImage and passes the chosen side through to
        // refreshTencetCard.
        PermissionUtil.checkPermissions(this, "请允许访问您的摄像头和存储空间", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                IDCardScanManager idCardScanManager = new IDCardScanManager();
                idCardScanManager.setCardType(type).setUserId(ocrUserId).setNonce(ocrNonce)
                        .setSign(ocrSign).setOrderNo(ocrOrderNo).startOcrDemo(AccountRetrieveActivity.this, new IDCardScanManager.OcrListener() {
                    @Override
                    public void onLoginSuccess(EXIDCardResult result) {
                        refreshTencetCard(result, type);
                    }

                    // A failed scan leaves the form unchanged.
                    @Override
                    public void onLoginFailed(String code, String errorMsg) {

                    }
                });
            }
        });
    }

    private void refreshTencetCard(EXIDCardResult result, WbCloudOcrSDK.WBOCRTYPEMODE type) {
        // A null result is ignored.
        if (result == null) {
            return;
        }
        if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide == type) {
            // Fields are filled and rows shown before the image check, so the scanned data stays
            // even when the image path is empty.
            customerNm = result.name;
            idCardNo = result.cardNum;
            etDriverName.setText(result.name);
            etDriverIdcard.setText(result.cardNum);
            displayIdCard(0);
            if (TextUtils.isEmpty(result.frontFullImageSrc)) {
                showDialogToast("文件损坏，请重新选择文件");
                return;
            }
            ImageViewKt.loadFileSkipMemoryCache(ivIdcardz, result.frontFullImageSrc);
        } else {
            // The validity string is cut at its first dash, and the part after it is reformatted
            // when it has exactly 8 characters: 'xxxxxxxx-12345678' gives '1234-56-78'. Any other
            // length keeps the fixed default label, and with no dash indexOf returns -1, so the
            // whole string is used.
            String IdcardValidDates = "长期";
            String validDate = result.validDate;
            String validDates = validDate.substring(validDate.indexOf("-") + 1);
            if (validDates.length() == 8) {
                IdcardValidDates = validDates.substring(0, 4) + "-" + validDates.substring(4, 6) + "-" + validDates.substring(6, 8);
            }
            etDriverValidity.setText(IdcardValidDates);
            // Saved for setIdCardInfo; setting the field's text above also rechecks the next
            // button.
            idCardEffectDate = IdcardValidDates;
            displayIdCard(1);
            if (TextUtils.isEmpty(result.backFullImageSrc)) {
                showDialogToast("文件损坏，请重新选择文件");
                return;
            }
            ImageViewKt.loadFileSkipMemoryCache(ivIdcardf, result.backFullImageSrc);
        }
    }
}
