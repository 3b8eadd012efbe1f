/*
 * Collects a driver's certification material (photos of the driver's license, road transport
 * permit, vehicle licenses and a driver-with-vehicle photo, plus plate number, plate colour and a
 * note) and submits it through the view model's userPromote call. On creation it asks the view
 * model for the saved member details and the plate-colour dictionary, and the @LiveDataMatch
 * methods receive those results to prefill the screen. Every photo slot goes through the shared
 * flagPic: a tap sets it, the picker or preview result comes back in onActivityResult, the local
 * file is shown and uploaded, and the upload callback stores the server URL in that slot's field.
 * Vehicle-license uploads then start an OCR clarity check whose result may clear the slot or fill
 * the plate number. vehicleFlag switches between the single-license layout ("1") and the
 * tractor-plus-trailer layout ("2"), which sets both the visible slots and the slots that submit
 * requires.
 */
package com.zalravo.certificate.driver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvidor.lib.AppCacheManager;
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
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.dialog.MenuDialogV1;
import com.zalravo.comm.widget.dialog.PlateNumberDialog;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.x5.X5WebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * getViewModel() returns the CertificateModel that sends every request made here. The activity is
 * also the click listener for the photo slots, the next button, the close icon and the
 * plate-colour field, and onClick tells them apart by view id.
 */
public class DriverCertificationSubmitInfoActivity extends AbstractLifecycleActivity<CertificateModel> implements View.OnClickListener {
    private AppToolber appToolber;
    private ImageView ivDriversLicencePic;
    private ImageView ivTansportCardPic;
    private ImageView ivCarheadDrivingLicensePic;
    private ImageView ivCarheadPic;
    private ImageView ivCarbodyLicensePic;
    private RadioButton radioCar;
    private RadioButton radioCarBg;
    private ImageView ivDrivingLicensePic;
    private EditText noteTv;
    private TextView sizeTv;
    private InputViewClick licensePlateNumber;
    /**
     * Read from the login in onCreate and left null when no login exists. It is the label on
     * analytics events and the prefix of the OCR acknowledgement cache keys, so with no login
     * those keys start with "null".
     */
    private String userId;

    // 驾驶证
    private String driversLicenseUrl;
    // 道路运输证
    private String transportCertificateUrl;
    // 行驶证主副页
    private String driveringLicenseUrl;
    // 牵引车司机 车辆行驶证照片
    private String carheadDriverLicenseUrl;
    // 挂车行驶证照片
    private String carbodyDriverLicenseUrl;
    /**
     * Holds the vehicle-head photo from slot flag 2. Unlike the other slots, it is not prefilled
     * from member details.
     */
    private String carHeadUrl;
    private ImageView ivPersoncarPic;
    /**
     * "1" shows the single driving-license slot; "2" shows the tractor and trailer license slots.
     * It starts at "2" so the tractor layout applies until member details or a radio tap change
     * it, and it is also sent with every OCR check.
     */
    private String vehicleFlag = "2";
    private String personCarUrl;
    private TextView tvTansportCard;
    private RelativeLayout rlCarbodyDriverLicense;
    private RelativeLayout rlCarheadDriverLicense;
    private RelativeLayout rlDriveringLicense;
    private RelativeLayout rlDescription;
    private TextView tvCarColor;
    /**
     * Empty until queryDictConfigSuccess replaces it, so the plate-colour menu opened before then
     * has nothing to list.
     */
    private List<DictConfigBean> dictConfigBeans = new ArrayList<>();

    /**
     * Plain launcher with no extras; the screen loads everything it needs itself.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, DriverCertificationSubmitInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and listeners are bound before the two requests go out, because the result
        // callbacks write into those views.
        setContentView(R.layout.driver_certification_submitinfo_activity);
        UtilStatus.initStatus(this, Color.WHITE);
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
     * Overwrites every slot field with the server values, even empty ones. An image is loaded only
     * for a non-empty URL, so empty slots keep their placeholder and stay required on submit.
     */
    @LiveDataMatch
    public void onMemberDetailSuccess(MemberDetails memberDetails) {
        if (memberDetails != null) {
            driversLicenseUrl = memberDetails.getDriverLicUrl();
            if (!TextUtils.isEmpty(driversLicenseUrl)) {
                ImgUtil.loadUrl(ivDriversLicencePic, HttpURLConfig.getUrlImage(driversLicenseUrl));
            }
            transportCertificateUrl = memberDetails.getRoadTransportPermitUrl();
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                ImgUtil.loadUrl(ivTansportCardPic, HttpURLConfig.getUrlImage(transportCertificateUrl));
            }
            vehicleFlag = memberDetails.getVehicleFlag();
            // A missing flag falls back to the tractor layout, matching the field's default.
            if (TextUtils.isEmpty(vehicleFlag)) {
                vehicleFlag = "2";
            }
            if (TextUtils.equals(vehicleFlag, "1")) {
                // setChecked fires the radio listeners registered in initView, so this also
                // updates the transport-permit label and logs the car-type event. Any flag other
                // than "1" or "2" leaves the radios and the layout as they were.
                radioCar.setChecked(true);
                radioCarBg.setChecked(false);
                rlCarheadDriverLicense.setVisibility(View.GONE);
                rlCarbodyDriverLicense.setVisibility(View.GONE);
                rlDriveringLicense.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                radioCar.setChecked(false);
                radioCarBg.setChecked(true);
                rlCarheadDriverLicense.setVisibility(View.VISIBLE);
                rlCarbodyDriverLicense.setVisibility(View.VISIBLE);
                rlDriveringLicense.setVisibility(View.GONE);
            }
            // Both this slot and the tractor-license slot below are seeded from the same
            // TriverPermitUrl value. Submit sends only one of them as TriverPermitUrl, chosen by
            // vehicleFlag, so whichever layout is active starts filled.
            driveringLicenseUrl = memberDetails.getTriverPermitUrl();
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                ImgUtil.loadUrl(ivDrivingLicensePic, HttpURLConfig.getUrlImage(driveringLicenseUrl));
            }
            carheadDriverLicenseUrl = memberDetails.getTriverPermitUrl();
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                ImgUtil.loadUrl(ivCarheadDrivingLicensePic, HttpURLConfig.getUrlImage(carheadDriverLicenseUrl));
            }
            carbodyDriverLicenseUrl = memberDetails.getTrailerNewUrl();
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                ImgUtil.loadUrl(ivCarbodyLicensePic, HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl));
            }
            // setText on the EditText fires the watcher added in initListener, which refreshes the
            // counter for the prefilled remark.
            noteTv.setText(memberDetails.getRemark());
            personCarUrl = memberDetails.getPersonCarUrl();
            if (!TextUtils.isEmpty(personCarUrl)) {
                ImgUtil.loadUrl(ivPersoncarPic, HttpURLConfig.getUrlImage(personCarUrl));
            }
        }
    }


    private void initListener() {
        noteTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The LengthFilter set in initView already caps input at 120, so the counter
                // covers 0 to 120; a 35-character note shows "(35/120)".
                if (s.length() > 120) {
                    return;
                }
                sizeTv.setText("(" + s.length() + "/120)");
            }
        });
        appToolber.setRightOnClickListener(view -> {
            // The plugin server may be absent, in which case the right toolbar button does
            // nothing.
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(this, "auth_3&back", userId);
            finish();
        });
        findViewById(R.id.tv_phone).setOnClickListener(v -> {
            PhoneUtil.callPhone(this, "0000-00000000");
        });
        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            // The current time is appended as the _t query value, so each open requests a distinct
            // URL.
            X5WebActivity.start(this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助");
        });
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        ivDriversLicencePic = findViewById(R.id.iv_drivers_licence_pic);
        ivTansportCardPic = findViewById(R.id.iv_tansport_card_pic);
        ivCarheadDrivingLicensePic = findViewById(R.id.iv_carhead_driving_license_pic);
        ivCarheadPic = findViewById(R.id.iv_carhead_pic);
        ivCarbodyLicensePic = findViewById(R.id.iv_carbody_license_pic);
        radioCar = findViewById(R.id.radioCar);
        radioCarBg = findViewById(R.id.radioCarBg);
        ivDrivingLicensePic = findViewById(R.id.iv_driving_license_pic);
        ivPersoncarPic = findViewById(R.id.iv_personcar_pic);
        rlCarbodyDriverLicense = findViewById(R.id.rl_carbody_driver_license);
        rlCarheadDriverLicense = findViewById(R.id.rl_carhead_driver_license);
        rlDriveringLicense = findViewById(R.id.rl_drivering_license);
        noteTv = findViewById(R.id.noteTv);
        // Caps the note at 120 characters, the same limit the counter and its guard use.
        noteTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        sizeTv = findViewById(R.id.sizeTv);
        TextView tvNext = findViewById(R.id.tv_next);
        ImageView ivClose = findViewById(R.id.iv_close);
        licensePlateNumber = findViewById(R.id.license_plate_number);
        tvTansportCard = findViewById(R.id.tv_tansport_card);
        rlDescription = findViewById(R.id.rl_description);
        ivDriversLicencePic.setOnClickListener(this);
        ivTansportCardPic.setOnClickListener(this);
        ivDrivingLicensePic.setOnClickListener(this);
        ivCarbodyLicensePic.setOnClickListener(this);
        ivCarheadDrivingLicensePic.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivPersoncarPic.setOnClickListener(this);
        ivCarheadPic.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        // The plate field opens the plate dialog through chooseViewListener rather than through a
        // keyboard.
        licensePlateNumber.setListener(chooseViewListener);
        // The two radio buttons are made exclusive by hand: checking one unchecks the other, and
        // that fires the other's listener with isChecked false. Because the event is logged
        // whatever isChecked is, one switch logs "auth_3&CarType" twice.
        radioCar.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                radioCarBg.setChecked(false);
                rlCarheadDriverLicense.setVisibility(View.GONE);
                rlCarbodyDriverLicense.setVisibility(View.GONE);
                rlDriveringLicense.setVisibility(View.VISIBLE);
                vehicleFlag = "1";
                tvTansportCard.setText("道路运输证");
            }
            UmsAgent.onEvent(this, "auth_3&CarType", userId);
        });

        radioCarBg.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                radioCar.setChecked(false);
                rlCarheadDriverLicense.setVisibility(View.VISIBLE);
                rlCarbodyDriverLicense.setVisibility(View.VISIBLE);
                rlDriveringLicense.setVisibility(View.GONE);
                vehicleFlag = "2";
                tvTansportCard.setText("牵引车道路运输证");
            }
            UmsAgent.onEvent(this, "auth_3&CarType", userId);

        });

        tvCarColor = findViewById(R.id.tvCarColor);
        tvCarColor.setOnClickListener(this);
    }

    /**
     * 车牌号
     */
    private String carNumStr = "";

    InputViewClick.Listener chooseViewListener = new InputViewClick.Listener() {
        @Override
        public void onClick(int id, InputViewClick inputViewClick, String content) {
            if (id == R.id.license_plate_number) {
                List<PlateNumberDialog.Build> list = new ArrayList<>();
                PlateNumberDialog.Build build1 = PlateNumberDialog.Build.getPalteProvinceData();
                PlateNumberDialog.Build build2 = PlateNumberDialog.Build.getPalteLetterData();
                list.add(build1);
                list.add(build2);
                new PlateNumberDialog(DriverCertificationSubmitInfoActivity.this, false).setData(list).setISelect(new PlateNumberDialog.ISelect<String>() {
                    @Override
                    public void onItemSelect(PlateNumberDialog dialog, PlateNumberDialog.Build currentBuild, View view, String s, int position) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        // Compares by identity with the first build (the province list). A
                        // province pick restarts the plate with that character and switches to the
                        // letter list; any later pick is appended.
                        if (currentBuild == list.get(0)) {
                            carNumStr = s;
                            dialog.changeData(list.get(1));
                        } else {
                            carNumStr = carNumStr + s;
                        }
                        int size = carNumStr.length();
                        licensePlateNumber.setContent(carNumStr);
                        dialog.setShowTitleText(carNumStr);
                        // A plate of one province character plus six characters from the second
                        // list reaches 7, which closes the dialog automatically.
                        if (size == 7) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onDelte(PlateNumberDialog dialog, PlateNumberDialog.Build currentBuild) {
                        // Removes the last character. When the buffer becomes empty, the dialog
                        // goes back to the province list, so the next pick starts a new plate.
                        if (!TextUtils.isEmpty(carNumStr)) {
                            carNumStr = carNumStr.substring(0, carNumStr.length() - 1);
                        }
                        if (TextUtils.isEmpty(carNumStr)) {
                            dialog.changeData(list.get(0));
                            dialog.showToast("");
                        }
                        licensePlateNumber.setContent(carNumStr);
                        dialog.setShowTitleText(carNumStr);
                    }
                }).show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each photo slot first sets flagPic, which the picker, preview, upload and OCR callbacks
        // all read later. An empty slot opens the source dialog; a filled slot opens the preview
        // with request code 2, which onActivityResult handles.
        if (v.getId() == R.id.iv_drivers_licence_pic) {  // 驾驶证
            flagPic = 10;
            if (TextUtils.isEmpty(driversLicenseUrl)) {
                Utils.showDialog(flagPic, this, null);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(driversLicenseUrl), 0, true, 2);
            }
            UmsAgent.onEvent(this, "auth_3&license1", userId);
        } else if (v.getId() == R.id.iv_tansport_card_pic) { // 道路运输证
            flagPic = 0;
            if (TextUtils.isEmpty(transportCertificateUrl)) {
                Utils.showDialog(flagPic, this, null);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(transportCertificateUrl), 0, true, 2);
            }
            UmsAgent.onEvent(this, "auth_3&license2", userId);
        } else if (v.getId() == R.id.iv_driving_license_pic) {  //  行驶证主副页

            flagPic = 1;
            if (TextUtils.isEmpty(driveringLicenseUrl)) {
                Utils.showDialog(flagPic, this, null);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(driveringLicenseUrl), 0, true, 2);
            }
            UmsAgent.onEvent(this, "auth_3&license3", userId);

        } else if (v.getId() == R.id.iv_carhead_pic) { // 牵引车司机 车辆车头照
            flagPic = 2;
            if (TextUtils.isEmpty(carHeadUrl)) {
                Utils.showDialog(flagPic, this, null);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(carHeadUrl), 0, true, 2);
            }
        } else if (v.getId() == R.id.iv_carhead_driving_license_pic) { // 牵引车司机 车辆行驶证照片
            flagPic = 3;
            if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                Utils.showDialog(flagPic, this, null);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(carheadDriverLicenseUrl), 0, true, 2);
            }
        } else if (v.getId() == R.id.iv_carbody_license_pic) { // 挂车行驶证照片
            flagPic = 4;
            if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                Utils.showDialog(flagPic, this, null);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(carbodyDriverLicenseUrl), 0, true, 2);
            }
        } else if (v.getId() == R.id.iv_personcar_pic) { // 司机与车辆合照
            flagPic = 7;
            if (TextUtils.isEmpty(personCarUrl)) {
                Utils.showDialog(flagPic, this, null);
            } else {
                ImagePreviewActivity.start(this, Utils.getImageList(personCarUrl), 0, true, 2);
            }
            UmsAgent.onEvent(this, "auth_3&GroupPhoto", userId);

        } else if (v.getId() == R.id.tv_next) {
            // Fields are copied into the request before each check, and the first empty required
            // photo shows its toast and stops submission. The order is: driver's license,
            // transport permit, then the licenses that vehicleFlag requires.
            ReqPerfectInof reqPerfectInof = new ReqPerfectInof();
            reqPerfectInof.setDriverLicUrl(driversLicenseUrl);
            if (TextUtils.isEmpty(driversLicenseUrl)) {
                showToast("请上传驾驶证照片");
                return;
            }
            reqPerfectInof.setRoadTransportPermitUrl(transportCertificateUrl);
            if (TextUtils.isEmpty(transportCertificateUrl)) {
                showToast("请上传道路运输证照片");
                return;
            }
            if (TextUtils.equals(vehicleFlag, "1")) {
                reqPerfectInof.setVehicleFlag("1");
                reqPerfectInof.setTriverPermitUrl(driveringLicenseUrl);
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    showToast("请上传行驶证主副页");
                    return;
                }
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                reqPerfectInof.setVehicleFlag("2");
                reqPerfectInof.setTriverPermitUrl(carheadDriverLicenseUrl);
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    showToast("请上传牵引车行驶证主副页");
                    return;
                }
                reqPerfectInof.setTrailerNewUrl(carbodyDriverLicenseUrl);
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    showToast("请上传挂车行驶证主副页");
                    return;
                }
            }
            reqPerfectInof.setPromoteType("2");
            reqPerfectInof.setRemark(noteTv.getText().toString());
            // Plate colour and plate number are sent as they appear and are not checked here.
            reqPerfectInof.setPlateNumberColor(tvCarColor.getText().toString());
            String plateNumber = licensePlateNumber.getContent();
            reqPerfectInof.setPlateNumber(plateNumber);
            getViewModel().userPromote(reqPerfectInof);
            UmsAgent.onEvent(this, "auth_3&comfirm", userId);
        } else if (v.getId() == R.id.iv_close) {
            rlDescription.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvCarColor) {
            // Shows each dictionary entry's value, with a null value shown as "". Picking an entry
            // writes its value into the colour field, which submit later reads.
            MenuDialogV1.instance(dictConfigBeans)
                    .setTitle("车牌颜色")
                    .setFlatMap(dictConfigBean -> dictConfigBean.getValue() == null ? "" : dictConfigBean.getValue())
                    .setClick((dictConfigBean, integer) -> {
                        tvCarColor.setText(dictConfigBean.getValue());
                        return null;
                    }).show(this);
        }
    }

    /**
     * Success logs the certification event and jumps to the home screen. Any exception from the
     * jump is printed and not thrown. Failure shows the message taken from the response data.
     */
    @LiveDataMatch
    public void userPromoteSuccess(BaseRsp<UserPromoteBean> baseRsp) {
        if (baseRsp.success()) {
            // This local userId shadows the field and re-reads the login at the moment of success.
            String userId = "";
            ELogin login = CommServer.getUserServer().getLogin();
            if (login != null) {
                userId = login.getUserId();
            }
            UmsAgent.onEvent(this, "driverCertificationSuccessCarrier", userId);
            baseRsp.getData().getCompleteThreeImages();
            AMainServer mainServer = AMainServer.getPluginServer();
            // 认证提交成功后跳转到首页
            try {

                mainServer.jumpToHome(this);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            showDialogToast(baseRsp.getData().getResultMsg());
        }
    }

    @LiveDataMatch
    public void queryDictConfigSuccess(BaseRsp<DictConfigRes> baseRsp) {
        // Replaces the list instead of adding to it, so a repeated query never duplicates menu
        // entries.
        dictConfigBeans = baseRsp.getData().getRecords();
    }

    /**
     * Slot code shared by the whole photo flow: 10 driver's license, 0 transport permit, 1 driving
     * license, 2 vehicle head, 3 tractor license, 4 trailer license, 7 driver with vehicle. It
     * also forms part of the OCR cache key.
     */
    private int flagPic;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves the slot and its field unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Request code 1 carries paths chosen through ImageSelector, and these go on to
                // display and upload.
                List<String> stringList = ImageSelector.obtainPathResult(data);
                setImageViewData(stringList);
                break;
            case 2:
                List<EImage> eImages = ImagePreviewActivity.onActivityResult(data);
                // Turns the previewed images back into their server URLs so the result can be
                // checked for emptiness.
                stringList = CollectionsKt.map(eImages, it -> it.getNetUrl());
                // A kept image is already uploaded and shown, so only a deletion changes the slot.
                if (stringList.isEmpty()) {
                    setImageViewData(stringList);
                }
                break;
        }
    }


    /**
     * Only the first path is used. An empty result resets the image to the placeholder and clears
     * the slot's field. A non-empty result shows the local file and uploads it, but the field
     * keeps its old value until upLoadPicSuccess stores the server URL.
     */
    private void setImageViewData(List<String> stringList) {
        String url = "";
        if (stringList != null && stringList.size() > 0) {
            url = stringList.get(0);
        }
        switch (flagPic) {
            case 10:
                setImageViewUrl(ivDriversLicencePic, url);
                if (TextUtils.isEmpty(url)) {
                    driversLicenseUrl = "";
                }
                break;
            case 0:
                setImageViewUrl(ivTansportCardPic, url);
                if (TextUtils.isEmpty(url)) {
                    transportCertificateUrl = "";
                }
                break;
            case 1:
                setImageViewUrl(ivDrivingLicensePic, url);
                if (TextUtils.isEmpty(url)) {
                    driveringLicenseUrl = "";
                }
                break;
            case 2:
                setImageViewUrl(ivCarheadPic, url);
                if (TextUtils.isEmpty(url)) {
                    carHeadUrl = "";
                }
                break;
            case 3:
                setImageViewUrl(ivCarheadDrivingLicensePic, url);
                if (TextUtils.isEmpty(url)) {
                    carheadDriverLicenseUrl = "";
                }
                break;
            case 4:
                setImageViewUrl(ivCarbodyLicensePic, url);
                if (TextUtils.isEmpty(url)) {
                    carbodyDriverLicenseUrl = "";
                }
                break;
            case 7:
                setImageViewUrl(ivPersoncarPic, url);
                if (TextUtils.isEmpty(url)) {
                    personCarUrl = "";
                }
                break;
        }
        // Uploads only a real selection. A cleared slot needs no request.
        if (!TextUtils.isEmpty(url)) {
            getViewModel().upLoadPic(url);
        }
    }

    /**
     * Routed by flagPic as it is when the callback arrives, so the slot tapped most recently
     * receives the URL. Vehicle-license slots also start an OCR check: licenseType "1" for slots 1
     * and 3, and "2" for the trailer slot 4.
     */
    @LiveDataMatch
    public void upLoadPicSuccess(File old, String url) {
        switch (flagPic) {
            case 10:
                driversLicenseUrl = url;
                break;
            case 0:
                transportCertificateUrl = url;
                break;
            case 1:
                driveringLicenseUrl = url;
                checkVehicleOcr(driveringLicenseUrl, "1");
                break;
            case 2:
                carHeadUrl = url;
                break;
            case 3:
                carheadDriverLicenseUrl = url;
                checkVehicleOcr(carheadDriverLicenseUrl, "1");
                break;
            case 4:
                carbodyDriverLicenseUrl = url;
                checkVehicleOcr(carbodyDriverLicenseUrl, "2");
                break;
            case 7:
                personCarUrl = url;
                break;
        }
    }

    /**
     * 检查行驶证清晰度
     */
    private void checkVehicleOcr(String url, String licenseType) {
        // A centred short toast tells the user the clarity check is running. The request carries
        // the current vehicleFlag together with the license type.
        Toast toast = Toast.makeText(getApplicationContext(), "正在进行行驶证清晰度识别！", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        getViewModel().checkVehicleOcr(new ReqCheckVehicleLicenseOcr(url, vehicleFlag, licenseType));
    }

    /**
     * 检查校验错误
     */
    @LiveDataMatch
    public void onCheckVehicleOcrFailed() {
    }

    /**
     * 检查校验成功
     */
    @LiveDataMatch
    public void onCheckVehicleOcrSuccess(BaseRsp<CheckVehicleOcr> rsp) {
        // The key is userId followed by flagPic; a user "u1" on slot 3 gives "u13". It defaults to
        // false, so the warning dialog appears until that user has confirmed it once for that
        // slot.
        Boolean isCheck = AppCacheManager.getCache(userId + flagPic, Boolean.class, false);
        // isSuccessful is compared as the string "0". Only that value, with no earlier
        // acknowledgement, opens the warning dialog.
        if (TextUtils.equals(rsp.getData().isSuccessful(), "0") && !isCheck) {
            checkVehicleOcrDialog(rsp.getData().getResultMsg());
        }
        // The plate number read by OCR replaces the field's content for every slot except the
        // trailer license (4).
        if (flagPic != 4) {
            String carNum = rsp.getData().getPlateNumber();
            licensePlateNumber.setContent(carNum);
        }
    }

    /**
     * 校验Dialog
     */
    private void checkVehicleOcrDialog(String des) {
        // The warning has only an OK action. For slots 1, 3 and 4 it stores the acknowledgement,
        // clears the slot's URL and restores the placeholder, so submit blocks until a new photo
        // is uploaded. Other slot codes only close the dialog.
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(des);
        dialogBuilder.setOkListener((dialog, which) -> {
            switch (flagPic) {
                case 1:
                    AppCacheManager.putCache(userId + flagPic, true, true);
                    driveringLicenseUrl = "";
                    ivDrivingLicensePic.setImageResource(R.drawable.base_selector_view_photo_2);
                    break;
                case 3:
                    AppCacheManager.putCache(userId + flagPic, true, true);
                    carheadDriverLicenseUrl = "";
                    ivCarheadDrivingLicensePic.setImageResource(R.drawable.base_selector_view_photo_2);
                    break;
                case 4:
                    AppCacheManager.putCache(userId + flagPic, true, true);
                    if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                        Utils.showDialog(flagPic, this, null);
                    }
                    carbodyDriverLicenseUrl = "";
                    ivCarbodyLicensePic.setImageResource(R.drawable.base_selector_view_photo_2);
                    break;
            }
            dialog.dismiss();
        });
        showDialog(dialogBuilder);
    }

    /**
     * Non-empty values go to loadFile, so callers pass local file paths here, not server URLs. The
     * parameter name shadows the field, but the image set is whichever view is passed in.
     */
    private void setImageViewUrl(ImageView ivDriversLicencePic, String url) {
        if (TextUtils.isEmpty(url)) {
            ImgUtil.loadRes(ivDriversLicencePic, R.drawable.base_selector_view_photo_2);
        } else {
            ImgUtil.loadFile(ivDriversLicencePic, url);
        }

    }


}
