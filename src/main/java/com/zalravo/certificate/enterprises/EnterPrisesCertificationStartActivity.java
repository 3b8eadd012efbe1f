/*
 * Screen where a user fills in enterprise details and attaches up to five certificate images
 * before applying for enterprise certification. Tapping an image slot records which slot is active
 * in flagPic, then either opens the chooser dialog or, if that slot already has an uploaded URL,
 * opens a preview. The image that comes back through onActivityResult is shown and handed to the
 * view model for upload, and upLoadPicSuccess files the returned URL under whichever slot flagPic
 * names at that moment. On submit the text fields and the entrust mode are copied into
 * reqEnterPrise, a clone has the URLs of hidden slots blanked, and the clone is sent only if the
 * protocol box is ticked. enterPriseUserPromoteSuccess then moves on to the next screen or shows
 * the server's message.
 */
package com.zalravo.certificate.enterprises;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.certificate.CertificateRoleChangeActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.enterprises.model.EnterPriseModel;
import com.zalravo.certificate.enterprises.req.ReqEnterPriseCertification;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.BaseCheckProtocolView;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.inputv2.InputViewImage;
import com.zalravo.comm.x5.X5WebActivity;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class EnterPrisesCertificationStartActivity extends AbstractLifecycleActivity<EnterPriseModel> implements View.OnClickListener  {


    /**
     * The intent carries no extras; this screen builds its state only from its field defaults and
     * the current login.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EnterPrisesCertificationStartActivity.class);
        activity.startActivity(intent);
    }

    private AppToolber mAppToolber;
    private RadioButton mRadioTrue;
    private RadioButton mRadioFalse;
    private InputViewEdit mTvContact;
    private InputViewEdit mTvContactPhoneNumber;
    private InputViewEdit mTvEnterpriseName;
    private InputViewEdit mTvRodatransportNumber;
    private InputViewImage mRoadTransportLicense;
    private InputViewImage mBusinessLicense;
    private InputViewImage mLetterAttorney;
    private InputViewImage mRegistrantIdcard;
    private InputViewImage mLegalPersonIdcard;
    private BaseCheckProtocolView checkProtocolView;

    /**
     * Holds the slot code set by the last image tap (11 business licence, 12 road transport
     * permit, 14 authorization letter, 15 non-legal-person ID, 16 legal-person ID); it is still 0
     * before any tap, which matches none of the switch cases.
     */
    private int flagPic;
    /**
     * An empty string means the slot has no uploaded image, so the next tap on it opens the
     * chooser dialog instead of the preview.
     */
    private String roadLicenseUrl = "";//道路运输许可证
    private String businessLicenseUrl = "";//营业执照
    private String letterAttorneyUrl = "";//非法人授权委托书
    private String registrantIdcardUrl = "";//非法人身份证
    private String legalPersonIdcardUrl = "";// 法人身份证

    /**
     * Collects uploaded URLs as each upload succeeds and the typed fields at submit time, so it
     * holds the latest value for every slot across mode switches.
     */
    private ReqEnterPriseCertification reqEnterPrise = new ReqEnterPriseCertification();

    private String userId;

    /**
     * Set to "0" when mRadioTrue is checked and to "1" when mRadioFalse is checked; the initial
     * "0" matches the legal-person layout.
     */
    private String isEntrustRegister = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprises_certification_start_activity);
        UtilStatus.initStatus(this, Color.WHITE);

        initView();
        initListener();
        // userId stays null when there is no login; the listeners read it only when they fire, so
        // registering them before this assignment is fine.
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            this.userId = eLogin.getUserId();
        }

    }

    private TextView tv_change_role;
    private LinearLayout ll_online_service;
    private TextView tv_account_problem;

    /**
     * All five image views share imageViewListener, which tells them apart by view id, while the
     * toolbar, submit button and help links route to onClick.
     */
    private void initView() {
        mAppToolber = findViewById(R.id.appToolber);
        mRadioTrue = findViewById(R.id.radioTrue);
        mRadioFalse = findViewById(R.id.radioFalse);
        RelativeLayout mRlVehicleType = findViewById(R.id.rl_vehicle_type);
        mTvContact = findViewById(R.id.tv_contact);
        mTvContactPhoneNumber = findViewById(R.id.tv_contact_phoneNumber);
        mTvEnterpriseName = findViewById(R.id.tv_enterprise_name);
        mTvRodatransportNumber = findViewById(R.id.tv_rodatransport_number);
        mRoadTransportLicense = findViewById(R.id.road_transport_license);
        mBusinessLicense = findViewById(R.id.business_license);
        mLetterAttorney = findViewById(R.id.letter_attorney);
        mRegistrantIdcard = findViewById(R.id.registrant_idcard);
        mLegalPersonIdcard = findViewById(R.id.legal_person_idcard);
        TextView tv_submit = findViewById(R.id.tv_submit);

        checkProtocolView = findViewById(R.id.bcv);


        mRoadTransportLicense.setListener(imageViewListener);
        mBusinessLicense.setListener(imageViewListener);
        mLetterAttorney.setListener(imageViewListener);
        mRegistrantIdcard.setListener(imageViewListener);
        mLegalPersonIdcard.setListener(imageViewListener);
        tv_change_role = findViewById(R.id.tv_change_role);
        ll_online_service = findViewById(R.id.ll_online_service);
        tv_account_problem = findViewById(R.id.tv_account_problem);


        mAppToolber.setOnClickListener(this);
        mRlVehicleType.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_online_service.setOnClickListener(this);
        tv_account_problem.setOnClickListener(this);
        tv_change_role.setOnClickListener(this);

    }

    private void initListener() {
        // Leaving goes through a confirmation dialog, and finish runs only from the OK button.
        mAppToolber.setLeftOnClickListener((v) -> {
            DialogBuilder builder = new DialogBuilder();
            builder.setMessage("确定要放弃认证么？");
            builder.setOKText("确认");
            builder.setCancelText("取消");
            builder.setOkListener((dialog, which) -> {
                dialog.dismiss();

                finish();
            });
            showDialog(builder);
            // The event is logged as soon as the dialog opens, whether or not the user then
            // confirms.
            UmsAgent.onEvent(EnterPrisesCertificationStartActivity.this, "auth_3&back", this.userId);
        });
        mAppToolber.setRightOnClickListener((v) -> {
            AMainServer server = AMainServer.getPluginServer();
            if (server != null) {
                server.showLineServerPhone(this);
            }
            UmsAgent.onEvent(EnterPrisesCertificationStartActivity.this, "auth_3&Service", this.userId);
        });

        // The current time is appended as _t, so each opening of the protocol page builds a
        // distinct URL.
        checkProtocolView.setOnClickContentListener(() -> {
            final Date now = new Date();
            long t = now.getTime();
            X5WebActivity.startContentUI(EnterPrisesCertificationStartActivity.this, "信息采集授权协议", HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=" + t + "#/infoCollection");
        });

        // Checking mRadioTrue selects the legal-person mode: it hides the authorization letter and
        // non-legal-person ID slots and shows the legal-person ID slot.
        mRadioTrue.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isEntrustRegister = "0";
                mLetterAttorney.setVisibility(View.GONE);
                mRegistrantIdcard.setVisibility(View.GONE);
                mLegalPersonIdcard.setVisibility(View.VISIBLE);
                // Each handler unchecks the other button so only one mode is active; the second
                // handler then fires with isChecked false and does nothing.
                mRadioFalse.setChecked(false);
                UmsAgent.onEvent(EnterPrisesCertificationStartActivity.this, "auth_3&corporation", this.userId);
            }
        });
        mRadioFalse.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isEntrustRegister = "1";
                mLetterAttorney.setVisibility(View.VISIBLE);
                mRegistrantIdcard.setVisibility(View.VISIBLE);
                mLegalPersonIdcard.setVisibility(View.GONE);
                mRadioTrue.setChecked(false);
                UmsAgent.onEvent(EnterPrisesCertificationStartActivity.this, "auth_3&corporation", this.userId);
            }
        });
    }

    /**
     * Request code 1 carries local paths from the image picker and code 2 carries the image list
     * left after a preview; both pass through setImageViewData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview returns here and leaves the slot as it was.
        if (resultCode != RESULT_OK) return;
        List<String> list;
        switch (requestCode) {
            case 1://图片选择
                list = ImageSelector.obtainPathResult(data);
                setImageViewData(list);
                break;
            case 2://图片预览
                List<EImage> imageList = ImagePreviewActivity.onActivityResult(data);
                // Preview images are reduced to their network URLs, so if the preview returns an
                // empty list the slot is cleared in setImageViewData.
                list = CollectionsKt.map(imageList, EImage::getNetUrl);
                setImageViewData(list);
                break;
        }
    }

    /**
     * Only the first path is used, and an empty or null list becomes an empty url that clears the
     * slot flagPic points at.
     */
    private void setImageViewData(List<String> list) {
        String url = "";
        if (list != null && list.size() > 0) {
            url = list.get(0);
        }
        switch (flagPic) {
            case 11://营业执照
                setImageViewUrl(mBusinessLicense, url);
                // When the image is removed the stored URL is reset to empty, so the next tap on
                // that slot opens the chooser instead of the preview.
                if (TextUtils.isEmpty(url)) {
                    businessLicenseUrl = "";
                }
                break;
            case 12://道路运输许可证
                setImageViewUrl(mRoadTransportLicense, url);
                if (TextUtils.isEmpty(url)) {
                    roadLicenseUrl = "";
                }
                break;
            case 14://非法人授权委托书
                setImageViewUrl(mLetterAttorney, url);
                if (TextUtils.isEmpty(url)) {
                    letterAttorneyUrl = "";
                }
                break;
            case 15://非法人身份证
                setImageViewUrl(mRegistrantIdcard, url);
                if (TextUtils.isEmpty(url)) {
                    registrantIdcardUrl = "";
                }
                break;
            case 16://法人身份证
                setImageViewUrl(mLegalPersonIdcard, url);
                if (TextUtils.isEmpty(url)) {
                    legalPersonIdcardUrl = "";
                }
                break;

        }
        // The stored URL is not set here; it changes only when upLoadPicSuccess runs, so until
        // then the slot shows the image while its field keeps the previous value.
        if (!TextUtils.isEmpty(url)) {
            getViewModel().upLoadPic(url);
        }
    }

    /**
     * Stores the URL both in the slot's field and on reqEnterPrise, choosing the slot by the value
     * flagPic holds when this runs; if another slot is tapped before the upload returns, the URL
     * is filed under that newer slot.
     */
    @LiveDataMatch
    public void upLoadPicSuccess(String url) {
        switch (flagPic) {
            case 11://营业执照
                businessLicenseUrl = url;
                reqEnterPrise.setBusiLicUrl(businessLicenseUrl);
                break;
            case 12://道路运输许可证
                roadLicenseUrl = url;
                reqEnterPrise.setTransportUrl(roadLicenseUrl);
                break;
            case 14://非法人授权委托书
                letterAttorneyUrl = url;
                reqEnterPrise.setNonLegalAuthUrl(letterAttorneyUrl);
                break;
            case 15://非法人身份证
                registrantIdcardUrl = url;
                reqEnterPrise.setNonLegalIdCardUrl(registrantIdcardUrl);
                break;
            case 16://法人身份证
                legalPersonIdcardUrl = url;
                reqEnterPrise.setLegalIdCardUrl(legalPersonIdcardUrl);
                break;
        }
    }

    private void setImageViewUrl(InputViewImage imageViewEx, String url) {
        if (TextUtils.isEmpty(url)) {
            imageViewEx.clearImg();
        } else {
            imageViewEx.setImgFile(url);
        }
    }

    /**
     * Each branch first sets flagPic so that the later onActivityResult and upload callbacks know
     * which slot to fill, then opens the chooser if the slot is empty or the preview with request
     * code 2 if it already has a URL.
     */
    InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int id, InputViewImage inputViewImage) {
        if (id == R.id.road_transport_license) {//道路运输许可证
            flagPic = 12;
            if (TextUtils.isEmpty(roadLicenseUrl)) {
                Utils.showDialog(flagPic, EnterPrisesCertificationStartActivity.this, null);
            } else {
                ImagePreviewActivity.start(EnterPrisesCertificationStartActivity.this, Utils.getImageList(roadLicenseUrl), 0, true, 2);
            }
            UmsAgent.onEvent(EnterPrisesCertificationStartActivity.this, "auth_3&Certificate1", userId);
        } else if (id == R.id.business_license) {//营业执照
            flagPic = 11;
            if (TextUtils.isEmpty(businessLicenseUrl)) {
                Utils.showDialog(flagPic, EnterPrisesCertificationStartActivity.this, null);
            } else {
                ImagePreviewActivity.start(EnterPrisesCertificationStartActivity.this, Utils.getImageList(businessLicenseUrl), 0, true, 2);
            }
            UmsAgent.onEvent(EnterPrisesCertificationStartActivity.this, "auth_3&Certificate2", userId);
        } else if (id ==  R.id.letter_attorney) {//非法人授权委托书
            flagPic = 14;
            if (TextUtils.isEmpty(letterAttorneyUrl)) {
                Utils.showDialog(flagPic, EnterPrisesCertificationStartActivity.this, null);
            } else {
                ImagePreviewActivity.start(EnterPrisesCertificationStartActivity.this, Utils.getImageList(letterAttorneyUrl), 0, true, 2);
            }
            UmsAgent.onEvent(EnterPrisesCertificationStartActivity.this, "auth_3&Certificate4", userId);
        } else if (id == R.id.registrant_idcard) {//非法人身份证
            flagPic = 15;
            if (TextUtils.isEmpty(registrantIdcardUrl)) {
                Utils.showDialog(flagPic, EnterPrisesCertificationStartActivity.this, null);
            } else {
                ImagePreviewActivity.start(EnterPrisesCertificationStartActivity.this, Utils.getImageList(registrantIdcardUrl), 0, true, 2);
            }
            UmsAgent.onEvent(EnterPrisesCertificationStartActivity.this, "auth_3&Certificate3", userId);
        } else if (id ==  R.id.legal_person_idcard) {//法人身份证
            flagPic = 16;
            if (TextUtils.isEmpty(legalPersonIdcardUrl)) {
                Utils.showDialog(flagPic, EnterPrisesCertificationStartActivity.this, null);
            } else {
                ImagePreviewActivity.start(EnterPrisesCertificationStartActivity.this, Utils.getImageList(legalPersonIdcardUrl), 0, true, 2);
            }
            // Uses the same event label as the non-legal-person ID slot.
            UmsAgent.onEvent(EnterPrisesCertificationStartActivity.this, "auth_3&Certificate3", userId);
        }
    }};

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The text fields are read at submit time rather than on each edit, and they are written
        // to reqEnterPrise even if the protocol check below stops the submission.
        if (id == R.id.tv_submit) {
            reqEnterPrise.setIsEntrustRegister(isEntrustRegister);
            reqEnterPrise.setContacter(mTvContact.getContent());
            reqEnterPrise.setContacterPhone(mTvContactPhoneNumber.getContent());
            reqEnterPrise.setCompanyName(mTvEnterpriseName.getContent());
            reqEnterPrise.setTransportNo(mTvRodatransportNumber.getContent());
            // The promote type sent from this screen is always "3".
            reqEnterPrise.setPromoteType("3");

            // The hidden-slot URLs are blanked on this clone, not on reqEnterPrise, so the images
            // uploaded for the other mode are still there if the user switches back.
            ReqEnterPriseCertification enterCertification = (ReqEnterPriseCertification) reqEnterPrise.clone();
            // A slot hidden by the current mode sends an empty URL, for example the legal-person
            // ID when mRadioFalse is checked.
            if (mLetterAttorney.getVisibility() != View.VISIBLE) {//代理人信息
                enterCertification.setNonLegalAuthUrl("");
            }

            if (mRegistrantIdcard.getVisibility() != View.VISIBLE) {//非法人身份证照
                enterCertification.setNonLegalIdCardUrl("");
            }

            if (mLegalPersonIdcard.getVisibility() != View.VISIBLE) {//法人身份
                enterCertification.setLegalIdCardUrl("");
            }


            // This check runs after the request is built, so an unticked box shows a notice and
            // returns without sending anything.
            if (!checkProtocolView.getCheck()) {
                DialogBuilder builder = new DialogBuilder();
                builder.setHideCancel(true).setTitle("温馨提示").setMessage("请阅读并勾选用户信息采集协议");
                showDialog(builder);
                return;
            }

            getViewModel().enterPriseUserPromote(enterCertification);
            UmsAgent.onEvent(EnterPrisesCertificationStartActivity.this, "auth_3&apply", this.userId);
        } else if (id == R.id.tv_account_problem) {
            // The millisecond timestamp goes into the _t parameter in the same way as on the
            // protocol page.
            long tm = System.currentTimeMillis();
            X5WebActivity.start(EnterPrisesCertificationStartActivity.this, HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + tm + "#/idAuthentication?type=3"), "认证帮助");

        } else if (id == R.id.ll_online_service) {
            AMainServer server = AMainServer.getPluginServer();
            if (server != null) {
                server.showLineServerPhone(this);
            }

        } else if (v.getId() == R.id.tv_change_role) {
            CertificateRoleChangeActivity.start(this);
        }
    }




    /**
     * On success this opens EnterpriseCertificationActivity without finishing the current screen;
     * on failure the server's message is shown and the form stays as filled.
     */
    @LiveDataMatch
    public void enterPriseUserPromoteSuccess(BaseRsp<ResultData> rsp) {
        if (rsp.success()) {
            EnterpriseCertificationActivity.start(this);
        } else {
            showDialogToast(rsp.getMsg());
        }
    }




}
