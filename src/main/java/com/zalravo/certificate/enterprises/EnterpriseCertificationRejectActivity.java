/*
 * Shows the enterprise certification form again after a rejected review, so the user can correct
 * it and resubmit. onCreate asks the view model for the member details, and onMemberDetailSuccess
 * fills the text fields and image slots, flags risky images and shows the rejection reason.
 * Tapping an image slot records its code in flagPic, then either opens a picker or a preview. The
 * returned path is shown in the slot and uploaded, and upLoadPicSuccess stores the server URL.
 * onClick checks the fields in a fixed order, builds reqEnterPrise and submits it.
 * enterPriseUserPromoteSuccess then opens EnterpriseCertificationActivity or shows the server
 * message.
 */
package com.zalravo.certificate.enterprises;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.certificate.CertificateRoleChangeActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.driver.bean.MemberDetails;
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
import com.zalravo.comm.widget.inputv2.InputViewCheckV2;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.inputv2.InputViewImage;
import com.zalravo.comm.x5.X5WebActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class EnterpriseCertificationRejectActivity extends AbstractLifecycleActivity<EnterPriseModel> implements View.OnClickListener {

    private AppToolber mAppToolber;

    private TextView tv_change_role;

    private TextView mTvViewReasons;

    private TextView mLlContent;
    private RelativeLayout rlReason;

    private InputViewEdit mTvContact;
    private InputViewEdit mTvContactPhoneNumber;
    private InputViewEdit mTvEnterpriseName;
    private InputViewEdit mTvRodatransportNumber;
    private InputViewCheckV2 ic_user_type;

    private InputViewImage mRoadTransportLicense;
    private InputViewImage mBusinessLicense;
    private InputViewImage mLetterAttorney;
    private InputViewImage mRegistrantIdcard;
    private InputViewImage mLegalPersonIdcard;

    private TextView mTvNext;
    /**
     * One request object is reused for the whole screen, so values set by an earlier failed
     * attempt or by an upload stay in it until overwritten.
     */
    private ReqEnterPriseCertification reqEnterPrise = new ReqEnterPriseCertification();
    /**
     * Code of the slot the user last tapped (12, 11, 14, 15 or 16, as set in imageViewListener);
     * setImageViewData reads it to know which slot a picked image belongs to.
     */
    private int flagPic;
    /**
     * Slot code captured when the last upload started, used to route the upload result.
     */
    private int uploadFlagPic;
    private String userId;

    /**
     * True while the rejection reason text is expanded; rlReason's click listener flips it.
     */
    private boolean viewReasonsFlag;
    /**
     * "0" when the legal person registers directly, "1" when a delegate registers with a letter of
     * attorney; any other value, including null, selects neither layout.
     */
    private String isEntrustRegister;
    /**
     * Server paths of the five images; an empty string or null means the slot has no uploaded
     * image, which both onClickImg and the submit checks rely on.
     */
    private String roadLicenseUrl = "";
    private String businessLicenseUrl = "";
    private String letterAttorneyUrl = "";
    private String registrantIdcardUrl = "";
    private String legalPersonIdcardUrl = "";

    /**
     * Starts the screen with no extras; everything it shows is loaded from the view model in
     * onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnterpriseCertificationRejectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_certification_reject_activity);

        UtilStatus.initStatus(this, -1);

        // userId stays null when no login is present; it is only passed to the analytics events.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }

        // initView must run first because initListener attaches listeners to the views it looks
        // up, and the detail request comes last so its result finds every view bound.
        initView();
        initListener();
        getViewModel().getMemberDetail();
    }

    private void initView() {

        mAppToolber = findViewById(R.id.appToolber);

        mTvViewReasons = findViewById(R.id.tv_view_reasons);

        rlReason = findViewById(R.id.rl_reason);
        mLlContent = findViewById(R.id.ll_content);

        mTvContact = findViewById(R.id.tv_contact);
        mTvContactPhoneNumber = findViewById(R.id.tv_contact_phoneNumber);
        mTvEnterpriseName = findViewById(R.id.tv_enterprise_name);
        mTvRodatransportNumber = findViewById(R.id.tv_rodatransport_number);
        ic_user_type = findViewById(R.id.ic_user_type);
        mRoadTransportLicense = findViewById(R.id.road_transport_license);
        mBusinessLicense = findViewById(R.id.business_license);
        mLetterAttorney = findViewById(R.id.letter_attorney);
        mRegistrantIdcard = findViewById(R.id.registrant_idcard);
        mLegalPersonIdcard = findViewById(R.id.legal_person_idcard);
        mTvNext = findViewById(R.id.tv_next);
        tv_change_role = findViewById(R.id.tv_change_role);

        // These two views are only needed for their click listeners, so they are kept local and
        // onClick tells them apart by id.
        LinearLayout ll_online_service = findViewById(R.id.ll_online_service);
        TextView tv_account_problem = findViewById(R.id.tv_account_problem);
        ll_online_service.setOnClickListener(this);
        tv_account_problem.setOnClickListener(this);

    }

    private void initListener() {
        mTvNext.setOnClickListener(this);

        mRoadTransportLicense.setListener(imageViewListener);
        mBusinessLicense.setListener(imageViewListener);
        mLetterAttorney.setListener(imageViewListener);
        mRegistrantIdcard.setListener(imageViewListener);
        mLegalPersonIdcard.setListener(imageViewListener);

        // Same action as the online service row in onClick; when no plugin server is registered
        // the tap does nothing.
        mAppToolber.setRightOnClickListener(view -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(EnterpriseCertificationRejectActivity.this);
            }
        });

        // Toggles the reason text and swaps the label between the expand and collapse texts.
        rlReason.setOnClickListener(view -> {
            if (viewReasonsFlag) {
                mLlContent.setVisibility(View.GONE);
                viewReasonsFlag = false;
                mTvViewReasons.setText("查看原因");
            } else {
                mLlContent.setVisibility(View.VISIBLE);
                mTvViewReasons.setText("收起原因");
                viewReasonsFlag = true;
            }
        });

        // Switching the registrant type hides the slots that type does not use and clears their
        // URL, request field and preview, so a stale image from the other type is never submitted.
        ic_user_type.setListener(new InputViewCheckV2.Listener() {
            @Override
            public boolean onClickCheck(int id, InputViewCheckV2 item, int index, String name) {
                // Index 1 is the direct legal-person type: only the legal person ID card slot
                // stays visible.
                if (index == 1) {
                    isEntrustRegister = "0";
                    mLetterAttorney.setVisibility(View.GONE);
                    letterAttorneyUrl = "";
                    reqEnterPrise.setNonLegalAuthUrl("");
                    setImageViewUrl(mLetterAttorney, letterAttorneyUrl);

                    mRegistrantIdcard.setVisibility(View.GONE);
                    registrantIdcardUrl = "";
                    reqEnterPrise.setNonLegalIdCardUrl("");
                    setImageViewUrl(mRegistrantIdcard, registrantIdcardUrl);

                    mLegalPersonIdcard.setVisibility(View.VISIBLE);
                    UmsAgent.onEvent(EnterpriseCertificationRejectActivity.this, "auth_3&corporation", userId);
                }
                // Index 2 is the delegated type: the letter of attorney and registrant ID card
                // slots are shown and the legal person ID card is cleared.
                if (index == 2) {
                    isEntrustRegister = "1";
                    mLetterAttorney.setVisibility(View.VISIBLE);
                    mRegistrantIdcard.setVisibility(View.VISIBLE);

                    mLegalPersonIdcard.setVisibility(View.GONE);
                    legalPersonIdcardUrl = "";
                    reqEnterPrise.setLegalIdCardUrl("");
                    setImageViewUrl(mLegalPersonIdcard, legalPersonIdcardUrl);
                    UmsAgent.onEvent(EnterpriseCertificationRejectActivity.this, "auth_3&corporation", userId);
                }
                return true;
            }
        });

        tv_change_role.setOnClickListener(v -> CertificateRoleChangeActivity.start(this));
    }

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

        // HttpURLConfig.getUrlImage turns the stored server path into a loadable image URL; the
        // raw path is kept in the field because it is what gets resubmitted.
        roadLicenseUrl = data.getTransportUrl();
        mRoadTransportLicense.setImgUrl(HttpURLConfig.getUrlImage(roadLicenseUrl));

        businessLicenseUrl = data.getBusiLicUrl();
        mBusinessLicense.setImgUrl(HttpURLConfig.getUrlImage(businessLicenseUrl));

        // Sets visibility directly and also moves the check mark (index 1 for "0", index 2 for
        // "1") so the selector matches the loaded type.
        isEntrustRegister = data.getIsEntrustRegister();
        if (TextUtils.equals(isEntrustRegister, "0")) {
            mLetterAttorney.setVisibility(View.GONE);
            mRegistrantIdcard.setVisibility(View.GONE);
            mLegalPersonIdcard.setVisibility(View.VISIBLE);
            ic_user_type.setCheck(1);
        } else if (TextUtils.equals(isEntrustRegister, "1")) {
            mLetterAttorney.setVisibility(View.VISIBLE);
            mRegistrantIdcard.setVisibility(View.VISIBLE);
            mLegalPersonIdcard.setVisibility(View.GONE);
            ic_user_type.setCheck(2);
        }

        letterAttorneyUrl = data.getNonLegalAuthUrl();
        mLetterAttorney.setImgUrl(HttpURLConfig.getUrlImage(letterAttorneyUrl));

        registrantIdcardUrl = data.getNonLegalIdCardUrl();
        mRegistrantIdcard.setImgUrl(HttpURLConfig.getUrlImage(registrantIdcardUrl));

        legalPersonIdcardUrl = data.getLegalIdCardUrl();
        // Unlike the other slots, the legal person ID card image is only set when a path exists.
        if (!TextUtils.isEmpty(legalPersonIdcardUrl)) {
            mLegalPersonIdcard.setImgUrl(HttpURLConfig.getUrlImage(legalPersonIdcardUrl));
        }

        // A risk audit value of "1" marks that image with a warning; four of the five slots are
        // checked here, and the legal person ID card has no such flag.
        String transportRiskAudit = data.getTransportRiskAudit();
        if (TextUtils.equals(transportRiskAudit, "1")) {
            mRoadTransportLicense.setWarning(true);
        }
        String busiLicRiskAudit = data.getBusiLicRiskAudit();
        if (TextUtils.equals(busiLicRiskAudit, "1")) {
            mBusinessLicense.setWarning(true);
        }
        String nonLegalAuthRiskAudit = data.getNonLegalAuthRiskAudit();
        if (TextUtils.equals(nonLegalAuthRiskAudit, "1")) {
            mLetterAttorney.setWarning(true);
        }
        String nonLegalIdCardRiskAudit = data.getNonLegalIdCardRiskAudit();
        if (TextUtils.equals(nonLegalIdCardRiskAudit, "1")) {
            mRegistrantIdcard.setWarning(true);
        }

        // Normalises the reason so each part ends with ";" on its own line. Example: "a;b;" loses
        // its last ";" to become "a;b", then "a;\nb", then "a;\nb;". A single "a" becomes "a;".
        // charAt is only reached for a non-empty string.
        String notPassReason = data.getNotPassReason();
        if (!TextUtils.isEmpty(notPassReason)) {
            char lastChar = notPassReason.charAt(notPassReason.length() - 1);
            boolean isEndChar = (';' == lastChar);
            if (isEndChar){
                notPassReason = notPassReason.substring(0,notPassReason.length()-1);
            }
            notPassReason = notPassReason.replace(";",";\n");
            notPassReason += ";";
            mLlContent.setText(notPassReason);
            rlReason.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                List<String> paths = ImageSelector.obtainPathResult(data);
                setImageViewData(paths);
                break;
            // Request code 2 matches the code passed to ImagePreviewActivity.start in
            // imageViewListener; the preview returns EImage items, mapped to their net URLs.
            case 2:
                List<EImage> imagePaths = ImagePreviewActivity.onActivityResult(data);
                List<String> stringList = CollectionsKt.map(imagePaths, EImage::getNetUrl);
                setImageViewData(stringList);
                break;
            default:
                break;
        }
    }

    /**
     * Only the first path is used. A null or empty list yields "", which clears the slot and its
     * URL field; a non-empty path is shown at once, while the URL field keeps its previous value
     * until upLoadPicSuccess replaces it.
     */
    private void setImageViewData(List<String> pathList) {
        String picUrl = "";
        if (pathList != null && pathList.size() > 0) {
            picUrl = pathList.get(0);
        }

        // Unknown codes, including the initial 0 before any slot is tapped, fall through to
        // default and change no slot, although an upload below still starts.
        switch (flagPic) {
            case 12: {
                setImageViewUrl(mRoadTransportLicense, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    roadLicenseUrl = "";
                }
            }
            break;
            case 11: {
                setImageViewUrl(mBusinessLicense, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    businessLicenseUrl = "";
                }
            }
            break;
            case 14: {
                setImageViewUrl(mLetterAttorney, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    letterAttorneyUrl = "";
                }
            }
            break;
            case 15: {
                setImageViewUrl(mRegistrantIdcard, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    registrantIdcardUrl = "";
                }
            }
            break;
            case 16: {
                setImageViewUrl(mLegalPersonIdcard, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    legalPersonIdcardUrl = "";
                }
            }
            break;
            default:
                break;
        }

        // uploadFlagPic is captured here, not on tap, so the result is routed to the slot this
        // upload belongs to even if flagPic changes while it runs.
        if (!TextUtils.isEmpty(picUrl)) {
            uploadFlagPic = flagPic;
            getViewModel().upLoadPic(picUrl);
        }
    }

    /**
     * The upload result goes to the slot that was captured when the upload started, so tapping
     * another image before the upload returns does not move the URL to that other slot.
     */
    @LiveDataMatch
    public void upLoadPicSuccess(String picUrl) {
        // Both the URL field and the request are updated, so a completed upload satisfies the
        // submit check for that slot.
        switch (uploadFlagPic) {
            case 12: {
                roadLicenseUrl = picUrl;
                reqEnterPrise.setTransportUrl(roadLicenseUrl);
            }
            break;
            case 11: {
                businessLicenseUrl = picUrl;
                reqEnterPrise.setBusiLicUrl(businessLicenseUrl);
            }
            break;
            case 14: {
                letterAttorneyUrl = picUrl;
                reqEnterPrise.setNonLegalAuthUrl(letterAttorneyUrl);
            }
            break;
            case 15: {
                registrantIdcardUrl = picUrl;
                reqEnterPrise.setNonLegalIdCardUrl(registrantIdcardUrl);
            }
            break;
            case 16: {
                legalPersonIdcardUrl = picUrl;
                reqEnterPrise.setLegalIdCardUrl(legalPersonIdcardUrl);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Empty or null clears the image; any other value is handed to setImgFile, which is used for
     * local picker paths and preview net URLs alike.
     */
    private void setImageViewUrl(InputViewImage view, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            view.clearImg();
        } else {
            view.setImgFile(picUrl);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_next) {
            // Validation stops at the first missing value and shows its message; values set before
            // that point stay in reqEnterPrise.
            reqEnterPrise.setIsEntrustRegister(isEntrustRegister);

            String mTvContactStr = mTvContact.getContent();
            if (TextUtils.isEmpty(mTvContactStr)) {
                showDialogToast("注册人姓名不能为空!");
                return;
            }
            reqEnterPrise.setContacter(mTvContactStr);

            String mTvContactPhoneNumberStr = mTvContactPhoneNumber.getContent();
            if (TextUtils.isEmpty(mTvContactPhoneNumberStr)) {
                showDialogToast("紧急联系号码不能为空!");
                return;
            }
            reqEnterPrise.setContacterPhone(mTvContactPhoneNumberStr);

            String mTvEnterpriseNameStr = mTvEnterpriseName.getContent();
            if (TextUtils.isEmpty(mTvEnterpriseNameStr)) {
                showDialogToast("企业名称不能为空!");
                return;
            }
            reqEnterPrise.setCompanyName(mTvEnterpriseNameStr);

            // The road transport number is copied as is and is the only text field not required.
            String numberContent = mTvRodatransportNumber.getContent();
            reqEnterPrise.setTransportNo(numberContent);
            if (TextUtils.isEmpty(roadLicenseUrl)) {
                showDialogToast("道路运输证许可证不能为空!");
                return;
            }
            reqEnterPrise.setTransportUrl(roadLicenseUrl);
            if (TextUtils.isEmpty(businessLicenseUrl)) {
                showDialogToast("营业执照不能为空!");
                return;
            }
            reqEnterPrise.setBusiLicUrl(businessLicenseUrl);

            // Sets a fixed promote type "3", the same type used in the help page URL.
            reqEnterPrise.setPromoteType("3");
            // Which ID images are required depends on the registrant type: "0" needs the legal
            // person ID card, "1" needs the registrant ID card and letter of attorney.
            if (TextUtils.equals(isEntrustRegister, "0")) {
                if (TextUtils.isEmpty(legalPersonIdcardUrl)) {
                    showDialogToast("法定代表人身份证照正面不能为空!");
                    return;
                }
                reqEnterPrise.setLegalIdCardUrl(legalPersonIdcardUrl);
            } else if (TextUtils.equals(isEntrustRegister, "1")) {
                if (TextUtils.isEmpty(registrantIdcardUrl)) {
                    showDialogToast("注册人身份证照不能为空!");
                    return;
                }
                reqEnterPrise.setNonLegalIdCardUrl(registrantIdcardUrl);

                if (TextUtils.isEmpty(letterAttorneyUrl)) {
                    showDialogToast("授权委托书不能为空!");
                    return;
                }
                reqEnterPrise.setNonLegalAuthUrl(letterAttorneyUrl);
            }
            // Only reached when every required check has passed; the response arrives in
            // enterPriseUserPromoteSuccess.
            getViewModel().enterPriseUserPromote(reqEnterPrise);
        } else if (i == R.id.tv_account_problem) {
            // The current time in the _t query parameter makes each opened URL distinct.
            X5WebActivity.start(EnterpriseCertificationRejectActivity.this,
                    HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/idAuthentication?type=3"),
                    "认证帮助");
        } else if (i == R.id.ll_online_service) {
            // No plugin server means the tap has no effect.
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(EnterpriseCertificationRejectActivity.this);
            }
        }
    }

    @LiveDataMatch
    public void enterPriseUserPromoteSuccess(BaseRsp<ResultData> response) {
        if (response.success()) {
            EnterpriseCertificationActivity.start(this);
        } else {
            showDialogToast(response.getMsg());
        }
    }

    /**
     * InputViewImage.Listener
     */
    InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int id, InputViewImage item) {
            if (id == R.id.road_transport_license) {
                flagPic = 12;
                if (TextUtils.isEmpty(roadLicenseUrl)) {
                    Utils.showDialog(flagPic, EnterpriseCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterpriseCertificationRejectActivity.this, Utils.getImageList(roadLicenseUrl),
                            0, true, 2);
                }
            } else if (id == R.id.business_license) {
                flagPic = 11;
                if (TextUtils.isEmpty(businessLicenseUrl)) {
                    Utils.showDialog(flagPic, EnterpriseCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterpriseCertificationRejectActivity.this, Utils.getImageList(businessLicenseUrl),
                            0, true, 2);
                }
            } else if (id == R.id.letter_attorney) {
                flagPic = 14;
                if (TextUtils.isEmpty(letterAttorneyUrl)) {
                    Utils.showDialog(flagPic, EnterpriseCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterpriseCertificationRejectActivity.this, Utils.getImageList(letterAttorneyUrl),
                            0, true, 2);
                }
            } else if (id == R.id.registrant_idcard) {
                flagPic = 15;
                if (TextUtils.isEmpty(registrantIdcardUrl)) {
                    Utils.showDialog(flagPic, EnterpriseCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterpriseCertificationRejectActivity.this, Utils.getImageList(registrantIdcardUrl),
                            0, true, 2);
                }
            } else if (id == R.id.legal_person_idcard) {
                flagPic = 16;
                if (TextUtils.isEmpty(legalPersonIdcardUrl)) {
                    Utils.showDialog(flagPic, EnterpriseCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterpriseCertificationRejectActivity.this, Utils.getImageList(legalPersonIdcardUrl),
                            0, true, 2);
                }
            }
        }
    };
}
