/*
 * Walks a flagged car owner through re-certification: fetch the member's name and ID number, pick
 * and upload both ID-card photos, fetch face-verification parameters, run liveness detection, then
 * send the face recognition request and open a result page chosen from the response codes.
 * Requests go through CarOwnerModel, and its results come back to the @LiveDataMatch methods whose
 * names match the model's keys. faceType records which side was tapped last and decides both which
 * image view shows the picture and which URL field the upload fills. The faceId, orderNo, sign,
 * nonce and userId fields hold the parameters from onAuthSuccess, so liveImage can run again later
 * from onActivityResult.
 */
package com.zalravo.certificate.carowner.risk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.certificate.driver.req.ReqFaceRegoin;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.livecard.FaceInfo;
import com.zalravo.livecard.FaceVerifyManager;

import java.io.File;
import java.util.List;

/**
 * 描述：风险用户认证
 */
public class CarOwnerRiskCertificationActivity extends AbstractLifecycleActivity<CarOwnerModel> implements View.OnClickListener {

    private AppToolber appToolber;          //标题
    private ImageView ivIdcardz;            //身份证正面
    private ImageView ivIdcardf;            //身份证反面
    private TextView tvNext;                //下一步
    private String customerName;            //客户名称
    private String idCardNo;                //身份证号
    private String idcardFrontUrl;          //身份证正面照URL
    private String idcardReverseUrl;        //身份证反面照URL
    /**
     * Stays 0 until a card image is tapped; with 0, a picked image is still uploaded but neither
     * URL field is set.
     */
    int faceType = 0;                       //比对类型（8：身份证正面照；9：身份证反面照）

    /**
     * These five fields are set only by onAuthSuccess and are null until then; liveImage reads
     * them.
     */
    private String faceId;
    private String orderNo;
    private String sign;
    private String nonce;
    private String userId;

    public static void start(Context context) {
        Intent intent = new Intent(context, CarOwnerRiskCertificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_risk_certification_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initListener();
        // Member detail is fetched at start because the later face recognition request needs
        // customerName and idCardNo.
        getViewModel().getMemberDetail();
    }

    private void initListener() {
        ivIdcardf.setOnClickListener(this);
        ivIdcardz.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        appToolber.setRightOnClickListener(v->{
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        ivIdcardz = (ImageView) findViewById(R.id.iv_idcardz);
        ivIdcardf = (ImageView) findViewById(R.id.iv_idcardf);
        tvNext = (TextView) findViewById(R.id.tv_next);
        LinearLayout mLlOnlineService = (LinearLayout) findViewById(R.id.ll_online_service);
        TextView mTvAccountProblem = (TextView) findViewById(R.id.tv_account_problem);
        mLlOnlineService.setOnClickListener(this);
        mTvAccountProblem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_idcardz) {
            // faceType is set before the chooser opens, so the picked image and its later upload
            // land on this side.
            faceType = 8;
            Utils.showDialog(faceType, this, null);
        } else if (v.getId() == R.id.iv_idcardf) {
            faceType = 9;
            Utils.showDialog(faceType, this, null);
        } else if (v.getId() == R.id.tv_next) {
            // Each URL is set only after its upload succeeds, so tapping next while an upload is
            // still running shows one of these toasts.
            if (TextUtils.isEmpty(idcardFrontUrl)) {
                showToast("请上传身份证正面");
                return;
            } else if (TextUtils.isEmpty(idcardReverseUrl)) {
                showToast("请上传身份证反面");
                return;
            }
            // getFaceInfo answers in onAuthSuccess, which starts liveness detection.
            getViewModel().getFaceInfo();
        } else if (v.getId() == R.id.tv_account_problem) {
            // The current time goes into the _t query parameter, so each tap builds a different
            // URL.
            String url = "/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=2";
            X5WebActivity.start(this, HttpURLConfig.getWebUrl(url), "认证帮助");
        } else if (v.getId() == R.id.ll_online_service) {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        }
    }

    @LiveDataMatch
    public void onMemberDetailSuccess(MemberDetails entity) {
        this.customerName = entity.getCustomerName();
        this.idCardNo = entity.getIdCardNo();
    }

    @LiveDataMatch
    public synchronized void upLoadPicSuccess(File oldFile, String file) {
        if (faceType == 8) {
            idcardFrontUrl = file;
        } else if (faceType == 9) {
            idcardReverseUrl = file;
        }
    }

    @LiveDataMatch
    public void faceRecognitionSuccess(BaseRsp<ResultData> dataBaseRsp){
        // resultCode comes from the response data and is null when there is no data, which
        // TextUtils.equals treats as no match.
        String resultCode = dataBaseRsp.getData() != null ? dataBaseRsp.getData().getResultCode() : null;
        // The branches are tested in order: a failed response whose data code is MC300183 opens
        // the time-out page with 1, while MC300275 opens it with 2. MC300175 is read from the
        // response's own getCode, not from the data, and anything unmatched goes to the real-name
        // failure page.
        if (dataBaseRsp.success()){
            CarOwnerRiskFaceRecognitionSuccessActivity.start(CarOwnerRiskCertificationActivity.this, idcardFrontUrl, idcardReverseUrl);
        }else if(TextUtils.equals(resultCode,"MC300186")) {
            CarOwnerRiskFaceRecognitionFailureActivity.start(CarOwnerRiskCertificationActivity.this, 2, idcardFrontUrl, idcardReverseUrl);
        }else if (TextUtils.equals(dataBaseRsp.getCode(),"MC300175")){
            CarOwnerRiskRealNameCertificationFailedActivity.start(CarOwnerRiskCertificationActivity.this, 2, idcardFrontUrl, idcardReverseUrl);
        }else if (TextUtils.equals(resultCode, "MC300183")){
            CarOwnerRiskRealnameCertificateTimeOutActivity.start(CarOwnerRiskCertificationActivity.this, 1, idcardFrontUrl, idcardReverseUrl);
        }else if (TextUtils.equals(resultCode, "MC300275")){
            CarOwnerRiskRealnameCertificateTimeOutActivity.start(CarOwnerRiskCertificationActivity.this, 2, idcardFrontUrl, idcardReverseUrl);
        }else {
            CarOwnerRiskRealNameCertificationFailedActivity.start(CarOwnerRiskCertificationActivity.this, 2, idcardFrontUrl, idcardReverseUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 2 is the failure pages' retry, 1 the picture selector that Utils.showDialog opens.
        if (requestCode == 2) {
            liveImage();
        } else if (requestCode == 1) {
            List<String> images = ImageSelector.obtainPathResult(data);
            setImageViewData(images);
        }
    }

    /**
     * 活体检测
     */
    private void liveImage() {
        // Liveness detection starts only after camera and storage permissions are granted.
        PermissionUtil.checkPermissions(this, "请允许访问您的摄像头和存储空间", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                //开始进行活体验证
                new FaceVerifyManager().setFaceId(faceId).setUserId(userId).setNonce(nonce).setSign(sign).setOrderNo(orderNo).startOcrDemo(CarOwnerRiskCertificationActivity.this, new FaceVerifyManager.FaceVerifyListener() {
                    @Override
                    public void onLoginSuccess(WbFaceVerifyResult result) {
                        //调用人脸识别接口
                        getViewModel().faceRecognition(new ReqFaceRegoin(customerName, idCardNo, orderNo));
                    }

                    @Override
                    public void onLoginFailed(String errorCode, String errorMsg) {
                        showToast(String.format("%s:%s", errorCode, errorMsg));
                        //调用人脸识别接口
                        getViewModel().faceRecognition(new ReqFaceRegoin(customerName, idCardNo, orderNo));
                    }
                });
            }
        });
    }

    private void setImageViewData(List<String> images) {
        // An empty or null list leaves path empty, which resets the view to the default picture
        // and clears that side's URL.
        String path = "";
        if (images != null && images.size() > 0) {
            path = images.get(0);
        }
        switch (faceType) {
            case 8:
                setImageViewUrl(ivIdcardz, path);
                if (TextUtils.isEmpty(path)) {
                    idcardFrontUrl = "";
                }
                break;
            case 9:
                setImageViewUrl(ivIdcardf, path);
                if (TextUtils.isEmpty(path)) {
                    idcardReverseUrl = "";
                }
                break;
        }

        // The URL is not set here; it arrives in upLoadPicSuccess after the upload, so until then
        // the side keeps its previous URL.
        if (!TextUtils.isEmpty(path)) {
            getViewModel().upLoadPicNoZip(path);
        }
    }

    /**
     * An empty url shows the default photo resource; otherwise the local file is loaded with the
     * error and placeholder images.
     */
    private void setImageViewUrl(ImageView view, String url) {
        Options mOptions = Options.creator().setError(R.drawable.base_img_error_small).setPlaceholder(R.drawable.base_img_placeholder_small);
        if (TextUtils.isEmpty(url)) {
            ImgUtil.loadRes(view, R.drawable.base_selector_view_photo_2, mOptions);
        } else {
            ImgUtil.loadFile(view, url, mOptions);
        }
    }

    /**
     * Receives the result of the model's getFaceInfo and starts liveness detection at once with
     * the stored values.
     */
    @LiveDataMatch
    public void onAuthSuccess(FaceInfo faceInfo) {
        faceId = faceInfo.getFaceId();
        orderNo = faceInfo.getOrderNo();
        sign = faceInfo.getSign();
        nonce = faceInfo.getNonceStr();
        userId = faceInfo.getUserId();
        liveImage();
    }
}
