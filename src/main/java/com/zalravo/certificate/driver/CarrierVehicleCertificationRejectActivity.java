/*
 * Lets a driver whose certification was not passed review and resubmit the driver's license, ID
 * card, road transport permit, vehicle license and person-vehicle photos, along with plate number,
 * plate color and a note. onCreate requests the member's stored details and the dictionary config.
 * The @LiveDataMatch methods receive those results, fill the image slots and blank any image whose
 * risk audit flags it. Tapping a slot stores its code in flagPic, and that code later decides
 * where a picked file, an uploaded URL, a deletion or an OCR warning applies, so each of those
 * steps depends on flagPic still naming the slot last tapped. Submitting checks the URL fields and
 * sends one ReqPerfectInof through userPromote.
 */
package com.zalravo.certificate.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.certificate.driver.bean.UserPromoteBean;
import com.zalravo.certificate.driver.model.CertificateModel;
import com.zalravo.certificate.driver.req.CheckVehicleOcr;
import com.zalravo.certificate.driver.req.DictConfigBean;
import com.zalravo.certificate.driver.req.DictConfigRes;
import com.zalravo.certificate.driver.req.ReqCheckVehicleLicenseOcr;
import com.zalravo.certificate.driver.req.ReqPerfectInof;
import com.zalravo.certificate.widget.IdentifyPicturesDialog;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.dialog.MenuDialogV1;
import com.zalravo.comm.widget.dialog.PlateNumberDialog;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewImage;
import com.zalravo.comm.x5.X5WebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarrierVehicleCertificationRejectActivity extends AbstractLifecycleActivity<CertificateModel> {

    /**
     * Starts the screen with no extras; everything it shows is loaded through the view model in
     * onCreate.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarrierVehicleCertificationRejectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Each vehicle-side image slot has a reason row and a text view that show the audit's reason
     * text when the image is flagged; the two ID-card slots have no reason row.
     */
    private InputViewImage driversLicensePic;
    private LinearLayout llDriversLicenseDetailReason;
    private TextView tvDriversLicenseDetailReason;
    private InputViewImage tranportCertificatePic;
    private LinearLayout llTransportDetailReason;
    private TextView tvTransportDetailReason;
    private InputViewImage driveringLicensePic;
    private InputViewImage personid_front, personid_back;
    private LinearLayout llDriveringDetailReason;
    private TextView tvDriveringDetailReason;
    private InputViewImage carheadDriverLicensePic;
    private LinearLayout llCarHeadDriverDetailReason;
    private TextView tvCarHeadDriverDetailReason;
    private InputViewImage carbodyDriverLicensePic;
    private LinearLayout llCarBodyDriverDetailReason;
    private TextView tvCarBodyDriverDetailReason;

    private InputViewImage personcarPic;
    private LinearLayout llPersonCarDetailReason;
    private TextView tvPersonCarDetailReason;

    /**
     * Plate-number field; a click on it opens the plate dialog built in chooseViewListener.
     */
    private InputViewClick licensePlateNumber;
    /**
     * Shared by all eight image slots. Each branch sets flagPic to the slot's code. It then opens
     * the picker through Utils.showDialog when the slot has no URL, or otherwise opens a preview
     * of the stored URL. Previews are started with the extra arguments true and 2, and
     * onActivityResult treats request code 2 as a deletion of the slot named by flagPic.
     */
    private InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int id, InputViewImage imageView) {
            // Slot 10. A URL blanked by a risk flag counts as empty, so a flagged driver's license
            // opens the picker at once instead of previewing the old image.
            if (id == R.id.drivers_license_pic) {//驾驶证
                flagPic = 10;
                if (TextUtils.isEmpty(driverLicUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarrierVehicleCertificationRejectActivity.this, Utils.getImageList(driverLicUrl), 0, true, 2);
                }
            } else if (id == R.id.personid_front) {
                flagPic = 8;
                // Unlike the other slots, a present URL gets the preview with true and 2 only when
                // the audit value is exactly "1"; with any other audit value it gets the preview
                // started with just false. An empty URL opens the picker. This includes a URL
                // blanked by onMemberDetailSuccess after Utils.checkIsRisk flagged it.
                if (!TextUtils.isEmpty(frontIdCardUrl) && TextUtils.equals(frontIdCardRiskAudit, "1")) {
                    ImagePreviewActivity.start(CarrierVehicleCertificationRejectActivity.this, Utils.getImageList(frontIdCardUrl), 0, true, 2);
                } else {
                    if (TextUtils.isEmpty(frontIdCardUrl)) {
                        Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                    } else {
                        ImagePreviewActivity.start(CarrierVehicleCertificationRejectActivity.this, Utils.getImageList(frontIdCardUrl), 0, false);
                    }
                }
            } else if (id == R.id.personid_back) {
                flagPic = 9;
                // Same rule as the front side, using the back-side URL and audit value.
                if (!TextUtils.isEmpty(negativeIdCardUrl) && TextUtils.equals(negativeIdCardRiskAudit, "1")) {
                    ImagePreviewActivity.start(CarrierVehicleCertificationRejectActivity.this, Utils.getImageList(negativeIdCardUrl), 0, true, 2);
                } else {
                    if (TextUtils.isEmpty(negativeIdCardUrl)) {
                        Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                    } else {
                        ImagePreviewActivity.start(CarrierVehicleCertificationRejectActivity.this, Utils.getImageList(negativeIdCardUrl), 0, false);
                    }
                }
            } else if (id == R.id.transport_certificate_pic) {//道路运输证
                flagPic = 0;
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarrierVehicleCertificationRejectActivity.this, Utils.getImageList(transportCertificateUrl), 0, true, 2);
                }
            } else if (id == R.id.drivering_license_pic) {//行驶证
                flagPic = 1;
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarrierVehicleCertificationRejectActivity.this, Utils.getImageList(driveringLicenseUrl), 0, true, 2);
                }
            } else if (id == R.id.carhead_driver_license_pic) {
                flagPic = 3;
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarrierVehicleCertificationRejectActivity.this, Utils.getImageList(carheadDriverLicenseUrl), 0, true, 2);
                }
            } else if (id == R.id.body_driver_license_pic) {
                flagPic = 4;
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarrierVehicleCertificationRejectActivity.this, Utils.getImageList(carbodyDriverLicenseUrl), 0, true, 2);

                }
            } else if (id == R.id.personcar_pic) {
                flagPic = 7;
                if (TextUtils.isEmpty(personCarUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarrierVehicleCertificationRejectActivity.this, Utils.getImageList(personCarUrl), 0, true, 2);
                }
            }
        }
    };
    private EditText noteTv;
    /**
     * Counter that shows the note length out of 120.
     */
    private TextView sizeTv;
    /**
     * Plate-color label, filled from the member details or from the dictionary menu, and read as
     * the color on submit.
     */
    private TextView tvCarColor;

    private AppToolber appToolber;

    private RadioButton radioCar, radioCarBg;

    private TextView tvNext;
    //当前选择图片：0道路运输证 1行驶证 3牵引车行驶证 4挂车行驶证 7人车合影 8身份证正面 9身份证反面 10驾驶证
    private int flagPic;

    private String frontIdCardUrl; //身份证正面URL
    private String carheadDriverLicenseUrl; //牵引车行驶证图片URL
    private String carbodyDriverLicenseUrl; //挂车行驶证图片URL
    private String personCarUrl; //人车合影图片URL
    private String driverLicUrl;//驾驶证URL
    private String negativeIdCardUrl; //身份证反面URL
    private String driveringLicenseUrl; //行驶证图片URL
    /**
     * Taken from the member details and sent back unchanged with the submission.
     */
    private String vehicleId;

    private String transportCertificateUrl;//道路运输证URL
    /**
     * Vehicle kind: "1" shows the single vehicle-license slot, "2" shows the tractor and trailer
     * slots. It is set from the member details and by the radio buttons, and read by validation,
     * submission and the OCR request.
     */
    private String vehicleFlag;

    private String frontIdCardRiskAudit; //身份证正面风险审核
    private String negativeIdCardRiskAudit; //身份证反面风险审核
    /**
     * Audit values for the driver's license, road transport permit and vehicle license; the value
     * "1" makes onMemberDetailSuccess show a warning and blank the stored URL, so the slot has to
     * be filled again.
     */
    private String driverLicRiskAudit,
            transportRiskAudit,
            triverPermitRiskAudit;

    /**
     * Reason text and its tip label, made visible only when the server returns a non-empty reason.
     */
    private TextView llContent;
    private TextView tvReasonTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_certification_reject_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initListener();
        getViewModel().getMemberDetail();
        getViewModel().queryDictConfig();
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
    }

    /**
     * Empty until onCreate reads the login; prefix of the cache key used by the OCR warning.
     */
    private String userId = "";

    private void initView() {

        appToolber = findViewById(R.id.appToolber);

        driversLicensePic = findViewById(R.id.drivers_license_pic);
        llDriversLicenseDetailReason = findViewById(R.id.llDriversLicenseDetailReason);
        tvDriversLicenseDetailReason = findViewById(R.id.tvDriversLicenseDetailReason);
        tranportCertificatePic = findViewById(R.id.transport_certificate_pic);
        llTransportDetailReason = findViewById(R.id.llTransportDetailReason);
        tvTransportDetailReason = findViewById(R.id.tvTransportDetailReason);
        driveringLicensePic = findViewById(R.id.drivering_license_pic);
        personid_front = findViewById(R.id.personid_front);
        personid_back = findViewById(R.id.personid_back);
        llDriveringDetailReason = findViewById(R.id.llDriveringDetailReason);
        tvDriveringDetailReason = findViewById(R.id.tvDriveringDetailReason);
        carheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic);
        llCarHeadDriverDetailReason = findViewById(R.id.llCarHeadDriverDetailReason);
        tvCarHeadDriverDetailReason = findViewById(R.id.tvCarHeadDriverDetailReason);
        carbodyDriverLicensePic = findViewById(R.id.body_driver_license_pic);
        llCarBodyDriverDetailReason = findViewById(R.id.llCarBodyDriverDetailReason);
        tvCarBodyDriverDetailReason = findViewById(R.id.tvCarBodyDriverDetailReason);
        personcarPic = findViewById(R.id.personcar_pic);
        llPersonCarDetailReason = findViewById(R.id.llPersonCarDetailReason);
        tvPersonCarDetailReason = findViewById(R.id.tvPersonCarDetailReason);
        licensePlateNumber = findViewById(R.id.license_plate_number);
        noteTv = findViewById(R.id.noteTv);
        // Caps the note at 120 characters, matching the counter written by the text watcher.
        noteTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        sizeTv = findViewById(R.id.sizeTv);
        tvNext = findViewById(R.id.tv_next);
        tvReasonTip = findViewById(R.id.tv_reason_tip);
        llContent = findViewById(R.id.ll_content);

        radioCar = findViewById(R.id.radioCar);
        radioCarBg = findViewById(R.id.radioCarBg);
        tvCarColor = findViewById(R.id.tvCarColor);

        // Only the plate-number field uses chooseViewListener.
        licensePlateNumber.setListener(chooseViewListener);


    }

    /**
     * Audit values for the trailer license and the person-vehicle photo, handled like the audit
     * fields above.
     */
    private String trailerNewRiskAudit;
    private String personCarRiskAudit;

    @LiveDataMatch
    public void onMemberDetailSuccess(MemberDetails memberDetails) {
        if (memberDetails != null) {
            frontIdCardRiskAudit = memberDetails.getFrontIdCardRiskAudit();
            negativeIdCardRiskAudit = memberDetails.getNegativeIdCardRiskAudit();

            frontIdCardUrl = memberDetails.getFrontIdCardUrl();
            // The ID cards are checked with Utils.checkIsRisk instead of comparing with "1", and
            // they show no reason row.
            if (Utils.checkIsRisk(frontIdCardRiskAudit)) {
                personid_front.setWarning(true);
                frontIdCardUrl = "";
            }
            if (!TextUtils.isEmpty(frontIdCardUrl)) {
                personid_front.setImgUrl(HttpURLConfig.getUrlImage(frontIdCardUrl));
            }

            negativeIdCardUrl = memberDetails.getNegativeIdCardUrl();
            if (Utils.checkIsRisk(negativeIdCardRiskAudit)) {
                personid_back.setWarning(true);
                negativeIdCardUrl = "";
            }
            if (!TextUtils.isEmpty(negativeIdCardUrl)) {
                personid_back.setImgUrl(HttpURLConfig.getUrlImage(negativeIdCardUrl));
            }

            vehicleId = memberDetails.getVehicleId();
            driverLicUrl = memberDetails.getDriverLicUrl();
            driverLicRiskAudit = memberDetails.getDriverLicRiskAudit();
            if (TextUtils.equals(driverLicRiskAudit, "1")) {
                driversLicensePic.setWarning(true);
                driverLicUrl = "";
                if (!TextUtils.isEmpty(memberDetails.getDriverLicRiskAuditText())) {
                    llDriversLicenseDetailReason.setVisibility(View.VISIBLE);
                    tvDriversLicenseDetailReason.setText(Utils.formatString(memberDetails.getDriverLicRiskAuditText()));
                }
            } else {
                llDriversLicenseDetailReason.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(driverLicUrl)) {
                driversLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driverLicUrl));
            }

            transportCertificateUrl = memberDetails.getRoadTransportPermitUrl();
            transportRiskAudit = memberDetails.getRoadTransportPermitRiskAudit();
            if (TextUtils.equals(transportRiskAudit, "1")) {
                tranportCertificatePic.setWarning(true);
                transportCertificateUrl = "";
                if (!TextUtils.isEmpty(memberDetails.getRoadTransportPermitRiskAuditText())) {
                    llTransportDetailReason.setVisibility(View.VISIBLE);
                    tvTransportDetailReason.setText(Utils.formatString(memberDetails.getRoadTransportPermitRiskAuditText()));
                }
            } else {
                llTransportDetailReason.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                tranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl));
            }


            personCarUrl = memberDetails.getPersonCarUrl();
            personCarRiskAudit = memberDetails.getPersonCarRiskAudit();
            if (TextUtils.equals(personCarRiskAudit, "1")) {
                personcarPic.setWarning(true);
                personCarUrl = "";
                if (!TextUtils.isEmpty(memberDetails.getPersonCarRiskAuditText())) {
                    llPersonCarDetailReason.setVisibility(View.VISIBLE);
                    tvPersonCarDetailReason.setText(Utils.formatString(memberDetails.getPersonCarRiskAuditText()));
                }
            } else {
                llPersonCarDetailReason.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(personCarUrl)) {
                personcarPic.setImgUrl(HttpURLConfig.getUrlImage(personCarUrl));
            }

            // One server field, the vehicle-license URL, fills both the single-vehicle slot and
            // the tractor slot. One audit value warns, blanks and explains both, so switching the
            // vehicle kind keeps the stored image.
            driveringLicenseUrl = memberDetails.getTriverPermitUrl();
            carheadDriverLicenseUrl = memberDetails.getTriverPermitUrl();
            triverPermitRiskAudit = memberDetails.getTriverPermitRiskAudit();
            if (TextUtils.equals(triverPermitRiskAudit, "1")) {
                driveringLicensePic.setWarning(true);
                carheadDriverLicensePic.setWarning(true);
                driveringLicenseUrl = "";
                carheadDriverLicenseUrl = "";
                if (!TextUtils.isEmpty(memberDetails.getTriverPermitRiskAuditText())) {
                    llCarHeadDriverDetailReason.setVisibility(View.VISIBLE);
                    llDriveringDetailReason.setVisibility(View.VISIBLE);
                    tvCarHeadDriverDetailReason.setText(Utils.formatString(memberDetails.getTriverPermitRiskAuditText()));
                    tvDriveringDetailReason.setText(Utils.formatString(memberDetails.getTriverPermitRiskAuditText()));
                }

            } else {
                llCarHeadDriverDetailReason.setVisibility(View.GONE);
                llDriveringDetailReason.setVisibility(View.GONE);

            }
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                driveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl));
            }
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                carheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl));
            }

            carbodyDriverLicenseUrl = memberDetails.getTrailerNewUrl();
            trailerNewRiskAudit = memberDetails.getTrailerNewRiskAudit();
            if (TextUtils.equals(trailerNewRiskAudit, "1")) {
                carbodyDriverLicensePic.setWarning(true);
                carbodyDriverLicenseUrl = "";

                if (!TextUtils.isEmpty(memberDetails.getTrailerNewRiskAuditText())) {
                    llCarBodyDriverDetailReason.setVisibility(View.VISIBLE);
                    tvCarBodyDriverDetailReason.setText(Utils.formatString(memberDetails.getTrailerNewRiskAuditText()));
                }
            } else {
                llCarBodyDriverDetailReason.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                carbodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl));
            }
            // Plate and remark are shown as loaded. Because the watcher is already attached,
            // setting the remark also updates the character counter.
            licensePlateNumber.setContent(memberDetails.getPlateNumber());
            noteTv.setText(memberDetails.getRemark());


            vehicleFlag = memberDetails.getVehicleFlag();


            // Applies the stored vehicle kind. Any value other than "1" or "2" leaves visibility
            // as laid out and checks no radio button, while submission then takes the
            // tractor-and-trailer path.
            if (TextUtils.equals(vehicleFlag, "1")) {
                driveringLicensePic.setVisibility(View.VISIBLE);
                carheadDriverLicensePic.setVisibility(View.GONE);
                llCarHeadDriverDetailReason.setVisibility(View.GONE);
                carbodyDriverLicensePic.setVisibility(View.GONE);
                llCarBodyDriverDetailReason.setVisibility(View.GONE);
                tranportCertificatePic.setTitle("道路运输证", true);
                radioCar.setChecked(true);
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                driveringLicensePic.setVisibility(View.GONE);
                llDriveringDetailReason.setVisibility(View.GONE);
                carheadDriverLicensePic.setVisibility(View.VISIBLE);
                carbodyDriverLicensePic.setVisibility(View.VISIBLE);
                tranportCertificatePic.setTitle("牵引车道路运输证", true);
                radioCarBg.setChecked(true);
            }

            // The reason and its tip are only ever shown here, never hidden, so with an empty
            // reason the layout's initial visibility stays.
            String reason = Utils.formatString(memberDetails.getNotPassReason());
            if (!TextUtils.isEmpty(reason)) {
                llContent.setText(reason);
                llContent.setVisibility(View.VISIBLE);
                tvReasonTip.setVisibility(View.VISIBLE);
            }

            tvCarColor.setText(memberDetails.getPlateNumberColor());


        }
    }

    @LiveDataMatch
    public void deleteVehicleInfo(ResultData resultData) {
        if (resultData != null) {
            finish();
            RxBusEventManager.postEvent(true);
        }
    }

    private void initListener() {
        tranportCertificatePic.setListener(imageViewListener);
        driveringLicensePic.setListener(imageViewListener);
        carheadDriverLicensePic.setListener(imageViewListener);
        carbodyDriverLicensePic.setListener(imageViewListener);

        driversLicensePic.setListener(imageViewListener);
        personcarPic.setListener(imageViewListener);
        personid_back.setListener(imageViewListener);
        personid_front.setListener(imageViewListener);


        // Each radio listener unchecks the other button itself, so checking one clears the other,
        // and stores the kind in vehicleFlag for validation and submission. Reason rows are not
        // touched here; only onMemberDetailSuccess hides them.
        radioCar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                radioCarBg.setChecked(false);
                driveringLicensePic.setVisibility(View.VISIBLE);
                carheadDriverLicensePic.setVisibility(View.GONE);
                carbodyDriverLicensePic.setVisibility(View.GONE);
                tranportCertificatePic.setTitle("道路运输证", true);
                vehicleFlag = "1";

            }
        });
        radioCarBg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                radioCar.setChecked(false);
                driveringLicensePic.setVisibility(View.GONE);
                carheadDriverLicensePic.setVisibility(View.VISIBLE);
                carbodyDriverLicensePic.setVisibility(View.VISIBLE);
                tranportCertificatePic.setTitle("牵引车道路运输证", true);
                vehicleFlag = "2";
            }
        });
        noteTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the update for text longer than 120. With the length filter the counter
                // runs from "(0/120)" to "(120/120)"; for example, 15 characters show "(15/120)".
                if (s.length() > 120) {
                    return;
                }
                sizeTv.setText("(" + s.length() + "/120)");
            }
        });

        // Checks in order the driver's license, road transport permit, ID front and back, then the
        // vehicle licenses for the chosen kind. It stops at the first empty one with a toast. The
        // person-vehicle photo, plate, color and note are not required. Example: vehicleFlag "2"
        // with the tractor URL set and the trailer URL empty gives the trailer toast, and nothing
        // is sent.
        tvNext.setOnClickListener(v -> {

            if (TextUtils.isEmpty(driverLicUrl)) {
                showToast("驾驶证照片不能为空！");
                return;
            }
            if (TextUtils.isEmpty(transportCertificateUrl)) {
                showToast("道路运输证不能为空！");
                return;
            }

            if (TextUtils.isEmpty(frontIdCardUrl)) {
                showToast("请上传身份证正面");
                return;
            }
            if (TextUtils.isEmpty(negativeIdCardUrl)) {
                showToast("请上传身份证反面");
                return;
            }
            if (TextUtils.equals(vehicleFlag, "1")) {
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    showToast("行驶证主副页不能为空！");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    showToast("牵引车行驶证主副页不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    showToast("挂车行驶证主副页不能为空！");
                    return;
                }
            }


            // Built from the URL fields, not the views, so a slot counts as filled only once an
            // upload has returned its URL or the loaded URL was kept. For kind "1" only the
            // vehicle-license URL is sent. Otherwise the tractor URL goes into the same
            // triver-permit field and the trailer URL is added.
            ReqPerfectInof infof = new ReqPerfectInof();
            infof.setDriverLicUrl(driverLicUrl);  //驾驶证
            infof.setRoadTransportPermitUrl(transportCertificateUrl); //道路运输证
            if (TextUtils.equals(vehicleFlag, "1")) {
                infof.setVehicleFlag("1");
                infof.setTriverPermitUrl(driveringLicenseUrl); //行驶证
            } else {
                infof.setVehicleFlag("2");
                infof.setTriverPermitUrl(carheadDriverLicenseUrl); //牵引车行驶证
                infof.setTrailerNewUrl(carbodyDriverLicenseUrl);
            }

            infof.setFrontIdCardUrl(frontIdCardUrl);
            infof.setNegativeIdCardUrl(negativeIdCardUrl);

            infof.setVehicleId(vehicleId);
            infof.setPromoteType("2");
            infof.setPersonCarUrl(personCarUrl);
            infof.setRemark(noteTv.getText().toString());
            // Reads the color from the label, which holds either the loaded color or the value
            // last chosen in the dictionary menu.
            infof.setPlateNumberColor(tvCarColor.getText().toString());
            String pn = licensePlateNumber.getContent();
            infof.setPlateNumber(pn);
            getViewModel().userPromote(infof);

        });

        // Shows the service phone only when AMainServer returns a plugin server; otherwise the tap
        // does nothing.
        appToolber.setRightOnClickListener(view -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.showLineServerPhone(CarrierVehicleCertificationRejectActivity.this);
            }
        });

        // Dials the service number through PhoneUtil.
        findViewById(R.id.tv_phone).setOnClickListener(v -> PhoneUtil.callPhone(CarrierVehicleCertificationRejectActivity.this, "0000-00000000"));
        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            // The timestamp query parameter makes each opened help URL distinct.
            X5WebActivity.start(CarrierVehicleCertificationRejectActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });

        tvCarColor.setOnClickListener(v -> {

            // Lists dictConfigBeans, which stays the empty initial list until
            // queryDictConfigSuccess replaces it. A null value is labelled "", and the chosen
            // value becomes the plate-color text. The click callback returns null to satisfy its
            // return type.
            MenuDialogV1.instance(dictConfigBeans).setTitle("车牌颜色").setFlatMap(dictConfigBean -> dictConfigBean.getValue() == null ? "" : dictConfigBean.getValue())
                    .setClick((dictConfigBean, integer) -> {
                        tvCarColor.setText(dictConfigBean.getValue());
                        return null;
                    }).show(this);
        });

    }

    @LiveDataMatch
    public void userPromoteSuccess(BaseRsp<UserPromoteBean> data) {
        if (data.success()) {
            String certificatUser = "";
            ELogin login = CommServer.getUserServer().getLogin();
            if (login != null) {
                certificatUser = login.getUserId();
            }
            UmsAgent.onEvent(CarrierVehicleCertificationRejectActivity.this, "driverCertificationSuccessCarrier", certificatUser);
            data.getData().getCompleteThreeImages();
            DriverCertificationSubmitSuccessActivity.start(CarrierVehicleCertificationRejectActivity.this);
        } else {
            showDialogToast(data.getData().getResultMsg());
        }
    }


    /**
     * Progress dialog shown while OCR runs; null until the first OCR request creates it.
     */
    private IdentifyPicturesDialog identifyPicturesDialog;
    /**
     * Plate-color options; this starts as an empty list so the color menu can open before the
     * dictionary has loaded.
     */
    private List<DictConfigBean> dictConfigBeans = new ArrayList<>();

    //上传照片成功
    @LiveDataMatch
    public void upLoadPicSuccess(File tag, String updateImg) {
        // Stores the uploaded image's URL in the field for the slot in flagPic. flagPic must still
        // name the slot the file was picked for, because no slot travels with the upload.
        if (flagPic == 0) {//道路运输证
            transportCertificateUrl = updateImg;
        } else if (flagPic == 1) {
            driveringLicenseUrl = updateImg;
        } else if (flagPic == 3) {
            carheadDriverLicenseUrl = updateImg;
        } else if (flagPic == 4) {
            carbodyDriverLicenseUrl = updateImg;
        } else if (flagPic == 10) {
            driverLicUrl = updateImg;
        } else if (flagPic == 7) {
            personCarUrl = updateImg;
        } else if (flagPic == 8) {
            frontIdCardUrl = updateImg;
        } else if (flagPic == 9) {
            negativeIdCardUrl = updateImg;
        }
    }


    private void checkVehicleOcr(String imgUrl, String type) {
        identifyPicturesDialog = new IdentifyPicturesDialog();
        identifyPicturesDialog.show(this);
        getViewModel().checkVehicleOcr(new ReqCheckVehicleLicenseOcr(imgUrl, vehicleFlag, type));
    }

    /**
     * Only closes the OCR progress dialog; the null check covers a result that arrives when no
     * dialog was created.
     */
    @LiveDataMatch
    public void onCheckVehicleOcrFailed() {
        if (identifyPicturesDialog != null) {
            identifyPicturesDialog.dismiss();
        }
    }


    /**
     * Closes the progress dialog. It then shows the OCR warning only when isSuccessful is "0" and
     * the cached flag for this user and slot is still false. The key is userId followed by
     * flagPic, e.g. user "u7" and slot 3 give "u73", the same key checkVehicleOcrDialog sets to
     * true.
     */
    @LiveDataMatch
    public void onCheckVehicleOcrSuccess(BaseRsp<CheckVehicleOcr> bean) {
        if (identifyPicturesDialog != null) {
            identifyPicturesDialog.dismiss();
        }

        Boolean checkOcr = AppCacheManager.getCache(userId + flagPic, Boolean.class, false);
        if (TextUtils.equals(bean.getData().isSuccessful(), "0") && !checkOcr) {
            checkVehicleOcrDialog(bean.getData().getResultMsg());
        }
    }

    /**
     * Replaces the plate-color options with the returned records.
     */
    @LiveDataMatch
    public void queryDictConfigSuccess(BaseRsp<DictConfigRes> bean) {
        dictConfigBeans = bean.getData().getRecords();
    }

    /**
     * For vehicle slots 1, 3 and 4, pressing OK marks the warning as accepted under the key read
     * in onCheckVehicleOcrSuccess, so it is not shown again for that slot. If the slot still has
     * no URL, the picker reopens. For any other slot, OK only closes the dialog.
     */
    private void checkVehicleOcrDialog(String message) {
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setOkListener((dialog, which) -> {
            if (flagPic == 1) {
                AppCacheManager.putCache(userId + flagPic, true, true);
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                }
            } else if (flagPic == 3) {
                AppCacheManager.putCache(userId + flagPic, true, true);
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                }
            } else if (flagPic == 4) {
                AppCacheManager.putCache(userId + flagPic, true, true);
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleCertificationRejectActivity.this, null);
                }
            }

            dialog.dismiss();
        });
        showDialog(builder);
    }


    /**
     * Ignores every result that is not RESULT_OK. Request code 1 carries picked images and request
     * code 2 removes the current image; both act on the slot named by flagPic.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {//选择图片

            // Only the first returned path is used; an empty or null list does nothing.
            List<String> paths = ImageSelector.obtainPathResult(data);

            if (paths != null && paths.size() > 0) {
                String path = paths.get(0);
                // The local file is shown in the slot before the empty-path check, and the file is
                // then uploaded. The slot's URL field changes only when upLoadPicSuccess receives
                // the result.
                if (flagPic == 0) {
                    tranportCertificatePic.setImgFile(path);
                } else if (flagPic == 1) {
                    driveringLicensePic.setImgFile(path);
                } else if (flagPic == 3) {
                    carheadDriverLicensePic.setImgFile(path);
                } else if (flagPic == 4) {
                    carbodyDriverLicensePic.setImgFile(path);
                } else if (flagPic == 10) {
                    driversLicensePic.setImgFile(path);
                } else if (flagPic == 7) {
                    personcarPic.setImgFile(path);
                } else if (flagPic == 8) {
                    personid_front.setImgFile(path);
                } else if (flagPic == 9) {
                    personid_back.setImgFile(path);
                }
                if (TextUtils.isEmpty(path)) {
                    showDialogToast("文件损坏，请重新选择文件");
                    return;
                }
                getViewModel().upLoadPic(path);
            }
        } else if (requestCode == 2) {  //返回删除文件标志

            // Clears both the shown image and the URL, so validation will demand a new upload for
            // that slot.
            if (flagPic == 0) {
                tranportCertificatePic.clearImg();
                transportCertificateUrl = "";
            } else if (flagPic == 1) {
                driveringLicensePic.clearImg();
                driveringLicenseUrl = "";
            } else if (flagPic == 3) {
                carheadDriverLicensePic.clearImg();
                carheadDriverLicenseUrl = "";
            } else if (flagPic == 4) {
                carbodyDriverLicensePic.clearImg();
                carbodyDriverLicenseUrl = "";
            } else if (flagPic == 10) {
                driversLicensePic.clearImg();
                driverLicUrl = "";
            } else if (flagPic == 7) {
                personcarPic.clearImg();
                personCarUrl = "";
            } else if (flagPic == 8) {
                personid_front.clearImg();
                frontIdCardUrl = "";
            } else if (flagPic == 9) {
                personid_back.clearImg();
                negativeIdCardUrl = "";
            }

        }
    }

    /**
     * The dialog's first list comes from getPalteProvinceData and its second from
     * getPalteLetterData; datas keeps them in that order so the callbacks can tell which list a
     * pick came from.
     */
    InputViewClick.Listener chooseViewListener = new InputViewClick.Listener() {
        @Override
        public void onClick(int id, InputViewClick view, String content) {
            if (id == R.id.license_plate_number) {

                List<PlateNumberDialog.Build> datas = new ArrayList<>();
                PlateNumberDialog.Build<String> province = PlateNumberDialog.Build.getPalteProvinceData();
                PlateNumberDialog.Build<String> letter = PlateNumberDialog.Build.getPalteLetterData();
                datas.add(province);
                datas.add(letter);
                PlateNumberDialog plateNumberDialog = new PlateNumberDialog(CarrierVehicleCertificationRejectActivity.this, false);
                plateNumberDialog.setData(datas).setISelect(new PlateNumberDialog.ISelect<String>() {

                    @Override
                    public void onItemSelect(PlateNumberDialog dialog, PlateNumberDialog.Build build, View view, String t, int pos) {
                        if (TextUtils.isEmpty(t)) {
                            return;
                        }
                        // A pick from the first list restarts the plate with that character and
                        // switches to the second list; later picks append. The dialog closes at
                        // seven characters, for example after one first-list pick and six
                        // second-list picks.
                        if (build == datas.get(0)) {
                            carNumStr = t;
                            dialog.changeData(datas.get(1));
                        } else {
                            carNumStr += t;
                        }
                        int length = carNumStr.length();
                        licensePlateNumber.setContent(carNumStr);
                        dialog.setShowTitleText(carNumStr);
                        if (length == 7) {
                            dialog.dismiss();
                        }
                    }

                    /**
                     * 删除
                     */
                    @Override
                    public void onDelte(PlateNumberDialog dialog, PlateNumberDialog.Build build) {
                        // Removes the last character. Once the plate is empty the first list
                        // returns, and deleting from an empty plate leaves it empty.
                        if (!TextUtils.isEmpty(carNumStr)) {
                            carNumStr = carNumStr.substring(0, carNumStr.length() - 1);
                        }
                        if (TextUtils.isEmpty(carNumStr)) {
                            dialog.changeData(datas.get(0));
                            dialog.showToast("");
                        }
                        licensePlateNumber.setContent(carNumStr);
                        dialog.setShowTitleText(carNumStr);

                    }
                }).show();
            }

        }
    };
    /**
     * Plate text built in the dialog. It keeps its value between openings and does not start from
     * the loaded plate number, so a delete after reopening trims the previous entry.
     */
    private String carNumStr = "";

}
