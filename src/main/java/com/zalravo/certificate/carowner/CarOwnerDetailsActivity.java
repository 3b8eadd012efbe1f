/*
 * Shows a car owner's submitted certification details and, when opened in risk mode, lets the
 * owner replace both ID card photos and save them. onCreate binds views and listeners, then asks
 * CarOwnerModel for the member details, and onMemberDetailSuccess fills the fields and picks the
 * risk or read-only layout. In risk mode a photo tap records the tapped side in flagPic, and the
 * picked file is shown locally and uploaded. The upload result then replaces that side's stored
 * path. Saving sends both paths in a ReqUpdateMemberInfo, and the page finishes once the update
 * succeeds.
 */
package com.zalravo.certificate.carowner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.certificate.driver.req.ReqUpdateMemberInfo;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewImage;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * 车老板的审核信息页面
 */
public class CarOwnerDetailsActivity extends AbstractLifecycleActivity<CarOwnerModel> {
    private InputViewImage mDriverIcardz;
    private InputViewImage mDriverIcardf;
    private AppToolber mAppToolber;
    private InputViewClick mTvContact;
    private InputViewClick mTvIdcardNum;
    private InputViewClick mTvIdcardValidate;
    private InputViewClick mTvUsername;

    private InputViewClick mTvRegisterPhone;
    private InputViewClick mTvArea;
    private InputViewClick mTvCustomerType;
    private InputViewClick mTvRegisterSystem;
    private InputViewClick mTvRegisterChannel;
    private ImageView ivRiskClose;
    /**
     * These are the paths sent on save. Each is filled from the member details, replaced by an
     * upload result, or cleared when a pick returns no file.
     */
    private String frontIdCardUrl;
    private String negativeIdCardUrl;
    private RelativeLayout rlReason;
    private TextView tvSaveModify;
    /**
     * Side of the ID card last tapped: 8 for the front view, 9 for the back. It decides which view
     * a picked image goes to.
     */
    private int flagPic;
    /**
     * Read from the "isRisk" extra, this chooses between editable photos with warnings and a
     * read-only layout.
     */
    private boolean isRisk;
    /**
     * The image whose file was last sent for upload, used to route the upload result.
     */
    private int uploadFlagPic;

    public static void start(Context context, boolean isRisk) {
        Intent starter = new Intent(context, CarOwnerDetailsActivity.class);
        starter.putExtra("isRisk", isRisk);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carowner_details_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initListener();
        getViewModel().getMemberDetail();
        isRisk = getIntent().getBooleanExtra("isRisk", false);
    }


    private void initListener() {

        mDriverIcardz.setListener(imageViewListener);
        mDriverIcardf.setListener(imageViewListener);
        // Sends whatever both paths hold at tap time. A side whose upload has not yet returned
        // still carries its earlier path, and a cleared side is sent as an empty string.
        tvSaveModify.setOnClickListener(v -> {
            ReqUpdateMemberInfo req = new ReqUpdateMemberInfo();
            req.setFrontIdCardUrl(frontIdCardUrl);
            req.setNegativeIdCardUrl(negativeIdCardUrl);
            getViewModel().updateSeniorMemberInfo(req);
        });
        mAppToolber.setRightOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarOwnerDetailsActivity.this);
            }
        });
        // Closing only hides the reason panel; the save button and the photo warnings stay.
        ivRiskClose.setOnClickListener(v -> rlReason.setVisibility(View.GONE));
    }

    private void initView() {
        mDriverIcardz = findViewById(R.id.driver_icardz);
        mDriverIcardf = findViewById(R.id.driver_icardf);
        mAppToolber = findViewById(R.id.appToolber);
        mTvContact = findViewById(R.id.tv_contact);
        mTvIdcardNum = findViewById(R.id.tv_idcard_num);
        mTvIdcardValidate = findViewById(R.id.tv_idcard_validate);
        mTvUsername = findViewById(R.id.tv_username);
        mTvRegisterPhone = findViewById(R.id.tv_register_phone);
        mTvArea = findViewById(R.id.tv_area);
        mTvCustomerType = findViewById(R.id.tv_customer_type);
        mTvRegisterSystem = findViewById(R.id.tv_register_system);
        mTvRegisterChannel = findViewById(R.id.tv_register_channel);
        rlReason = findViewById(R.id.rl_reason);
        ivRiskClose = findViewById(R.id.iv_risk_close);
        tvSaveModify = findViewById(R.id.tv_save_modify);
    }

    /**
     * Each text field is set only when its value is non-empty, so a missing value leaves the
     * layout's default content in place.
     */
    @LiveDataMatch
    public void onMemberDetailSuccess(MemberDetails data) {
        String customerName = data.getCustomerName();
        if (!TextUtils.isEmpty(customerName)) {
            mTvContact.setContent(customerName);
        }
        String idCardNo = data.getIdCardNo();
        if (!TextUtils.isEmpty(idCardNo)) {
            // The ID number here, and the mobile below, pass through Utils.hideIdCard and
            // Utils.hideMobile rather than being shown raw.
            mTvIdcardNum.setContent(Utils.hideIdCard(idCardNo));
        }
        String idCardEffectDate = data.getIdCardEffectDate();
        if (!TextUtils.isEmpty(idCardEffectDate)) {
            mTvIdcardValidate.setContent(idCardEffectDate);
        }
        String userNm = data.getUserNm();
        if (!TextUtils.isEmpty(userNm)) {
            mTvUsername.setContent(userNm);
        }

        String mobile = data.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            mTvRegisterPhone.setContent(Utils.hideMobile(mobile));
        }

        // Only user type "10" gets a label, shown as 车队老板 (fleet owner); any other type leaves the
        // field untouched.
        if (TextUtils.equals(data.getUserType(), "10")) {
            mTvCustomerType.setContent("车队老板");
        }

        String registerChannel = data.getRegisterChannel();
        if (!TextUtils.isEmpty(registerChannel)) {
            mTvRegisterChannel.setContent(registerChannel);
        }
        String registerSystem = data.getRegisterSystem();
        if (!TextUtils.isEmpty(registerSystem)) {
            mTvRegisterSystem.setContent(registerSystem);
        }
        // Null parts become empty strings, so province "A", a null city and area "C" display as
        // "AC". If all three are null, the area is empty.
        mTvArea.setContent(Objects.toString(data.getProvinceName(), "") + Objects.toString(data.getCityName(), "")
                + Objects.toString(data.getAreaName(), ""));
        frontIdCardUrl = data.getFrontIdCardUrl();
        if (!TextUtils.isEmpty(frontIdCardUrl)) {
            mDriverIcardz.setImgUrl(HttpURLConfig.getUrlImage(frontIdCardUrl));
        }
        negativeIdCardUrl = data.getNegativeIdCardUrl();
        if (!TextUtils.isEmpty(negativeIdCardUrl)) {
            mDriverIcardf.setImgUrl(HttpURLConfig.getUrlImage(negativeIdCardUrl));
        }
        // Risk mode flags both photos and shows the reason panel and save button. Otherwise the
        // reason panel, the toolbar's right text, the save button and both photo views are hidden.
        if (isRisk) {
            mDriverIcardz.setWarning(true);
            mDriverIcardf.setWarning(true);
            rlReason.setVisibility(View.VISIBLE);
            tvSaveModify.setVisibility(View.VISIBLE);
        } else {
            rlReason.setVisibility(View.GONE);
            mAppToolber.getTvRight().setVisibility(View.GONE);
            tvSaveModify.setVisibility(View.GONE);
            mDriverIcardf.setVisibility(View.GONE);
            mDriverIcardz.setVisibility(View.GONE);
        }

    }

    /**
     * In risk mode a tap opens Utils.showDialog with the side's flag; otherwise it previews that
     * side's stored image at index 0 via ImagePreviewActivity. flagPic is set first in both cases,
     * so a later pick result lands on the tapped side.
     */
    InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int id, InputViewImage view) {
            if (R.id.driver_icardz == id) {
                flagPic = 8;
                if (isRisk) {
                    Utils.showDialog(flagPic, CarOwnerDetailsActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarOwnerDetailsActivity.this, Utils.getImageList(frontIdCardUrl), 0, false);
                }
            } else if (R.id.driver_icardf == id) {
                flagPic = 9;
                if (isRisk) {
                    Utils.showDialog(flagPic, CarOwnerDetailsActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarOwnerDetailsActivity.this, Utils.getImageList(negativeIdCardUrl), 0, false);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving flagPic and both paths as they were.
        // Only request code 1 is read as an image pick.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            List<String> stringList = ImageSelector.obtainPathResult(data);
            setImageViewData(stringList);
        }
    }

    /**
     * Closes the page after the save request succeeds.
     */
    @LiveDataMatch
    public void updateSeniorMemberInfoSuccess() {
        finish();
    }

    /**
     * Only the first picked path is used, and an empty pick yields "". For example, tapping the
     * back (flagPic 9) and picking one file shows it on the back view and starts its upload with
     * uploadFlagPic 9. An empty pick instead restores the placeholder and clears negativeIdCardUrl
     * without uploading.
     */
    private void setImageViewData(List<String> stringList) {
        String picUrl = "";
        if (stringList != null && stringList.size() > 0) {
            picUrl = stringList.get(0);
        }
        switch (flagPic) {
            case 8:
                setImageViewUrl(mDriverIcardz, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    frontIdCardUrl = "";
                }
                break;
            case 9:
                setImageViewUrl(mDriverIcardf, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    negativeIdCardUrl = "";
                }
                break;
        }
        if (!TextUtils.isEmpty(picUrl)) {
            uploadFlagPic = flagPic;
            getViewModel().upLoadPic(picUrl);
        }


    }

    /**
     * The uploaded path goes to the image whose file was sent for upload, not the one tapped since.
     */
    @LiveDataMatch
    public void upLoadPicSuccess(File old, String picUrl) {
        switch (uploadFlagPic) {
            case 8:
                frontIdCardUrl = picUrl;
                break;
            case 9:
                negativeIdCardUrl = picUrl;
                break;
        }
    }

    /**
     * An empty path restores the placeholder drawable; otherwise the path is shown as a local
     * file, not as a server image address.
     */
    private void setImageViewUrl(InputViewImage imageView, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            imageView.setImgRes(R.drawable.base_selector_view_photo_2);
        } else {
            imageView.setImgFile(picUrl);
        }
    }
}
