/*
 * Shows a read-only summary of an enterprise's certification: contact and company text, plus
 * previews of up to five document images. onCreate binds the views and listeners, then asks the
 * view model for member details. The result comes back through onMemberDetailSuccess, which fills
 * the text fields. It also stores each document's raw image path in a field and shows the image
 * through HttpURLConfig.getUrlImage. The shared image listener reads those stored paths when an
 * image is tapped. Until the details arrive, the path fields are null.
 */
package com.zalravo.certificate.enterprises;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.certificate.enterprises.model.EnterPriseModel;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewImage;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * 企业认证详情
 */
public class EnterpriseCertificationDetailsActivity extends AbstractLifecycleActivity<EnterPriseModel> {
    /**
     * Text rows that onMemberDetailSuccess fills; a row keeps its layout default when the matching
     * value is empty.
     */
    private InputViewClick mTvContact, mTvContactPhoneNumber, mTvEnterpriseName, mTvRodatransportNumber;
    /**
     * Document image rows; each one reports taps to imageViewListener and gets its picture in
     * onMemberDetailSuccess.
     */
    private InputViewImage mRoadTransportLicense, mBusinessLicense, mLetterAttorney, mRegistrantIdcard, mLegalPersonIdcard;

    //道路运输证
    private String transportUrl;
    //营业执照
    private String busiLicUrl;
    //非法人委托书
    private String nonLegalAuthUrl;
    //注册人身份证
    private String nonLegalIdCardUrl;
    //法人身份证
    private String legalPersonIdcardUrl;

    public static void start(Activity context) {
        Intent intent = new Intent(context, EnterpriseCertificationDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_certification_details_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initListener();
        // The request is made only after initView has assigned the view fields, because the result
        // callback writes straight into them.
        getViewModel().getMemberDetail();
    }

    /**
     * Repeats the help wiring of the progress screen: the online service row calls the phone
     * service if the plugin server exists, and the text opens the help page with the same
     * time-stamped URL.
     */
    private void initListener() {
        LinearLayout ll_online_service = findViewById(R.id.ll_online_service);
        TextView tv_account_problem = findViewById(R.id.tv_account_problem);
        ll_online_service.setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        tv_account_problem.setOnClickListener(v -> X5WebActivity.start(this,
                HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=" + 3), "认证帮助"));
    }

    private void initView() {
        mTvContact = findViewById(R.id.tv_contact);
        mTvContactPhoneNumber = findViewById(R.id.tv_contact_phoneNumber);
        mTvEnterpriseName = findViewById(R.id.tv_enterprise_name);
        mTvRodatransportNumber = findViewById(R.id.tv_rodatransport_number);
        mRoadTransportLicense = findViewById(R.id.road_transport_license);
        mBusinessLicense = findViewById(R.id.business_license);
        mLetterAttorney = findViewById(R.id.letter_attorney);
        mRegistrantIdcard = findViewById(R.id.registrant_idcard);
        mLegalPersonIdcard = findViewById(R.id.legal_person_idcard);

        // All five image rows share one listener, which tells them apart by the view id passed to
        // onClickImg.
        mRoadTransportLicense.setListener(imageViewListener);
        mBusinessLicense.setListener(imageViewListener);
        mLetterAttorney.setListener(imageViewListener);
        mRegistrantIdcard.setListener(imageViewListener);
        mLegalPersonIdcard.setListener(imageViewListener);
    }

    /**
     * Each branch opens a one-list preview starting at index 0. It passes the stored raw path, not
     * the getUrlImage form, to Utils.getImageList. Ids that match none of the five rows are
     * ignored.
     */
    InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int id, InputViewImage view) {
            if (id == R.id.road_transport_license) {
                ImagePreviewActivity.start(EnterpriseCertificationDetailsActivity.this, Utils.getImageList(transportUrl), 0, false);
            } else if (id == R.id.business_license) {
                ImagePreviewActivity.start(EnterpriseCertificationDetailsActivity.this, Utils.getImageList(busiLicUrl), 0, false);
            } else if (id == R.id.letter_attorney) {
                ImagePreviewActivity.start(EnterpriseCertificationDetailsActivity.this, Utils.getImageList(nonLegalAuthUrl), 0, false);
            } else if (id == R.id.registrant_idcard) {
                ImagePreviewActivity.start(EnterpriseCertificationDetailsActivity.this, Utils.getImageList(nonLegalIdCardUrl), 0, false);
            } else if (id == R.id.legal_person_idcard) {
                ImagePreviewActivity.start(EnterpriseCertificationDetailsActivity.this, Utils.getImageList(legalPersonIdcardUrl), 0, false);
            }
        }


    };

    @LiveDataMatch
    public void onMemberDetailSuccess(MemberDetails data) {
        String contacter = data.getContacter();
        if (!TextUtils.isEmpty(contacter)) {
            mTvContact.setContent(contacter);
        }
        String contacterPhone = data.getContacterPhone();
        if (!TextUtils.isEmpty(contacterPhone)) {
            mTvContactPhoneNumber.setContent(contacterPhone);
        }
        String companyName = data.getCompanyName();
        if (!TextUtils.isEmpty(companyName)) {
            mTvEnterpriseName.setContent(companyName);
        }
        String transportNo = data.getTransportNo();
        if (!TextUtils.isEmpty(transportNo)) {
            mTvRodatransportNumber.setContent(transportNo);
        }

        //道路运输证
        transportUrl = data.getTransportUrl();
        // The raw path is kept in a field for the preview listener; only the view gets the full
        // URL built by getUrlImage.
        mRoadTransportLicense.setImgUrl(HttpURLConfig.getUrlImage(transportUrl));
        //营业执照
        busiLicUrl = data.getBusiLicUrl();
        mBusinessLicense.setImgUrl(HttpURLConfig.getUrlImage(busiLicUrl));
        // With "0", only the legal person ID card row is shown. With "1", the letter of attorney
        // and registrant ID card rows are shown and the legal person row is hidden. Any other
        // value, including null, leaves all three rows as the layout set them.
        if (TextUtils.equals(data.getIsEntrustRegister(), "0")) {
            //不需要授权
            mLetterAttorney.setVisibility(View.GONE);
            //注册人
            mRegistrantIdcard.setVisibility(View.GONE);
            //法人
            mLegalPersonIdcard.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(data.getIsEntrustRegister(), "1")) {
            //需要授权
            //非法人委托书
            mLetterAttorney.setVisibility(View.VISIBLE);
            //注册人身份证
            mRegistrantIdcard.setVisibility(View.VISIBLE);
            //法人
            mLegalPersonIdcard.setVisibility(View.GONE);
        }
        //非法人委托书
        nonLegalAuthUrl = data.getNonLegalAuthUrl();
        // The letter and registrant images are loaded whatever the visibility chosen above, so
        // hidden rows still get their URLs.
        mLetterAttorney.setImgUrl(HttpURLConfig.getUrlImage(nonLegalAuthUrl));
        //注册人身份证
        nonLegalIdCardUrl = data.getNonLegalIdCardUrl();
        mRegistrantIdcard.setImgUrl(HttpURLConfig.getUrlImage(nonLegalIdCardUrl));
        //法人
        legalPersonIdcardUrl = data.getLegalIdCardUrl();
        // Unlike the other images, the legal person ID card is set only when its path is
        // non-empty, so an empty path leaves the row's previous image in place.
        if (!TextUtils.isEmpty(legalPersonIdcardUrl))
            mLegalPersonIdcard.setImgUrl(HttpURLConfig.getUrlImage(legalPersonIdcardUrl));
    }
}
