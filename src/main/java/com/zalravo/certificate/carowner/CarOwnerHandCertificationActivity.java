/*
 * Lets a vehicle owner enter a name and ID number, upload front and back ID images, and then pass
 * a face scan. On start it loads the member record to prefill the form. Each image tap sets
 * faceType, which tells the upload, preview and delete results which image slot they belong to.
 * The next button checks the input and sends memberAuthAddIdCard. Its result, and the FaceInfo the
 * view model delivers, lead to liveImage, which runs the face scan and submits faceRecognition;
 * that result opens a success, failure or timeout screen.
 */
package com.zalravo.certificate.carowner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.certificate.driver.req.ReqAuthIdCard;
import com.zalravo.certificate.driver.req.ReqFaceRegoin;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.livecard.FaceInfo;
import com.zalravo.livecard.FaceVerifyManager;

import java.io.File;
import java.util.List;

/**
 * info: 车老板手持认证页面
 **/
public class CarOwnerHandCertificationActivity extends AbstractLifecycleActivity<CarOwnerModel> implements View.OnClickListener {

    /**
     * Launched with a plain startActivity, so nothing is returned to the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CarOwnerHandCertificationActivity.class);
        context.startActivity(intent);
    }

    private ImageView ivIdcardz, ivIdcardf;
    private EditText etCarownerName, etCarownerIdcard;
    private TextView tvNext;

    /**
     * Face-verification parameters copied from the FaceInfo the view model delivers; liveImage
     * passes all five to FaceVerifyManager, and orderNo is also sent with each face-recognition
     * request.
     */
    private String faceId, sign, nonce, orderNo, userId;

    private LinearLayout llOnlineService;
    private TextView tvAccountProblem;
    private AppToolber appToolber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_hand_certification_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initListener();
        // Loads the member record so onMemberDetailSuccess can prefill the name, the ID number and
        // any ID images already uploaded.
        getViewModel().getMemberDetail();
    }

    private void initListener() {
        ivIdcardf.setOnClickListener(this);
        ivIdcardz.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        llOnlineService.setOnClickListener(this);
        tvAccountProblem.setOnClickListener(this);

        // Same action as the online-service row in onClick; nothing happens when no plugin server
        // is registered.
        appToolber.setRightOnClickListener(view->{
            AMainServer pluginServer = AMainServer.getPluginServer();
            if(null != pluginServer)
                pluginServer.showLineServerPhone(CarOwnerHandCertificationActivity.this);
        });
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        ivIdcardz = findViewById(R.id.iv_idcardz);
        ivIdcardf = findViewById(R.id.iv_idcardf);
        etCarownerName = findViewById(R.id.et_carowner_name);
        etCarownerIdcard = findViewById(R.id.et_carowner_idcard);
        tvNext = findViewById(R.id.tv_next);
        llOnlineService = findViewById(R.id.ll_online_service);
        tvAccountProblem = findViewById(R.id.tv_account_problem);
    }

    /**
     * Values of faceType; the switches in onActivityResult use the literals 1 and 2, so these must
     * stay equal to them.
     */
    private final int IDCARD_FRONT = 1, IDCARD_REVIERSE = 2;

    /**
     * Which ID image the current pick, preview or upload belongs to; it is set on each image tap
     * and read when the result comes back.
     */
    private int faceType;
    /**
     * Uploaded image URLs; an empty or null value means no image, which makes a tap open the
     * selector instead of the preview and blocks the next step.
     */
    private String idcardFrontUrl = "", idcardReverseUrl = "";

    private final int selectPic = 2;//返回值选择图片后的返回值
    private final int deletePic = 3;//删除图片后的返回

    @Override
    public void onClick(View v) {
        // An image with no URL opens a one-image selector that answers with selectPic; an image
        // with a URL opens its preview with deletion allowed, which answers with deletePic.
        if (v.getId() == R.id.iv_idcardz) {
            faceType = 1;
            if (TextUtils.isEmpty(idcardFrontUrl))
                ImageSelector.open(this, 1, true, selectPic);
            else
                ImagePreviewActivity.start(this, Utils.getImageList(idcardFrontUrl), 0, true, deletePic);
        } else if (v.getId() == R.id.iv_idcardf) {
            faceType = 2;
            if (TextUtils.isEmpty(idcardReverseUrl))
                ImageSelector.open(this, 1, true, selectPic);
            else
                ImagePreviewActivity.start(this, Utils.getImageList(idcardReverseUrl), 0, true, deletePic);
        } else if (v.getId() == R.id.tv_next) {
            // The request is filled from the current fields before validation, but nothing is sent
            // unless both image URLs are non-empty and the ID number passes Utils.canRegister.
            ReqAuthIdCard request = new ReqAuthIdCard();
            request.setHaveIdCardNoFlag("0");
            request.setIdCardName(etCarownerName.getText().toString());
            request.setIdCardNo(etCarownerIdcard.getText().toString());
            request.setFrontIdCardUrl(idcardFrontUrl);
            request.setNegativeIdCardUrl(idcardReverseUrl);
            if (TextUtils.isEmpty(idcardFrontUrl)) {
                showToast("请上传身份证正面照片！");
                return;
            } else if (TextUtils.isEmpty(idcardReverseUrl)) {
                showToast("请上传身份证反面照片！");
                return;
            }
            // A false result shows a dialog that cannot be cancelled and has no cancel button,
            // then stops; the dialog text presents this as exceeding the owner age limit.
            boolean canRegister = Utils.canRegister(request.getIdCardNo(), 70);
            if (!canRegister) {
                DialogBuilder dialogBuilder = new DialogBuilder()
                        .setTitle("提示")
                        .setMessage("您好，您已超出车老板认证年龄，车老板添加失败！如需帮助，请拨打示例物流客服热线400-000-0000。")
                        .setCancelable(false).setHideCancel(true);
                showDialog(dialogBuilder);
                return;
            }
            getViewModel().memberAuthAddIdCard(request);
        }else if(v.getId() == R.id.tv_account_problem){
            // The current time in _t gives each opening of the help page a distinct URL.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2"), "认证帮助");
        }else if(R.id.ll_online_service == v.getId()){
            AMainServer pluginServer = AMainServer.getPluginServer();
            if(null != pluginServer)
                pluginServer.showLineServerPhone(CarOwnerHandCertificationActivity.this);
        }
    }

    /**
     * Result of memberAuthAddIdCard: a success, or a failure whose data result code is MC300175,
     * goes on to face verification; any other failure shows the server message.
     */
    @LiveDataMatch
    public void onAuthAddIdCardSuccess(BaseRsp<ResultData> rspBase) {
        if (rspBase.success()) {
            liveImage();
        } else {
            if (TextUtils.equals(rspBase.getData().getResultCode(), "MC300175")) {
                liveImage();
            }else {
                showDialogToast(rspBase.getMsg());
            }
        }
    }
    /**
     * 申请相机和存储权限后启动人脸识别，结果提交核验
     */
    private void liveImage() {
        PermissionUtil.checkPermissions(this, "请允许访问您的摄像头和存储空间", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                // The five parameters come from the fields set by the FaceInfo overload of
                // onAuthAddIdCardSuccess.
                new FaceVerifyManager()
                        .setFaceId(faceId)
                        .setUserId(userId)
                        .setNonce(nonce)
                        .setSign(sign)
                        .setOrderNo(orderNo)
                        .startOcrDemo(CarOwnerHandCertificationActivity.this, new FaceVerifyManager.FaceVerifyListener() {
                            @Override
                            public void onLoginSuccess(WbFaceVerifyResult result) {
                                getViewModel().faceRecognition(new ReqFaceRegoin(etCarownerName.getText().toString(), etCarownerIdcard.getText().toString(), orderNo));
                            }

                            // A failed scan shows "code:message" and still submits
                            // faceRecognition, so the server's answer, routed by
                            // faceRecognitionSuccess, decides the next screen either way.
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
     * Copies of the prefilled name and ID number, written in onMemberDetailSuccess and used only
     * to fill the two fields.
     */
    private String customerName, idCardNo;
    @LiveDataMatch
    public synchronized void upLoadPicSuccess(File old, String newPic) {
        if (faceType == IDCARD_FRONT) {
            idcardFrontUrl = newPic;
        } else if (faceType == IDCARD_REVIERSE) {
            idcardReverseUrl = newPic;
        }
    }
    @LiveDataMatch
    public void onMemberDetailSuccess(MemberDetails data) {
        customerName = data.getCustomerName();
        idCardNo = data.getIdCardNo();

        idcardFrontUrl = data.getFrontIdCardUrl();
        idcardReverseUrl = data.getNegativeIdCardUrl();

        etCarownerName.setText(customerName);
        etCarownerIdcard.setText(idCardNo);

        // Images load only for non-empty URLs, so a missing image keeps the layout's placeholder.
        if (!TextUtils.isEmpty(data.getFrontIdCardUrl()))
            ImgUtil.loadFile(ivIdcardz, idcardFrontUrl);
        if (!TextUtils.isEmpty(data.getNegativeIdCardUrl()))
            ImgUtil.loadFile(ivIdcardf, idcardReverseUrl);
    }
    @LiveDataMatch
    public void faceRecognitionSuccess(BaseRsp<ResultData> rspBase) {
        // resultCode stays null when the response has no data, so the checks below simply fail to
        // match.
        String resultCode = rspBase.getData() != null ? rspBase.getData().getResultCode() : null;
        // Success opens the success screen. MC300186 opens the face-failure screen. A response
        // code of MC300175 opens the real-name failure screen with request code 1. MC300183 and
        // MC300275 open the timeout screen with flags 1 and 2, which choose its icon. Anything
        // else shows the message.
        if (rspBase.success()) {
            CarOwnerFaceRecognitionSuccessActivity.start(this);
        } else {
            if (TextUtils.equals(resultCode, "MC300186")) {
                CarOwnerFaceRecognitionFailureActivity.start(this, 1);
            } else if (TextUtils.equals(rspBase.getCode(), "MC300175")) {
                CarOwnerRealNameCertificationFailedActivity.start(this, 1);
            } else if (TextUtils.equals(resultCode, "MC300183")) {
                CarOwnerRealnameCertificateTimeOutActivity.start(this, 1);
            } else if (TextUtils.equals(resultCode, "MC300275")) {
                CarOwnerRealnameCertificateTimeOutActivity.start(this, 2);
            } else {
                showDialogToast(rspBase.getMsg());
            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, including a preview closed without deleting.
        if (resultCode != RESULT_OK)
            return;
        // Request code 1 is the one the real-name failure screen is started with; its re-scan
        // button returns RESULT_OK, which restarts face verification here.
        if (requestCode == 1) {
            liveImage();
        } else if (requestCode == selectPic) {
            List<String> result = ImageSelector.obtainPathResult(data);
            if (result != null && result.size() > 0) {
                // Only the first path is used, and it is shown at once as a local preview; the URL
                // used for submission is set only when upLoadPicSuccess receives the upload
                // result.
                String filePath = result.get(0);
                switch (faceType) {
                    case 1:
                        ImgUtil.loadFile(ivIdcardz, filePath);
                        break;
                    case 2:
                        ImgUtil.loadFile(ivIdcardf, filePath);
                        break;
                }
                // An empty path shows an error and skips the upload.
                if (TextUtils.isEmpty(filePath)) {
                    showDialogToast("文件损坏，请重新选择文件");
                    return;
                }
                getViewModel().upLoadPicNoZip(filePath);
            }
        } else if (requestCode == deletePic) {
            // After a deletion in the preview, the placeholder is restored and the URL cleared, so
            // the next tap on that image opens the selector again.
            switch (faceType) {
                case 1:
                    ImgUtil.loadRes(ivIdcardz, R.drawable.base_selector_view_photo);
                    idcardFrontUrl = "";
                    break;
                case 2:
                    ImgUtil.loadRes(ivIdcardf, R.drawable.base_selector_view_photo);
                    idcardReverseUrl = "";
                    break;
            }

        }
    }

    /**
     * The FaceInfo overload stores the verification parameters and starts face verification with
     * them.
     */
    @LiveDataMatch
    public void onAuthAddIdCardSuccess(FaceInfo it) {
        faceId = it.getFaceId();
        orderNo = it.getOrderNo();
        sign = it.getSign();
        nonce = it.getNonceStr();
        userId = it.getUserId();
        liveImage();
    }

}
