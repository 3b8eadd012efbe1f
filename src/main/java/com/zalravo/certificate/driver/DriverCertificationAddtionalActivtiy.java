/*
 * Lets a driver supply or replace three certification photos (owner with car, ID card front, ID
 * card back) and submit them. onCreate asks the view model for member details.
 * onMemberDetailSuccess then fills each slot's URL and image, blanking and tinting red any slot
 * whose risk audit flags it. Tapping an empty slot opens a picker dialog and tapping a filled one
 * opens a preview; onActivityResult shows the chosen image, clears that slot's URL and starts an
 * upload, and upLoadPicSuccess stores the returned URL. The next button sends only the two ID card
 * URLs, as a supplement request when fromSupplement is "1" or "3" and otherwise as a member
 * update.
 */
package com.zalravo.certificate.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.certificate.driver.model.CertificateModel;
import com.zalravo.certificate.driver.req.ReqSupplementIdCard;
import com.zalravo.certificate.driver.req.ReqUpdateMemberInfo;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 *  高级车主补充页面
 */
public class DriverCertificationAddtionalActivtiy extends AbstractLifecycleActivity<CertificateModel> implements View.OnClickListener {

    private ImageView mIvPersoncar;
    private ImageView mIvIdcardz;
    private ImageView mIvIdcardf;
    /**
     * Records the slot last tapped: 7 is the owner-with-car photo, 8 the ID card front, 9 the ID
     * card back. onActivityResult routes results by this value and hands it on to upLoadPicSuccess,
     * so all three places must use the same numbers.
     */
    int faceType;
    /**
     * The slot whose image was last sent for upload.
     */
    private int uploadFaceType;
    /**
     * These hold the server-side URL of each photo. Empty means the slot has no usable image, so a
     * tap opens the picker rather than the preview.
     */
    private String personCarUrl = "";
    private String idcardPositiveUrl = "";
    private String idcardReverseUrl = "";
    /**
     * Holds the paths from the last picker or preview result; only the first element is used.
     */
    private List<String> stringList;
    private RelativeLayout rlIdcardz;
    private RelativeLayout rlIdcardf;
    private RelativeLayout rlPersonCar;
    /**
     * tvViewReasons toggles llContent, which holds the formatted rejection reasons shown inside
     * rlReason.
     */
    private TextView tvViewReasons;
    private TextView llContent;
    private RelativeLayout rlReason;
    private TextView mTvNext;
    /**
     * Comes from the start extra; "1" or "3" selects the supplement request on submit.
     */
    private String fromSupplement;


    public static void start(Activity activity,String fromSupplement) {
        Intent intent = new Intent(activity, DriverCertificationAddtionalActivtiy.class);
        intent.putExtra("fromSupplement",fromSupplement);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_certification_addtional_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        // The detail request goes out before fromSupplement is read, which is fine because the
        // extra is only needed when next is tapped.
        getViewModel().getMemberDetail();
        fromSupplement = this.getIntent().getStringExtra("fromSupplement");
    }

    private void initView() {
        AppToolber mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        mIvPersoncar = (ImageView) findViewById(R.id.iv_personcar);
        mIvIdcardz = (ImageView) findViewById(R.id.iv_idcardz);
        mIvIdcardf = (ImageView) findViewById(R.id.iv_idcardf);
        mTvNext = findViewById(R.id.tv_next);
        rlIdcardz = findViewById(R.id.rl_idcardz);
        rlIdcardf = findViewById(R.id.rl_idcardf);
        rlPersonCar = findViewById(R.id.rl_person_car);
        tvViewReasons = findViewById(R.id.tv_view_reasons);
        rlReason = findViewById(R.id.rl_reason);
        llContent = findViewById(R.id.ll_content);
        mIvPersoncar.setOnClickListener(this);
        mIvIdcardz.setOnClickListener(this);
        mIvIdcardf.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mAppToolber.setRightOnClickListener(view -> {
            //呼叫客服
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        // Toggles the reasons text: viewReasonsFlag is true while it is shown, and the label
        // switches between its two texts.
        tvViewReasons.setOnClickListener(view -> {
            if (viewReasonsFlag) {
                llContent.setVisibility(View.GONE);
                viewReasonsFlag = false;
                tvViewReasons.setText("查看原因");
            } else {
                llContent.setVisibility(View.VISIBLE);
                tvViewReasons.setText("收起原因");
                viewReasonsFlag = true;
            }

        });
        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(DriverCertificationAddtionalActivtiy.this,"0000-00000000"));
        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            //常见问题
            X5WebActivity.start(DriverCertificationAddtionalActivtiy.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });

    }

    /**
     * False until the first tap, so the first tap shows the reasons.
     */
    private boolean viewReasonsFlag;

    @Override
    public void onClick(View view) {
        // Each slot sets faceType before acting, so a later onActivityResult knows which slot the
        // result belongs to.
        if (view.getId() == R.id.iv_personcar) {// 车主本人头像认真
            faceType = 7;
            if (TextUtils.isEmpty(personCarUrl)) {
                Utils.showDialog(faceType, this, null);
            } else {
                // The preview uses request code 2, and onActivityResult reads that code's result
                // as EImage objects mapped to their network URLs.
                ImagePreviewActivity.start(this, Utils.getImageList(personCarUrl), 0, true, 2);
            }
        } else if (view.getId() == R.id.iv_idcardz) {// 身份证正面
            faceType = 8;
            if (TextUtils.isEmpty(idcardPositiveUrl)) {
                Utils.showDialog(faceType, this, null);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(idcardPositiveUrl), 0, true, 2);
            }
        } else if (view.getId() == R.id.iv_idcardf) {// 身份证反面
            faceType = 9;
            if (TextUtils.isEmpty(idcardReverseUrl)) {
                Utils.showDialog(faceType, this, null);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(idcardReverseUrl), 0, true, 2);
            }
        } else if (view.getId() == R.id.tv_next) {
            // 资质补充提交
            if (TextUtils.equals(fromSupplement,"1")||TextUtils.equals(fromSupplement,"3")){

                ReqSupplementIdCard reqSupplementIdCard = new ReqSupplementIdCard();
                reqSupplementIdCard.setFrontIdCardUrl(idcardPositiveUrl);
                reqSupplementIdCard.setNegativeIdCardUrl(idcardReverseUrl);
                getViewModel().submitSupplementIdCard(reqSupplementIdCard);
            }else {
                //认证信息提交
                ReqUpdateMemberInfo req = new ReqUpdateMemberInfo();
                req.setFrontIdCardUrl(idcardPositiveUrl);
                req.setNegativeIdCardUrl(idcardReverseUrl);
                getViewModel().updateSeniorMemberInfo(req);
            }
        }
    }

    /**
     * Handler for the member update result: it only opens the submit success screen.
     */
    @LiveDataMatch
    public void updateSeniorMemberInfoSuccess(){
        DriverCertificationSubmitSuccessActivity.start(this);
    }

    /**
     * Opens the same success screen for the supplement result; data is not read.
     */
    @LiveDataMatch
    public void onsubmitSupplementIdCardSuccess(ResultData data){
        DriverCertificationSubmitSuccessActivity.start(this);
    }

    @LiveDataMatch
    public void onMemberDetailSuccess(MemberDetails datas) {

        // Each slot follows the same steps: take the stored URL, blank it and tint the row red if
        // checkIsRisk flags its audit value, then load the image only if a URL remains. A flagged
        // slot therefore shows no image and has to be picked again.
        String frontIdCardRiskAudit = datas.getFrontIdCardRiskAudit();
        String negativeIdCardRiskAudit = datas.getNegativeIdCardRiskAudit();

        String personCarRiskAudit = datas.getPersonCarRiskAudit();
        personCarUrl = datas.getPersonCarUrl();
        if (Utils.checkIsRisk(personCarRiskAudit)) {
            // 红色警示
            rlPersonCar.setBackgroundColor(ContextCompat.getColor(this, R.color.red_warning));
            personCarUrl = "";
        }
        if (!TextUtils.isEmpty(personCarUrl)) {
            ImgUtil.loadUrl(mIvPersoncar, HttpURLConfig.getUrlImage(personCarUrl));
        }
        idcardPositiveUrl = datas.getFrontIdCardUrl();
        if (Utils.checkIsRisk(frontIdCardRiskAudit)) {
            rlIdcardz.setBackgroundColor(ContextCompat.getColor(this, R.color.red_warning));
            idcardPositiveUrl = "";
        }
        if (!TextUtils.isEmpty(idcardPositiveUrl)) {
            ImgUtil.loadUrl(mIvIdcardz, HttpURLConfig.getUrlImage(idcardPositiveUrl));
        }
        idcardReverseUrl = datas.getNegativeIdCardUrl();
        if (Utils.checkIsRisk(negativeIdCardRiskAudit)) {
            rlIdcardf.setBackgroundColor(ContextCompat.getColor(this, R.color.red_warning));
            idcardReverseUrl = "";
        }
        if (!TextUtils.isEmpty(idcardReverseUrl)) {
            ImgUtil.loadUrl(mIvIdcardf, HttpURLConfig.getUrlImage(idcardReverseUrl));
        }
        // Example: "a;b;" loses its trailing ';' to become "a;b", then "a;\nb", then "a;\nb;", so
        // each reason sits on its own line ending in ';'. Without the strip, the result would be
        // "a;\nb;\n;".
        String notPassReason = datas.getNotPassReason();
        if (!TextUtils.isEmpty(notPassReason)) {
            // The non-empty check above guarantees length() - 1 is at least 0.
            boolean end = notPassReason.charAt(notPassReason.length() - 1) == ';';
            if (end) {
                notPassReason = notPassReason.substring(0, notPassReason.length() - 1);
            }
            notPassReason = notPassReason.replace(";", ";\n");
            notPassReason = notPassReason + ";";
            llContent.setText(notPassReason);
            rlReason.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the slot, its URL and the previous stringList as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 1 yields local file paths from ImageSelector; code 2 maps the preview result to
        // each image's network URL.
        if (requestCode == 1) {
            stringList = ImageSelector.obtainPathResult(data);
        } else if (requestCode == 2) {
            stringList = CollectionsKt.map(ImagePreviewActivity.onActivityResult(data), EImage::getNetUrl);

        }
        // Stays empty when the list is null or empty; the slot then shows the placeholder and
        // nothing is uploaded.
        String picUrl = "";
        if (stringList != null && stringList.size() > 0) {
            picUrl = stringList.get(0);
        }
        // The slot URL stays cleared until upLoadPicSuccess supplies the uploaded one. A submit
        // made before the upload finishes therefore sends an empty string for that slot.
        switch (faceType) {

            case 7:
                personCarUrl = "";
                setImageViewUrl(mIvPersoncar, picUrl);
                break;
            case 8:
                idcardPositiveUrl = "";
                setImageViewUrl(mIvIdcardz, picUrl);
                break;
            case 9:
                idcardReverseUrl = "";
                setImageViewUrl(mIvIdcardf, picUrl);
                break;
            default:
                break;
        }
        // uploadFaceType is captured here, so a slot tapped while the upload runs does not receive
        // this upload's URL.
        if (!TextUtils.isEmpty(picUrl)) {
            uploadFaceType = faceType;
            getViewModel().upLoadPic(picUrl);
        }
    }

    /**
     * An empty path shows the photo placeholder drawable; otherwise the image is loaded as a file.
     */
    private void setImageViewUrl(ImageView imageView, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            ImgUtil.loadRes(imageView, R.drawable.base_selector_view_photo_2);
        } else {
            ImgUtil.loadFile(imageView, picUrl);

        }

    }

    /**
     * Enables next only when all three URLs are non-empty, including personCarUrl, which the
     * submit requests do not carry.
     */
    private void changeBtnStatus() {
        if (TextUtils.isEmpty(idcardPositiveUrl) || TextUtils.isEmpty(idcardReverseUrl) || TextUtils.isEmpty(personCarUrl)) {
            mTvNext.setEnabled(false);
        } else {
            mTvNext.setEnabled(true);
        }
    }

    /**
     * The URL goes to the slot whose image was sent for upload, not the slot tapped since.
     */
    @LiveDataMatch
    public void upLoadPicSuccess(File tag, String url) {
        // Any other value, such as the initial 0 before any upload, drops the URL. The tag
        // argument is not read.
        switch (uploadFaceType) {
            case 7:
                personCarUrl = url;
                break;
            case 8:
                idcardPositiveUrl = url;
                break;
            case 9:
                idcardReverseUrl = url;
                break;
            default:
                break;
        }
    }
}
