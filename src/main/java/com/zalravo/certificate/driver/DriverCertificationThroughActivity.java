/*
 * Shows an individual driver's certification record and, when opened in risk mode, lets the driver
 * replace flagged document photos and resubmit them. onCreate binds views and listeners, reads
 * riskFlag, then asks the view model for member details. onMemberDetailSuccess fills the form,
 * blanks the stored URL of every photo whose audit is risky, and picks which fields show. Tapping
 * a photo either previews it or opens a picker. onActivityResult hands the result to
 * setImageViewData, which shows the local file and starts an upload; upLoadPicSuccess then writes
 * the server URL into the matching field. The submit button sends those URL fields plus the
 * qualification number through the view model.
 */
package com.zalravo.certificate.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.zalravo.certificate.driver.req.ReqUpdateMemberInfo;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.inputv2.InputViewImage;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * @Description 【个体司机认证】风险资料完善
 */
public class DriverCertificationThroughActivity extends AbstractLifecycleActivity<CertificateModel> {

    private AppToolber appToolber;

    //姓名、身份证号
    private InputViewClick mInputViewName, mInputViewIdcard;
    //身份证
    private InputViewImage mDriverIcardz, mDriverIcardf;
    //从业资格证
    private InputViewEdit mInputViewQualificationNum;
    private InputViewImage mDrivingLicensePic;
    //车辆资料
    private InputViewClick mLicensePlateNum, transportRoadNum, transportRoadValidate, businessLicenseNum;
    private InputViewImage mRoadLicenseCertificate;
    private InputViewClick mCarLengthModel, mCarWidth, mCarHeight, mCarCarryingCapacity;
    private InputViewImage mPersoncarPic, mCarheadDriverLicensePic, mCarbodyDriverLicensePic, driveringLicensePic;
    private TextView tvSaveModify;
    private RelativeLayout rlReason;
    private ImageView ivRiskClose;
    /**
     * Taken from the loaded member details and copied into the update request on submit; it stays
     * null until onMemberDetailSuccess has run.
     */
    private String vehicleId;
    /**
     * The whole loaded record, passed unchanged to updateSeniorMemberInfo alongside the request
     * built from the edited fields.
     */
    private MemberDetails mData;
    /**
     * Selects the screen mode. Only "2" turns on risk mode, with the reason banner, submit button
     * and photo replacement; any other value, including null, gives a read-only view.
     */
    private String riskFlag;

    /**
     * Launches this screen with riskFlag stored as an intent extra, which onCreate reads back
     * under the same key.
     */
    public static void start(Context activity, String riskFlag) {
        Intent intent = new Intent(activity, DriverCertificationThroughActivity.class);
        intent.putExtra("riskFlag", riskFlag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there resolves
        // against it.
        setContentView(R.layout.driver_certification_firsttrial_through_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initListener();
        // riskFlag is read before the detail request is made, because onMemberDetailSuccess
        // branches on it to choose the mode.
        riskFlag = getIntent().getStringExtra("riskFlag");
        getViewModel().getMemberDetail();
    }

    @LiveDataMatch
    public void onMemberDetailSuccess(MemberDetails data) {
        mData = data;
        // Also keeps vehicleId for the submit request.
        vehicleId = data.getVehicleId();
        String customerName = data.getCustomerName();
        if (!TextUtils.isEmpty(customerName)) {
            mInputViewName.setContent(customerName);
        }


        String idCardNo = data.getIdCardNo();
        if (!TextUtils.isEmpty(idCardNo)) {
            // The ID number is shown only through Utils.hideIdCard, never as the raw value.
            mInputViewIdcard.setContent(Utils.hideIdCard(idCardNo));
        }

        //认证状态
        frontIdCardRiskAudit = data.getFrontIdCardRiskAudit();

        negativeIdCardRiskAudit = data.getNegativeIdCardRiskAudit();

        driverLicRiskAudit = data.getDriverLicRiskAudit();

        roadTransportPermitRiskAudit = data.getRoadTransportPermitRiskAudit();

        personCarRiskAudit = data.getPersonCarRiskAudit();

        plantainRiskAudit = data.getPlantainRiskAudit();

        trailerNewRiskAudit = data.getTrailerNewRiskAudit();

        triverPermitRiskAudit = data.getTriverPermitRiskAudit();

        frontIdCardUrl = data.getFrontIdCardUrl();
        // When Utils.checkIsRisk flags the front ID photo, the slot gets a warning and its URL is
        // blanked. No image is then loaded, and the submit request carries an empty URL unless a
        // new photo is uploaded. The same pattern is repeated for each photo slot below.
        if (Utils.checkIsRisk(frontIdCardRiskAudit)) {
            mDriverIcardz.setWarning(true);
            frontIdCardUrl = "";
        }
        if (!TextUtils.isEmpty(frontIdCardUrl)) {
            mDriverIcardz.setImgUrl(HttpURLConfig.getUrlImage(frontIdCardUrl));
        }

        negativeIdCardUrl = data.getNegativeIdCardUrl();
        if (Utils.checkIsRisk(negativeIdCardRiskAudit)) {
            mDriverIcardf.setWarning(true);
            negativeIdCardUrl = "";
        }
        if (!TextUtils.isEmpty(negativeIdCardUrl)) {
            mDriverIcardf.setImgUrl(HttpURLConfig.getUrlImage(negativeIdCardUrl));
        }
        String qualificateNo = data.getQualificateNo();
        if (!TextUtils.isEmpty(qualificateNo)) {
            mInputViewQualificationNum.setContent(qualificateNo);
        }

        driverLicUrl = data.getDriverLicUrl();
        if (Utils.checkIsRisk(driverLicRiskAudit)) {
            mDrivingLicensePic.setWarning(true);
            driverLicUrl = "";
        }
        if (!TextUtils.isEmpty(driverLicUrl)) {
            mDrivingLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driverLicUrl));
        }

        String plateNumber = data.getPlateNumber();
        if (!TextUtils.isEmpty(plateNumber)) {
            mLicensePlateNum.setContent(plateNumber);
        }

        String roadCertificateNum = data.getRoadCertificateNum();
        if (!TextUtils.isEmpty(roadCertificateNum)) {
            transportRoadNum.setContent(roadCertificateNum);
        }

        String roadTransportDate = data.getRoadTransportDate();
        if (!TextUtils.isEmpty(roadTransportDate)) {
            transportRoadValidate.setContent(roadTransportDate);
        }

        String businessPermit = data.getBusinessPermit();
        if (!TextUtils.isEmpty(businessPermit)) {
            businessLicenseNum.setContent(businessPermit);
        }

        roadTransportPermitUrl = data.getRoadTransportPermitUrl();
        if (Utils.checkIsRisk(roadTransportPermitRiskAudit)) {
            mRoadLicenseCertificate.setWarning(true);
            roadTransportPermitUrl = "";
        }
        if (!TextUtils.isEmpty(roadTransportPermitUrl)) {
            mRoadLicenseCertificate.setImgUrl(HttpURLConfig.getUrlImage(roadTransportPermitUrl));
        }

        personCarUrl = data.getPersonCarUrl();
        if (Utils.checkIsRisk(personCarRiskAudit)) {
            mPersoncarPic.setWarning(true);
            personCarUrl = "";
        }
        if (!TextUtils.isEmpty(personCarUrl)) {
            mPersoncarPic.setImgUrl(HttpURLConfig.getUrlImage(personCarUrl));
        }

        // One URL and one audit status serve two slots, the tractor licence and the plain licence.
        // Only one of the two is visible at a time, chosen by vehicleFlag below.
        triverPermitUrl = data.getTriverPermitUrl();
        if (Utils.checkIsRisk(triverPermitRiskAudit)) {
            driveringLicensePic.setWarning(true);
            mCarheadDriverLicensePic.setWarning(true);
            triverPermitUrl = "";
        }
        if (!TextUtils.isEmpty(triverPermitUrl)) {
            mCarheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(triverPermitUrl));
            driveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(triverPermitUrl));
        }


        trailerNewUrl = data.getTrailerNewUrl();
        if (Utils.checkIsRisk(trailerNewRiskAudit)) {
            mCarbodyDriverLicensePic.setWarning(true);
            trailerNewUrl = "";
        }
        if (!TextUtils.isEmpty(trailerNewUrl)) {
            mCarbodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(trailerNewUrl));
        }

        // vehicleFlag "1" hides the tractor and trailer licence slots and titles the road permit
        // plainly. Any other value, including null, hides the plain licence slot and uses the
        // tractor road permit title. vehicleFlag is also passed on submit.
        vehicleFlag = data.getVehicleFlag();
        if (TextUtils.equals(vehicleFlag, "1")) {
            mCarbodyDriverLicensePic.setVisibility(View.GONE);
            mCarheadDriverLicensePic.setVisibility(View.GONE);
            mRoadLicenseCertificate.setTitle("道路运输证", true);
        } else {
            driveringLicensePic.setVisibility(View.GONE);
            mRoadLicenseCertificate.setTitle("牵引车道路运输证", true);
        }
        String vehicleLength = data.getVehicleLength();
        String vehicleType = data.getVehicleType();
        // A null type is replaced with "" so the combined text never contains the word null.
        if (TextUtils.isEmpty(vehicleType)) {
            vehicleType = "";
        }
        // Type and length are joined with the metre suffix. For example, type "X" and length "9.6"
        // give "X9.6米". With no length only the type is shown, which may be empty.
        if (!TextUtils.isEmpty(vehicleLength)) {
            mCarLengthModel.setContent(vehicleType + vehicleLength + "米");
        } else {
            mCarLengthModel.setContent(vehicleType);
        }


        String vehicleHeight = data.getVehicleHeight();
        if (!TextUtils.isEmpty(vehicleHeight)) {
            mCarHeight.setContent(vehicleHeight);
        }
        String vehicleWidth = data.getVehicleWidth();
        if (!TextUtils.isEmpty(vehicleWidth)) {
            mCarWidth.setContent(vehicleWidth);
        }
        String vehicleLoad = data.getVehicleLoad();
        if (!TextUtils.isEmpty(vehicleLoad)) {
            mCarCarryingCapacity.setContent(vehicleLoad);
        }

        // Risk mode shows the reason banner, retitles the toolbar and the submit button, and hides
        // the transport, licence number and size fields. The other mode hides the submit button
        // and the toolbar's right view, so the page cannot be submitted.
        if (TextUtils.equals(riskFlag, "2")) {
            rlReason.setVisibility(View.VISIBLE);
            appToolber.setTitle("完善风险资料");
            tvSaveModify.setText("确定提交");
            transportRoadNum.setVisibility(View.GONE);
            transportRoadValidate.setVisibility(View.GONE);
            businessLicenseNum.setVisibility(View.GONE);
            mCarLengthModel.setVisibility(View.GONE);
            mCarHeight.setVisibility(View.GONE);
            mCarWidth.setVisibility(View.GONE);
            mCarCarryingCapacity.setVisibility(View.GONE);
        } else {
            rlReason.setVisibility(View.GONE);
            appToolber.setTitle("个体司机认证");
            appToolber.getTvRight().setVisibility(View.GONE);
            tvSaveModify.setVisibility(View.GONE);
        }

    }


    /**
     * Looks up every view from the layout; later methods assume none of them are null.
     */
    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        mInputViewName = findViewById(R.id.inputView_name);
        mInputViewIdcard = findViewById(R.id.inputView_idcard);
        mDriverIcardz = findViewById(R.id.driver_icardz);
        mDriverIcardf = findViewById(R.id.driver_icardf);
        mInputViewQualificationNum = findViewById(R.id.inputView_qualification_num);
        mDrivingLicensePic = findViewById(R.id.driving_license_pic);
        mLicensePlateNum = findViewById(R.id.license_plate_num);
        transportRoadNum = findViewById(R.id.transport_road_num);
        transportRoadValidate = findViewById(R.id.transport_road_validate);
        businessLicenseNum = findViewById(R.id.business_license_num);
        mRoadLicenseCertificate = findViewById(R.id.road_license_certificate);
        mPersoncarPic = findViewById(R.id.personcar_pic);
        mCarheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic);
        mCarbodyDriverLicensePic = findViewById(R.id.carbody_driver_license_pic);
        driveringLicensePic = findViewById(R.id.drivering_license_pic);
        mCarLengthModel = findViewById(R.id.car_length_model);
        mCarWidth = findViewById(R.id.car_width);
        mCarHeight = findViewById(R.id.car_height);
        mCarCarryingCapacity = findViewById(R.id.car_carrying_capacity);
        tvSaveModify = findViewById(R.id.tv_save_modify);
        rlReason = findViewById(R.id.rl_reason);
        ivRiskClose = findViewById(R.id.iv_risk_close);
        // The qualification number can be at most 20 characters.
        mInputViewQualificationNum.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }


    /**
     * One shared image listener serves all eight photo slots; it tells them apart by the view id
     * it receives.
     */
    private void initListener() {

        mDriverIcardz.setListener(imageViewListener);
        mDriverIcardf.setListener(imageViewListener);
        mDrivingLicensePic.setListener(imageViewListener);
        mRoadLicenseCertificate.setListener(imageViewListener);
        mPersoncarPic.setListener(imageViewListener);
        driveringLicensePic.setListener(imageViewListener);
        mCarheadDriverLicensePic.setListener(imageViewListener);
        mCarbodyDriverLicensePic.setListener(imageViewListener);

        //信息修改
        tvSaveModify.setOnClickListener(v -> {
            //保存提交
            ReqUpdateMemberInfo req = new ReqUpdateMemberInfo();
            // Builds the request from the current URL fields. A slot blanked as risky and not
            // replaced is sent as an empty string, and a slot whose upload has not yet succeeded
            // is sent with its earlier URL.
            req.setVehicleId(vehicleId);
            req.setFrontIdCardUrl(frontIdCardUrl);
            req.setNegativeIdCardUrl(negativeIdCardUrl);
            req.setQualificateNo(mInputViewQualificationNum.getContent());
            req.setRoadTransportPermitUrl(roadTransportPermitUrl);
            req.setDriverLicUrl(driverLicUrl);
            req.setPersonCarUrl(personCarUrl);
            req.setTriverPermitUrl(triverPermitUrl);
            req.setTrailerNewUrl(trailerNewUrl);

            // Relies on the details having loaded first, since mData, vehicleId and vehicleFlag
            // are all set in onMemberDetailSuccess.
            getViewModel().updateSeniorMemberInfo(mData, req, vehicleFlag);
        });

        // The toolbar's right action asks the plugin server to show the service line phone, and
        // does nothing when no plugin server is available.
        appToolber.setRightOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        // Closing the banner only hides it; the banner is shown again only when details are
        // loaded.
        ivRiskClose.setOnClickListener(v -> rlReason.setVisibility(View.GONE));


    }

    @LiveDataMatch
    public void updateSeniorMemberInfoSuccess() {
        if (TextUtils.equals(riskFlag, "2")) {
            DriverCertificationSubmitSuccessActivity.start(this);
        }
        finish();
    }

    /**
     * Audit statuses from the server; the value "1" makes a tap on that slot open the preview with
     * the extra arguments below.
     */
    private String frontIdCardRiskAudit; // 身份证正面 风险审核状态
    private String negativeIdCardRiskAudit; // 身份证反面 风险审核状态
    private String driverLicRiskAudit; // 从业资格证 风险审核状态

    private String roadTransportPermitRiskAudit; // 道路运输证 风险审核状态
    private String personCarRiskAudit; // 个人车头照片 风险审核状态
    private String plantainRiskAudit; // 轿运车图片 风险审核状态
    private String triverPermitRiskAudit; // 行驶证 风险审核状态
    private String trailerNewRiskAudit; // 车挂行驶证 风险审核状态
    /**
     * Chooses between the tractor-and-trailer layout and the plain licence layout, and is passed
     * to the view model on submit.
     */
    private String vehicleFlag;

    /**
     * Server-side image paths for each slot. They start from the loaded details, are blanked when
     * risky or cleared, and are replaced only by a successful upload.
     */
    private String frontIdCardUrl;
    private String negativeIdCardUrl;
    private String driverLicUrl;
    private String roadTransportPermitUrl;
    private String personCarUrl;
    private String triverPermitUrl;
    private String trailerNewUrl;

    /**
     * For each slot, the handler first records flagPic so later results know their target. A
     * non-empty URL with audit "1" opens the preview with true and 2, and 2 is the request code
     * that onActivityResult treats as a preview result. An empty URL opens the picker dialog for
     * that flagPic. Any other URL opens a preview with false.
     */
    InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int i, InputViewImage view) {
            if (R.id.driver_icardz == i) {//身份证正面
                flagPic = 8;
                if (!TextUtils.isEmpty(frontIdCardUrl) && TextUtils.equals(frontIdCardRiskAudit, "1")) {
                    ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(frontIdCardUrl), 0, true, 2);
                } else {
                    if (TextUtils.isEmpty(frontIdCardUrl)) {
                        Utils.showDialog(flagPic, DriverCertificationThroughActivity.this, null);
                    } else {
                        ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(frontIdCardUrl), 0, false);
                    }
                }
            } else if (R.id.driver_icardf == i) {//身份证反面
                flagPic = 9;
                if (!TextUtils.isEmpty(negativeIdCardUrl) && TextUtils.equals(negativeIdCardRiskAudit, "1")) {
                    ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(negativeIdCardUrl), 0, true, 2);
                } else {
                    if (TextUtils.isEmpty(negativeIdCardUrl)) {
                        Utils.showDialog(flagPic, DriverCertificationThroughActivity.this, null);
                    } else {
                        ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(negativeIdCardUrl), 0, false);
                    }
                }

            } else if (R.id.driving_license_pic == i) {//从业资格证
                flagPic = 10;
                if (!TextUtils.isEmpty(driverLicUrl) && TextUtils.equals(driverLicRiskAudit, "1")) {
                    ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(driverLicUrl), 0, true, 2);
                } else {
                    if (TextUtils.isEmpty(driverLicUrl)) {
                        Utils.showDialog(flagPic, DriverCertificationThroughActivity.this, null);
                    } else {
                        ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(driverLicUrl), 0, false);
                    }
                }

            } else if (R.id.road_license_certificate == i) {//道路运输证
                flagPic = 0;
                if (!TextUtils.isEmpty(roadTransportPermitUrl) && TextUtils.equals(roadTransportPermitRiskAudit, "1")) {
                    ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(roadTransportPermitUrl), 0, true, 2);
                } else {
                    if (TextUtils.isEmpty(roadTransportPermitUrl)) {
                        Utils.showDialog(flagPic, DriverCertificationThroughActivity.this, null);
                    } else {
                        ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(roadTransportPermitUrl), 0, false);
                    }
                }

            } else if (R.id.personcar_pic == i) {//个人车头照片
                flagPic = 7;
                if (!TextUtils.isEmpty(personCarUrl) && TextUtils.equals(personCarRiskAudit, "1")) {
                    ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(personCarUrl), 0, true, 2);
                } else {
                    if (TextUtils.isEmpty(personCarUrl)) {
                        Utils.showDialog(flagPic, DriverCertificationThroughActivity.this, null);
                    } else {
                        ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(personCarUrl), 0, false);
                    }
                }

            } else if (R.id.carhead_driver_license_pic == i) {//牵引车行驶证
                // The tractor and plain licence slots both read triverPermitUrl, but they record
                // different flagPic values (3 and 1), so their results land in different image
                // views.
                flagPic = 3;
                if (!TextUtils.isEmpty(triverPermitUrl) && TextUtils.equals(triverPermitRiskAudit, "1")) {
                    ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(triverPermitUrl), 0, true, 2);
                } else {
                    if (TextUtils.isEmpty(triverPermitUrl)) {
                        Utils.showDialog(flagPic, DriverCertificationThroughActivity.this, null);
                    } else {
                        ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(triverPermitUrl), 0, false);
                    }
                }

            } else if (R.id.drivering_license_pic == i) {//行驶证
                flagPic = 1;
                if (!TextUtils.isEmpty(triverPermitUrl) && TextUtils.equals(triverPermitRiskAudit, "1")) {
                    ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(triverPermitUrl), 0, true, 2);
                } else {
                    if (TextUtils.isEmpty(triverPermitUrl)) {
                        Utils.showDialog(flagPic, DriverCertificationThroughActivity.this, null);
                    } else {
                        ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(triverPermitUrl), 0, false);
                    }
                }

            } else if (R.id.carbody_driver_license_pic == i) {//挂车行驶证
                flagPic = 4;
                if (!TextUtils.isEmpty(trailerNewUrl) && TextUtils.equals(trailerNewRiskAudit, "1")) {
                    ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(trailerNewUrl), 0, true, 2);
                } else {
                    if (TextUtils.isEmpty(trailerNewUrl)) {
                        Utils.showDialog(flagPic, DriverCertificationThroughActivity.this, null);
                    } else {
                        ImagePreviewActivity.start(DriverCertificationThroughActivity.this, Utils.getImageList(trailerNewUrl), 0, false);
                    }
                }

            }
        }
    };


    /**
     * Records which image slot was tapped last. Picker results and preview results carry no slot
     * of their own and are routed by this value alone. Upload callbacks are routed by the slot
     * recorded when the upload started.
     */
    private int flagPic;

    /**
     * Copy of flagPic taken when an upload starts. A tap on another slot while the upload runs
     * therefore does not redirect the returned URL; a second upload started before the first
     * returns replaces it.
     */
    private int uploadFlagPic;

    /**
     * flagPic：
     *   0：道路运输证
     *   1：行驶证
     *   3：牵引车行驶证
     *   4：挂车行驶证
     *   7：个人车头照片
     *   8：身份证正面
     *   9：身份证反面
     *   10：从业资格证
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored and leaves the
        // slot unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The picker result is routed to the slot recorded in flagPic.
            case 1: {//图片选择
                List<String> pathResult = ImageSelector.obtainPathResult(data);
                setImageViewData(pathResult);
                break;
            }
            case 2: {//图片预览
                // The preview result is reduced to network URLs. The slot is changed only when
                // that list is empty, in which case setImageViewData resets it and blanks its URL.
                // A non-empty result leaves the slot as it was.
                List<String> stringList = CollectionsKt.map(ImagePreviewActivity.onActivityResult(data), EImage::getNetUrl);
                if (stringList == null || stringList.isEmpty()) {
                    setImageViewData(stringList);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Applies a picker or preview result to the slot in flagPic, using only the first path. For
     * example, with flagPic 8 and ["/a.jpg"], mDriverIcardz shows the file and an upload starts
     * tagged 8. With an empty list, the placeholder returns and frontIdCardUrl becomes "".
     */
    private void setImageViewData(List<String> pathResult) {
        String picUrl = "";
        // A null or empty list leaves picUrl as "", which means clear the slot.
        if (pathResult != null && pathResult.size() > 0) {
            picUrl = pathResult.get(0);
        }
        switch (flagPic) {
            case 10://从业资格证
                setImageViewUrl(mDrivingLicensePic, picUrl);
                // Only the clear case writes the URL field here. A new local path is not stored,
                // and the field changes only when the upload succeeds.
                if (TextUtils.isEmpty(picUrl)) {
                    driverLicUrl = "";
                }
                break;
            case 8://身份证正面
                setImageViewUrl(mDriverIcardz, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    frontIdCardUrl = "";
                }
                break;
            case 9://身份证反面
                setImageViewUrl(mDriverIcardf, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    negativeIdCardUrl = "";
                }
                break;
            case 0://道路运输证
                setImageViewUrl(mRoadLicenseCertificate, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    roadTransportPermitUrl = "";
                }
                break;
            case 3://牵引车行驶证
                setImageViewUrl(mCarheadDriverLicensePic, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    triverPermitUrl = "";
                }
                break;
            case 4://挂车行驶证
                setImageViewUrl(mCarbodyDriverLicensePic, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    trailerNewUrl = "";
                }
                break;
            case 1://行驶证
                setImageViewUrl(driveringLicensePic, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    triverPermitUrl = "";
                }
                break;
            case 7://个人车头照片
                setImageViewUrl(mPersoncarPic, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    personCarUrl = "";
                }
                break;
            default:
                break;
        }

        // The upload starts only for a non-empty path, and the slot is captured at that point for
        // upLoadPicSuccess.
        if (!TextUtils.isEmpty(picUrl)) {
            uploadFlagPic = flagPic;
            getViewModel().upLoadPic(picUrl);
        }
    }

    @LiveDataMatch
    public void upLoadPicSuccess(File file, String picUrl) {
        switch (uploadFlagPic) {
            case 10://从业资格证
                driverLicUrl = picUrl;
                break;
            case 8://身份证正面
                frontIdCardUrl = picUrl;
                break;
            case 9://身份证反面
                negativeIdCardUrl = picUrl;
                break;
            case 0://道路运输证
                roadTransportPermitUrl = picUrl;
                break;
            case 3://牵引车行驶证
                triverPermitUrl = picUrl;
                break;
            case 4://挂车行驶证
                trailerNewUrl = picUrl;
                break;
            case 1://行驶证
                triverPermitUrl = picUrl;
                break;
            case 7://个人车头照片
                personCarUrl = picUrl;
                break;
            default:
                break;
        }
    }

    /**
     * An empty path restores the placeholder drawable; anything else is shown as a local file
     * path.
     */
    private void setImageViewUrl(InputViewImage targetInputView, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            targetInputView.setImgRes(R.drawable.base_selector_view_photo_2);
        } else {
            targetInputView.setImgFile(picUrl);
        }
    }


}
