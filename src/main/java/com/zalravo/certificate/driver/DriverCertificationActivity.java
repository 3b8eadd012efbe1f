/*
 * Runs the driver identity-card step of certification, then hands off to live face verification.
 * The default mode scans the card with IDCardScanManager: refreshTencentCard fills name, number
 * and validity and uploads each side's image. Manual mode (isDriverIdcard true) takes a typed name
 * and number plus two gallery photos. Server data reaches the @LiveDataMatch methods: member
 * details, OCR credentials, upload URLs, face credentials and the final result. Next builds a
 * ReqAuthIdCard, checks the age limit and submits it; the returned FaceInfo starts
 * FaceVerifyManager, whose outcome goes to faceRecognitionV2 and is routed to a result screen.
 * faceType is shared between photo taps, scans and upload callbacks to tell which side an image
 * belongs to.
 */
package com.zalravo.certificate.driver;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvidor.lib.AppCacheManager;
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
import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.certificate.driver.model.CertificateModel;
import com.zalravo.certificate.driver.req.ReqAuthIdCard;
import com.zalravo.certificate.driver.req.ReqFaceRecognitionV2;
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
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.livecard.FaceInfo;
import com.zalravo.livecard.FaceVerifyManager;
import com.zalravo.livecard.IDCardScanManager;
import com.zalravo.livecard.OrcInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements TextWatcher so that every edit to the name, ID number or validity field re-runs
 * changeBtnStatus and keeps the Next button in step with the current mode.
 */
public class DriverCertificationActivity extends AbstractLifecycleActivity<CertificateModel> implements View.OnClickListener, TextWatcher {

    private AppToolber appToolber;
    private TextView tvDriverNoidcard;
    private RelativeLayout rlDriverIdcardPic;
    private RelativeLayout rlDriverTip;
    private ImageView ivIdcardz;
    private ImageView ivIdcardf;
    private RelativeLayout rlCertificationName;
    private EditText etDriverName;
    private RelativeLayout rlCerticateIdcard;
    private EditText etDriverIdcard;
    private RelativeLayout rlCertificationValidity;
    private LinearLayout llOwnerValidity;
    private TextView etDriverValidity;
    private TextView tvNext;
    private TextView tvChangeRole;
    // 是否为手动输入身份证号
    private boolean isDriverIdcard = false;

    private CustomDatePicker datePicker;
    /**
     * Starts as the picker's initial selection, set to today in initPicker; the picker callback
     * writes to the validity field, not to this value.
     */
    private String date = "";


    /**
     * Built once in initListener and used instead of the system keyboard for the ID number field;
     * dispatchTouchEvent shows and dismisses it.
     */
    private CustomKeyBoardDialog customKeyBoardDialog;
    /**
     * Side markers stored in faceType and resolved in upLoadPicSuccess: 1 is the front of the
     * card, 2 the back.
     */
    private final int IDCARD_FRONT = 1;
    private final int IDCARD_REVIERSE = 2;

    //姓名
    private String customerNm;
    //身份证号码
    private String idCardNo;
    //身份证有效
    private String idCardEffectDate;

    //身份证照片地址
    private String frontIdCardUrl = "";
    /**
     * URLs of the uploaded scan images, sent when Next is tapped in scan mode; they are seeded
     * from member details and replaced by upLoadPicSuccess.
     */
    private String negativeIdCardUrl = "";
    //手动的身份证照片
    private String frontIdCardUrlHandler = "";
    /**
     * Upload URLs for the manual-mode photos; an empty string means no photo, and in manual mode
     * Next refuses to submit until both are set.
     */
    private String negativeIdCardUrlHandler = "";
    private ImageView iv_idcardz_handler;
    private ImageView iv_idcardf_handler;
    private RelativeLayout rl_owner_idcard_pic_handler;

    //人脸识别
    private String faceId;
    /**
     * Filled by onAuthAddIdCardSuccess and read by liveImage; orderNo is also sent back in
     * ReqFaceRecognitionV2 after verification.
     */
    private String orderNo;
    private String sign;
    private String nonce;
    private String userId;

    //ocr 照片识别
    private String ocrOrderNo;
    /**
     * Scanner credentials from onOrcInfoSuccess; a scan started before they arrive passes null
     * values to IDCardScanManager.
     */
    private String ocrSign;
    private String ocrNonce;
    private String ocrUserId;


    /**
     * Launches this screen with no extras; all data is fetched in onCreate.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, DriverCertificationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initPicker must run before
        // the validity row can open the picker; the two view-model requests are started first and
        // answer through onMemberDetailSuccess and onOrcInfoSuccess.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_certification_activity);
        UtilStatus.initStatus(this, -1);
        getViewModel().getMemberDetail();
        getViewModel().getOrcInfo();
        initPicker();
        initView();
        initListener();

        // mUserId is only used as the user id for UmsAgent events and stays null when there is no
        // login.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            mUserId = login.getUserId();
        }
    }


    /**
     * 恢复缓存的OCR识别结果
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replays scan results cached by refreshTencentCard when the activity is recreated, so the
        // fields, images and uploads come back. The cache is cleared only when both sides are
        // present, so a single scanned side survives until the other one is scanned.
        super.onRestoreInstanceState(savedInstanceState);
        EXIDCardResult resultFront = AppCacheManager.getCache("result_front", EXIDCardResult.class);
        EXIDCardResult resultBack = AppCacheManager.getCache("result_back", EXIDCardResult.class);
        refreshTencentCard(resultFront, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide);
        refreshTencentCard(resultBack, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide);
        if (resultBack != null && resultFront != null) {
            AppCacheManager.removeCache("result_front");
            AppCacheManager.removeCache("result_back");
        }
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

        rl_owner_idcard_pic_handler = findViewById(R.id.rl_owner_idcard_pic_handler);
        iv_idcardz_handler = findViewById(R.id.iv_idcardz_handler);
        iv_idcardf_handler = findViewById(R.id.iv_idcardf_handler);


        llOwnerValidity = findViewById(R.id.ll_owner_validity);
        etDriverValidity = findViewById(R.id.et_driver_validity);
        tvNext = findViewById(R.id.tv_next);
        // Disabled until changeBtnStatus finds the fields required by the current mode filled in.
        tvNext.setEnabled(false);
        rlDriverTip = findViewById(R.id.rl_driver_tip);
        tvChangeRole = findViewById(R.id.tv_change_role);

        //不能使用OCR跳过本次认证
        findViewById(R.id.tv_no_next).setOnClickListener(v -> {
            // Leaves the screen without submitting anything.
            finish();
        });
    }

    private void initListener() {
        // The validity TextView is watched too, because the date picker and OCR write into it with
        // setText.
        etDriverIdcard.addTextChangedListener(this);
        etDriverName.addTextChangedListener(this);
        etDriverValidity.addTextChangedListener(this);
        ivIdcardf.setOnClickListener(this);
        ivIdcardz.setOnClickListener(this);
        llOwnerValidity.setOnClickListener(this);
        tvDriverNoidcard.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvChangeRole.setOnClickListener(this);
        iv_idcardz_handler.setOnClickListener(this);
        iv_idcardf_handler.setOnClickListener(this);
        // Hides the system keyboard whenever the ID number field gains or loses focus, since
        // digits come from customKeyBoardDialog.
        etDriverIdcard.setOnFocusChangeListener((v, hasFocus) -> {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        // Returning true consumes the touch so the EditText neither opens the system keyboard nor
        // moves its cursor; dispatchTouchEvent has already shown the custom keyboard by this
        // point.
        etDriverIdcard.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        });
        // Guard so that the dialog and its listener are built only once.
        if (customKeyBoardDialog == null) {
            customKeyBoardDialog = new CustomKeyBoardDialog(this, new CustomKeyBoardDialog.OnClickSubmitListener() {
                @Override
                public void onDelete() {
                    String s = etDriverIdcard.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    int length = s.length();
                    if (length == 1) {
                        etDriverIdcard.setText("");
                    } else {
                        String s1 = s.substring(0, length - 1);
                        etDriverIdcard.setText(s1);
                    }
                }

                @Override
                public void onClickNum(String txt) {
                    String s = etDriverIdcard.getText().toString();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(s);
                    stringBuilder.append(txt);
                    etDriverIdcard.setText(stringBuilder);
                }
            });
        }

        // Opens the customer-service phone through the plugin server only when one is available;
        // the analytics event is logged in either case.
        appToolber.setRightOnClickListener(view -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(DriverCertificationActivity.this);
            }
            UmsAgent.onEvent(this, "home_CustomerService", mUserId);
        });
        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "auth_1&back", mUserId);
            finish();
        });
        // Dials a fixed service number through PhoneUtil.
        findViewById(R.id.tv_phone).setOnClickListener(v -> {
            PhoneUtil.callPhone(DriverCertificationActivity.this, "0000-00000000");
        });
        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            // The current time in the _t parameter makes each help URL distinct, so a cached copy
            // of the page is not reused.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });

    }

    //设置OCR 识别结果
    private void setIdCardInfo() {
        // Copies only non-empty values into the fields and shows each row that gets a value, so
        // missing data never blanks out what is already shown. It is called after member details
        // arrive and when switching back to scan mode.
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every touch on the screen while the ID number row is not GONE: a touch inside
        // the field shows the custom keyboard and focuses the field, any touch elsewhere dismisses
        // it. The event still goes on to super so normal dispatch is unchanged.
        if (rlCerticateIdcard.getVisibility() != View.GONE) {
            //获取点击点坐标x，y
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (isTouchPointInView(etDriverIdcard, x, y)) {
                customKeyBoardDialog.show(etDriverIdcard);
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etDriverIdcard.getWindowToken(), 0);
                }
                etDriverIdcard.requestFocus();
            } else {
                customKeyBoardDialog.dismiss();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box, edges included. Example: a
     * view at (100, 400), 500 wide and 120 high covers x 100..600 and y 400..520, so a touch at
     * (600, 520) counts as inside. A null view yields false.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The button toggles between scan mode and manual mode, swapping which rows and photo
        // areas are shown.
        if (view.getId() == R.id.tv_driver_noidcard) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(etDriverName.getWindowToken(), 0);
            }
            // Back to scan mode: shows the scan tiles and hides the manual rows and photo area;
            // setIdCardInfo then re-shows the rows that already hold scanned or stored values.
            if (isDriverIdcard) {
                isDriverIdcard = false;
                rlDriverIdcardPic.setVisibility(View.VISIBLE);
                rlCerticateIdcard.setVisibility(View.GONE);

                rlCertificationName.setVisibility(View.GONE);

                rl_owner_idcard_pic_handler.setVisibility(View.GONE);

                tvDriverNoidcard.setText("手动输入身份证号");
                // 设置OCR 识别信息
                setIdCardInfo();
                UmsAgent.onEvent(this, "AuDriver_NoIdcard", mUserId);

            } else {
                // Into manual mode: hides the scan tiles, validity row and tip, and shows the name
                // and number rows with the two manual photo tiles.
                isDriverIdcard = true;
                rlDriverIdcardPic.setVisibility(View.GONE);
                rlCertificationValidity.setVisibility(View.GONE);
                rlDriverTip.setVisibility(View.GONE);

                rlCerticateIdcard.setVisibility(View.VISIBLE);

                rlCertificationName.setVisibility(View.VISIBLE);

                rl_owner_idcard_pic_handler.setVisibility(View.VISIBLE);

                tvDriverNoidcard.setText("去拍摄身份证");
                UmsAgent.onEvent(this, "auth_1&shoot", mUserId);
            }
            // Needed after either switch because the two modes require different fields before
            // Next can be enabled.
            changeBtnStatus();

        } else if (view.getId() == R.id.iv_idcardz) {
            idCardScan(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide);
            UmsAgent.onEvent(this, "auth_1&front", mUserId);
        } else if (view.getId() == R.id.iv_idcardf) {
            idCardScan(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide);
            UmsAgent.onEvent(this, "auth_1&inverse", mUserId);
        } else if (view.getId() == R.id.ll_owner_validity) {
            // Opens the picker on today's date, set in initPicker.
            datePicker.show(date);
            UmsAgent.onEvent(this, "auth_1&ChangeTime", mUserId);
        } else if (view.getId() == R.id.tv_change_role) {//去切换
            CertificateRoleChangeActivity.start(this);
        } else if (view.getId() == R.id.tv_next) {//下一步
            ReqAuthIdCard idCard = new ReqAuthIdCard();
            if (isDriverIdcard) {
                // Flag "0" marks manual entry: no validity date is sent, and the manual photo URLs
                // must both be present or submission stops with a toast.
                idCard.setHaveIdCardNoFlag("0");
                idCard.setIdCardName(etDriverName.getText().toString());
                idCard.setIdCardNo(etDriverIdcard.getText().toString());
                if (TextUtils.isEmpty(negativeIdCardUrlHandler) || TextUtils.isEmpty(frontIdCardUrlHandler)) {
                    showToast("请上传身份证照片");
                    return;
                }
                idCard.setFrontIdCardUrl(frontIdCardUrlHandler);
                idCard.setNegativeIdCardUrl(negativeIdCardUrlHandler);

            } else {
                // Flag "1" marks scan mode: the validity text and scan image URLs are sent as they
                // are, even if an upload has not returned yet.
                idCard.setHaveIdCardNoFlag("1");
                idCard.setIdCardName(etDriverName.getText().toString());
                idCard.setIdCardNo(etDriverIdcard.getText().toString());
                idCard.setIdCardEffectDate(etDriverValidity.getText().toString());
                idCard.setFrontIdCardUrl(frontIdCardUrl);
                idCard.setNegativeIdCardUrl(negativeIdCardUrl);
            }
            UmsAgent.onEvent(this, "auth_1&next", mUserId);
            // The same limit of 60 goes both to Utils.canRegister and into the dialog text; when
            // the check returns false a non-cancelable dialog with only a confirm button is shown
            // and nothing is submitted.
            String idCardNo = idCard.getIdCardNo();
            int age = 60;
            boolean canRegister = Utils.canRegister(idCardNo, age);
            if (!canRegister) {
                DialogBuilder dialogBuilder = new DialogBuilder()
                        .setTitle("提示")
                        .setMessage("您好，您认证的个体承运人已超出注册年龄（法定货运限制年龄为" + age + "周岁），会员认证失败！如需帮助，请拨打示例物流客服热线400-000-0000。")
                        .setCancelable(false)
                        .setHideCancel(true);
                showDialog(dialogBuilder);
                return;
            }
            // On success the server's FaceInfo arrives in onAuthAddIdCardSuccess.
            getViewModel().memberAuthAddIdCard(idCard);

        } else if (view.getId() == R.id.iv_idcardz_handler) {
            // faceType is set before leaving the screen so onActivityResult and upLoadPicSuccess
            // know which tile and URL to use. With no photo yet the selector opens for one image;
            // otherwise the photo is previewed with a delete option that returns DELETE_PIC.
            faceType = IDCARD_FRONT;
            if (TextUtils.isEmpty(frontIdCardUrlHandler)) {
                ImageSelector.open(this, 1, true, SELECT_PIC);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(frontIdCardUrlHandler), 0, true, DELETE_PIC);
            }
        } else if (view.getId() == R.id.iv_idcardf_handler) {//反面的
            faceType = IDCARD_REVIERSE;
            if (TextUtils.isEmpty(negativeIdCardUrlHandler)) {
                ImageSelector.open(this, 1, true, SELECT_PIC);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(negativeIdCardUrlHandler), 0, true, DELETE_PIC);
            }
        }
    }

    @LiveDataMatch()
    public void onAuthAddIdCardSuccess(FaceInfo faceInfo) {
        faceId = faceInfo.getFaceId();
        orderNo = faceInfo.getOrderNo();
        sign = faceInfo.getSign();
        nonce = faceInfo.getNonceStr();
        userId = faceInfo.getUserId();
        liveImage();
    }


    /**
     * Shared side marker: set by manual photo taps and by refreshTencentCard right after it starts
     * an upload, then read by onActivityResult and as the default side in upLoadPicSuccess.
     */
    int faceType;
    /**
     * Local paths of the last scanned images, used by upLoadPicSuccess to match an upload to its
     * side.
     */
    private String frontOcrPicPath;
    private String backOcrPicPath;
    /**
     * Request codes for the photo selector and the preview-with-delete screen; both rely on
     * faceType to pick the side.
     */
    private final int SELECT_PIC = 2;
    private final int DELETE_PIC = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code 1 returning RESULT_OK restarts face verification with the stored
        // credentials.
        if (resultCode == RESULT_OK && requestCode == 1) {
            liveImage();
            return;
        }
        // Shows the first selected image in the tile for faceType, then uploads it; the resulting
        // URL lands in the manual fields through upLoadPicSuccess. An empty path shows a dialog
        // and skips the upload.
        if (requestCode == SELECT_PIC) {//选择照片
            List<String> strings = ImageSelector.obtainPathResult(data);
            if (strings != null && strings.size() > 0) {
                String picUrl = strings.get(0);
                switch (faceType) {
                    case IDCARD_FRONT:
                        ImgUtil.loadFile(iv_idcardz_handler, picUrl);
                        break;
                    case IDCARD_REVIERSE:
                        ImgUtil.loadFile(iv_idcardf_handler, picUrl);
                        break;
                }
                if (TextUtils.isEmpty(picUrl)) {
                    showDialogToast("文件损坏，请重新选择文件");
                    return;
                }
                getViewModel().upLoadPicNoZip(picUrl);
            }
        } else if (requestCode == DELETE_PIC) {
            switch (faceType) {
                case IDCARD_FRONT:
                    ImgUtil.loadRes(iv_idcardz_handler, R.drawable.idcard_zheng);
                    frontIdCardUrlHandler = "";
                    break;
                case IDCARD_REVIERSE:
                    ImgUtil.loadRes(iv_idcardf_handler, R.drawable.idcard_fan);
                    negativeIdCardUrlHandler = "";
                    break;
            }
        }


    }

    /**
     * Asks for camera and storage permission first; once granted, FaceVerifyManager runs with the
     * credentials stored by onAuthAddIdCardSuccess.
     */
    private void liveImage() {
        PermissionUtil.checkPermissions(this, "请允许访问您的摄像头和存储空间", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                new FaceVerifyManager()
                        .setFaceId(faceId)
                        .setUserId(userId)
                        .setNonce(nonce)
                        .setSign(sign)
                        .setOrderNo(orderNo)
                        .startOcrDemo(DriverCertificationActivity.this, new FaceVerifyManager.FaceVerifyListener() {
                            @Override
                            public void onLoginSuccess(WbFaceVerifyResult result) {
                                // Reports to the server with orderNo, the name and the ID number
                                // so that it can decide the result shown by
                                // faceRecognitionSuccess.
                                getViewModel().faceRecognitionV2(new ReqFaceRecognitionV2(orderNo, etDriverName.getText().toString(), etDriverIdcard.getText().toString()));
                            }

                            @Override
                            public void onLoginFailed(String code, String msg) {
                                // A failure shows "code:msg" and is still reported, so the server
                                // result, not the SDK callback, picks the next screen.
                                showToast(String.format("%s:%s", code, msg));
                                getViewModel().faceRecognitionV2(new ReqFaceRecognitionV2(orderNo, etDriverName.getText().toString(), etDriverIdcard.getText().toString()));

                            }
                        });
            }
        });
    }

    @LiveDataMatch()
    public synchronized void upLoadPicSuccess(File old, String url) {
        int side = faceType;
        if (old != null) {
            String path = old.getAbsolutePath();
            if (frontOcrPicPath != null && path.equals(new File(frontOcrPicPath).getAbsolutePath())) {
                side = IDCARD_FRONT;
            } else if (backOcrPicPath != null && path.equals(new File(backOcrPicPath).getAbsolutePath())) {
                side = IDCARD_REVIERSE;
            }
        }
        if (side == IDCARD_FRONT) {
            this.frontIdCardUrl = url;
            // The manual URLs are only written while the manual photo area is visible; the scan
            // URLs are always updated.
            if (rl_owner_idcard_pic_handler.getVisibility() == View.VISIBLE) {
                this.frontIdCardUrlHandler = url;
            }
        } else if (side == IDCARD_REVIERSE) {
            this.negativeIdCardUrl = url;
            if (rl_owner_idcard_pic_handler.getVisibility() == View.VISIBLE) {
                this.negativeIdCardUrlHandler = url;
            }
        }
    }

    @LiveDataMatch()
    public void faceRecognitionSuccess(BaseRsp<ResultData> rspBase) {
        String resultCode = rspBase.getData() != null ? rspBase.getData().getResultCode() : null;
        if (rspBase.success()) {
            DriverFaceRecognitionSuccessActivity.start(this);
        } else {
            if (TextUtils.equals(resultCode, "MC300186")) {
                DriverfaceRecognitionFailureActivity.start(this, 1);
            } else if (TextUtils.equals(resultCode, "MC300175")) {
                DriverRealnameCertificateFailedActivity.start(this, 1);
            } else if (TextUtils.equals(resultCode, "MC300183")) {
                DriverCertificationFaceTimeOutActivity.start(this);
            } else if (TextUtils.equals(resultCode, "MC300275")) {
                DriverRealnameCertificateTimeOutActivity.start(this);
            } else {
                DriverfaceRecognitionFailureActivity.start(this, 1);
            }
        }
    }


    /**
     * Formats the current time as "yyyy-MM-dd HH:mm" and keeps the part before the space, giving
     * today's date. The picker range strings must use that same format; the callback also drops
     * the time part before filling the validity field.
     */
    private void initPicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        date = sdf.format(new Date()).split(" ")[0];
        // 通过日期字符串初始化日期，格式必须要与定义的格式相同
        datePicker = new CustomDatePicker(this, "请选择日期", time -> {
            etDriverValidity.setText(time.split(" ")[0]);
        }, "2007-01-01 00:00", "2040-12-31 00:00");
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        // Day and month wheels loop, while setIsLoop(false) above covers the picker's general
        // setting.
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }


    @LiveDataMatch
    public void onMemberDetailSuccess(MemberDetails memberDetails) {
        frontIdCardUrl = memberDetails.getFrontIdCardUrl();
        if (!TextUtils.isEmpty(frontIdCardUrl)) {
            ImgUtil.loadUrl(ivIdcardz, HttpURLConfig.getUrlImage(frontIdCardUrl));
        }
        negativeIdCardUrl = memberDetails.getNegativeIdCardUrl();
        if (!TextUtils.isEmpty(negativeIdCardUrl)) {
            ImgUtil.loadUrl(ivIdcardf, HttpURLConfig.getUrlImage(negativeIdCardUrl));
        }
        idCardEffectDate = memberDetails.getIdCardEffectDate();
        idCardNo = memberDetails.getIdCardNo();
        customerNm = memberDetails.getCustomerName();
        setIdCardInfo();
    }

    /**
     * 需要显示OCR 识别结果
     */
    private void displayIdCard(int flag) {
        // Flag 0 (front side) shows the name and number rows; any other value (back side) shows
        // the validity row. The tip row is shown either way.
        rlDriverTip.setVisibility(View.VISIBLE);
        if (flag == 0) {
            rlCertificationName.setVisibility(View.VISIBLE);
            rlCerticateIdcard.setVisibility(View.VISIBLE);
        } else {
            rlCertificationValidity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rechecks Next on every change to any watched field, including programmatic setText.
        changeBtnStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Scan mode needs number, name and validity; manual mode needs only number and name. Text is
     * trimmed, so whitespace alone counts as empty. Manual photos are checked later in onClick,
     * not here.
     */
    private void changeBtnStatus() {
        if (!isDriverIdcard) { //拍照识别还需有效期
            if (!TextUtils.isEmpty(etDriverIdcard.getText().toString().trim()) && !TextUtils.isEmpty(etDriverName.getText().toString().trim())
                    && !TextUtils.isEmpty(etDriverValidity.getText().toString().trim())) {
                tvNext.setEnabled(true);
            } else {
                tvNext.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(etDriverIdcard.getText().toString().trim()) && !TextUtils.isEmpty(etDriverName.getText().toString().trim())
            ) {
                tvNext.setEnabled(true);
            } else {
                tvNext.setEnabled(false);
            }
        }
    }

    /**
     * Uses the OCR credentials from onOrcInfoSuccess; a successful scan goes to
     * refreshTencentCard, and a failed scan changes nothing.
     */
    private void idCardScan(WbCloudOcrSDK.WBOCRTYPEMODE type) {
        PermissionUtil.checkPermissions(this, "请允许访问您的摄像头和存储空间", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                IDCardScanManager idCardScanManager = new IDCardScanManager();
                idCardScanManager.setCardType(type)
                        .setUserId(ocrUserId)
                        .setNonce(ocrNonce)
                        .setSign(ocrSign)
                        .setOrderNo(ocrOrderNo)
                        .startOcrDemo(DriverCertificationActivity.this, new IDCardScanManager.OcrListener() {
                            @Override
                            public void onLoginSuccess(EXIDCardResult result) {
                                refreshTencentCard(result, type);
                            }

                            @Override
                            public void onLoginFailed(String code, String msg) {
                            }
                        });
            }
        });

    }

    /**
     * A null result is skipped, which covers sides with no cached result during restore.
     */
    private void refreshTencentCard(EXIDCardResult result, WbCloudOcrSDK.WBOCRTYPEMODE type) {
        if (result == null) {
            return;
        }
        if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide == type) {
            // Front side: stores and shows the name and number and reveals their rows before
            // checking the image path.
            idCardNo = result.cardNum;
            customerNm = result.name;
            etDriverName.setText(result.name);
            etDriverIdcard.setText(result.cardNum);
            displayIdCard(0);
            String picUrl = result.frontFullImageSrc;
            if (TextUtils.isEmpty(picUrl)) {
                showDialogToast("文件损坏，请重新选择文件");
                return;
            }
            // The path is recorded before the upload starts so that upLoadPicSuccess can tell this
            // upload's side.
            frontOcrPicPath = picUrl;
            loadFile(ivIdcardz, result.frontFullImageSrc);
            getViewModel().upLoadPicNoZip(result.frontFullImageSrc);
            faceType = IDCARD_FRONT;
            // Cached so onRestoreInstanceState can replay the result if the activity is recreated.
            AppCacheManager.putCache("result_front", result);
        } else {
            // Takes the text after the first '-', e.g. "...-12345678" gives "12345678", which
            // becomes "1234-56-78"; any other length becomes "长期" (long term). With no '-',
            // indexOf returns -1, so the whole string is used.
            String validDate = result.validDate;
            if (!TextUtils.isEmpty(validDate)) {
                String validDates = validDate.substring(validDate.indexOf("-") + 1);
                String idCardValidDates = "长期";
                if (validDates.length() == 8) {
                    idCardValidDates = validDates.substring(0, 4) + "-" + validDates.substring(4, 6) + "-" + validDates.substring(6, 8);
                }
                idCardEffectDate = idCardValidDates;
                etDriverValidity.setText(idCardValidDates);
            }
            // The validity row is shown even when no validity text was read.
            displayIdCard(1);
            String picUrl = result.backFullImageSrc;
            if (TextUtils.isEmpty(picUrl)) {
                showDialogToast("文件损坏，请重新选择文件");
                return;
            }
            backOcrPicPath = picUrl;
            loadFile(ivIdcardf, result.backFullImageSrc);
            getViewModel().upLoadPicNoZip(result.backFullImageSrc);
            faceType = IDCARD_REVIERSE;
            AppCacheManager.putCache("result_back", result);
        }
    }

    @LiveDataMatch(tag = "ocr解析")
    public void onOrcInfoSuccess(OrcInfo orcInfo) {
        ocrOrderNo = orcInfo.getOrderNo();
        ocrSign = orcInfo.getSign();
        ocrNonce = orcInfo.getNonceStr();
        ocrUserId = orcInfo.getUserId();
    }

    public void loadFile(ImageView imv, String str) {
        Options options = Options.creator().setSkipMemoryCache(true);
        Glide.with(AppCacheManager.getApplication())
                .asBitmap()
                .load("file://" + str)
                .apply(options.formatRequestOptions())
                .into(imv);
    }

    /**
     * User id attached to UmsAgent events; set in onCreate from the current login.
     */
    private String mUserId;
}
