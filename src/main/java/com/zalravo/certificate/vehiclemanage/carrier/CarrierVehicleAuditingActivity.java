/*
 * Shows a vehicle's submitted details, read-only, while it waits for review, and lets the user ask
 * for the review to be hurried. onCreate reads the vehicle id from the launching Intent and asks
 * the view model for the details. onVehicleDetail fills in the plate, certificate images and
 * remark, and shows the image slots that match the vehicle type. Tapping an image either previews
 * the stored path or, if the slot is empty, opens Utils.showDialog; flagPic records the tapped
 * slot so onActivityResult knows where a picked or deleted image belongs. The bottom button sends
 * the hasten-review request, and its reply comes back through OnVehicleHastenAuditSuccess.
 */
package com.zalravo.certificate.vehiclemanage.carrier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean;
import com.zalravo.certificate.vehiclemanage.carowner.req.RspHastenAudit;
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewImage;

import java.util.List;

/**
 * 车辆待审核界面
 */
public class CarrierVehicleAuditingActivity extends AbstractLifecycleActivity<VehicleDeatailsModel> {

    private InputViewClick licensePlateNumber;
    private InputViewImage tranportCertificatePic;
    private InputViewImage driveringLicensePic;
    private InputViewImage carheadDriverLicensePic;//牵引车行驶证
    private InputViewImage carbodyDriverLicensePic;//挂车行驶证
    private RadioButton radioCar;
    private RadioButton radioCarBg;
    private EditText noteTv;
    private TextView sizeTv;
    private TextView tvNext;

    /**
     * Set from the "vehicleId" extra in onCreate and reused by the hasten-review request; the
     * "vehicleExamineType" extra that start puts is not read anywhere in this class.
     */
    private String vehicleId;
    /**
     * Compared as a string with "1" and "2" in onVehicleDetail; any other value leaves slot
     * visibility and the radio buttons as the layout set them.
     */
    private String vehicleFlag;//车辆类型（1:直车 ；2:挂车）
    /**
     * Each of the four path fields decides what a tap does: a non-empty path opens a preview, an
     * empty one opens the dialog, and a delete returned from preview resets the path to "".
     * Display URLs are built from these paths by HttpURLConfig.getUrlImage.
     */
    private String driveringLicenseUrl;//行驶证（车辆为直车时）
    private String transportCertificateUrl;//道路运输证
    private String carheadDriverLicenseUrl;//牵引车行驶证（车辆为挂车时）
    private String carbodyDriverLicenseUrl;//挂车行驶证（车辆为挂车时）
    /**
     * Set on every image tap and read later by onActivityResult; only 0, 1, 3 and 4 are ever
     * assigned.
     */
    private int flagPic; //图片标记(0:道路运输证 1：行驶证 3:牵引行驶证 4：挂车行驶证)
    /**
     * Copied from flagPic just before an upload starts, so the reply is filed under the slot that
     * was picked even if another slot is tapped while the upload runs.
     */
    private int uploadFlagPic;

    /**
     * The "vehicleId" extra put here is the one onCreate reads to load the details.
     */
    public static void start(Activity activity, String vehicleId, String vehicleExamineType){
        Intent intent = new Intent(activity, CarrierVehicleAuditingActivity.class);
        intent.putExtra("vehicleId",vehicleId);
        intent.putExtra("vehicleExamineType",vehicleExamineType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicledetails_auditing_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initListener();
        // The views and listeners already exist when the query is issued, so onVehicleDetail can
        // fill them in as soon as the reply arrives.
        vehicleId = getIntent().getStringExtra("vehicleId");
        getViewModel().queryVehicleDetail(vehicleId);

    }

    private void initView(){
        licensePlateNumber = findViewById(R.id.license_plate_number);
        tranportCertificatePic = findViewById(R.id.transport_certificate_pic);
        driveringLicensePic =  findViewById(R.id.drivering_license_pic);
        carheadDriverLicensePic =  findViewById(R.id.carhead_driver_license_pic);
        carbodyDriverLicensePic =  findViewById(R.id.body_driver_license_pic);
        radioCar =  findViewById(R.id.radioCar);
        radioCarBg =  findViewById(R.id.radioCarBg);
        noteTv = findViewById(R.id.noteTv);
        // The 200-character cap matches the "/200" counter in the TextWatcher, and the over-200
        // check there only runs if this filter is absent.
        noteTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        sizeTv = findViewById(R.id.sizeTv);
        tvNext = findViewById(R.id.tv_next);

        // The remark is display-only here; disabling blocks typing, but setText in onVehicleDetail
        // can still fill it.
        noteTv.setEnabled(false);

    }
    /**
     * If the reply carries no data, every field and view keeps its previous state.
     */
    @LiveDataMatch
    public void onVehicleDetail(BaseRsp<VehicleDetailsBean> vehicleDetails){
        VehicleDetailsBean vehicleDetailsBean = vehicleDetails.getData();
        if (vehicleDetailsBean != null){
            licensePlateNumber.setContent(vehicleDetailsBean.getPlateNumber());

            //道路运输证
            transportCertificateUrl = vehicleDetailsBean.getRoadTransportPermitUrl();
            if (!TextUtils.isEmpty(transportCertificateUrl)) tranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl));

            //车辆为直车时
            driveringLicenseUrl = vehicleDetailsBean.getTriverPermitUrl();
            if (!TextUtils.isEmpty(driveringLicenseUrl)) driveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl));

            carheadDriverLicenseUrl = vehicleDetailsBean.getTriverPermitUrl();
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) carheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl));

            carbodyDriverLicenseUrl = vehicleDetailsBean.getTrailerNewUrl();
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) carbodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl));


            noteTv.setText(vehicleDetailsBean.getRemark());

            vehicleFlag = vehicleDetailsBean.getVehicleFlag();

            // Example: vehicleFlag "1" shows only the single driving-licence slot and checks
            // radioCar; "2" hides that slot, shows the tractor and trailer slots, checks
            // radioCarBg and retitles the transport-permit slot.
            if (TextUtils.equals(vehicleFlag,"1")){
                driveringLicensePic.setVisibility(View.VISIBLE);
                carheadDriverLicensePic.setVisibility(View.GONE);
                carbodyDriverLicensePic.setVisibility(View.GONE);
                tranportCertificatePic.setTitle("道路运输证",true);
                radioCar.setChecked(true);
                radioCarBg.setChecked(false);
            }else if (TextUtils.equals(vehicleFlag,"2")){
                driveringLicensePic.setVisibility(View.GONE);
                carheadDriverLicensePic.setVisibility(View.VISIBLE);
                carbodyDriverLicensePic.setVisibility(View.VISIBLE);
                tranportCertificatePic.setTitle("牵引车道路运输证",true);
                radioCar.setChecked(false);
                radioCarBg.setChecked(true);
            }
        }


    }

    private void initListener(){

        tranportCertificatePic.setListener(imageViewListener);
        driveringLicensePic.setListener(imageViewListener);
        carheadDriverLicensePic.setListener(imageViewListener);
        carbodyDriverLicensePic.setListener(imageViewListener);

        noteTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the counter when the text fits; for example, 37 characters show
                // "(37/200)".
                if (s.length() > 200) {
                    return;
                }
                sizeTv.setText("(" + s.length() + "/200)");
            }
        });

        tvNext.setOnClickListener(v -> {
            // Relies on vehicleId having been set in onCreate before the button can be tapped.
            getViewModel().queryVehicleHastenAudit(vehicleId);//催促车辆审核
        });
    }

    /**
     * A null reply is ignored. Result code "0002" greys out and disables the button and shows a
     * waiting message, so the request cannot be sent again from this screen; any other code shows
     * the server message as a toast.
     */
    @LiveDataMatch
    public void OnVehicleHastenAuditSuccess(RspHastenAudit rsp){
        if (rsp != null){
            String countDown = rsp.getCountDown();
            rsp.getCountTimes();

            if (TextUtils.equals(rsp.getResultCode(),"0002")){
                if (!TextUtils.isEmpty(countDown)){
                    // A countdown that is not a whole number throws inside the try block, and that
                    // exception is caught and ignored.
                    try{
                        int time = Integer.parseInt(countDown);
                        int timeResult = time / 60;
                    }catch (Exception e){

                    }
                }
                tvNext.setTextColor(ResUtil.getResColor(R.color.color_aec5f6));
                tvNext.setText("已帮您催促，请耐心等待");
                tvNext.setEnabled(false);
            }else {
                showToast(rsp.getResultMsg());
            }
        }
    }

    /**
     * Maps the tapped view id to a slot number in flagPic (0, 1, 3 or 4). If the slot has a stored
     * path, the listener previews it with ImagePreviewActivity, starting at index 0. If not, it
     * shows Utils.showDialog for that slot.
     */
    private InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {

        @Override
        public void onClickImg(int id, InputViewImage v) {
            if (id == R.id.transport_certificate_pic) {//道路运输证
                flagPic = 0;
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleAuditingActivity.this,null);
                } else {
                    ImagePreviewActivity.start(
                            CarrierVehicleAuditingActivity.this,
                            Utils.getImageList(transportCertificateUrl),
                            0,
                            false,
                            2);
                }
            } else if (id == R.id.drivering_license_pic) {//行驶证
                flagPic = 1;
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleAuditingActivity.this,null);
                } else {
                    ImagePreviewActivity.start(
                            CarrierVehicleAuditingActivity.this,
                            Utils.getImageList(driveringLicenseUrl),
                            0,
                            false,
                            2);
                }
            }  else if (id == R.id.carhead_driver_license_pic) {//牵引行驶证
                flagPic = 3;
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleAuditingActivity.this,null);
                } else {
                    ImagePreviewActivity.start(
                            CarrierVehicleAuditingActivity.this,
                            Utils.getImageList(carheadDriverLicenseUrl),
                            0,
                            false,
                            2);
                }
            } else if (id == R.id.body_driver_license_pic) {//挂车行驶证
                flagPic = 4;
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierVehicleAuditingActivity.this,null);
                } else {
                    ImagePreviewActivity.start(
                            CarrierVehicleAuditingActivity.this,
                            Utils.getImageList(carbodyDriverLicenseUrl),
                            0,
                            false,
                            2);
                }
            }

        }
    };

    /**
     * Stores the uploaded file's URL in the slot recorded when the upload started. If that holds
     * any other value, nothing is stored.
     */
    @LiveDataMatch
    public void upLoadPicSuccess(String fileUrl) {
        if (uploadFlagPic == 0) {//道路运输证
            transportCertificateUrl = fileUrl;
        } else if (uploadFlagPic == 1) {//行驶证
            driveringLicenseUrl = fileUrl;
        } else if (uploadFlagPic == 3) {//牵引行驶证
            carheadDriverLicenseUrl = fileUrl;
        } else if (uploadFlagPic == 4) {//挂车行驶证
            carbodyDriverLicenseUrl = fileUrl;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, before flagPic is consulted.
        if (resultCode != RESULT_OK) return;
        // 1: 选择图片返回；2: 预览页删除图片返回
        if (requestCode == 1) {
            List<String> resultList = ImageSelector.obtainPathResult(data);
            // Only the first returned path is used; a null or empty list leaves everything
            // unchanged.
            if (resultList == null || resultList.size() <= 0) return;
            String file = resultList.get(0);
            // A flagPic outside 0, 1, 3 and 4 updates no view, but the upload below still runs.
            switch (flagPic) {
                case 0: {
                    tranportCertificatePic.setImgFile(file);
                    break;
                }
                case 1: {
                    driveringLicensePic.setImgFile(file);
                    break;
                }

                case 3: {
                    carheadDriverLicensePic.setImgFile(file);
                    break;
                }
                case 4: {
                    carbodyDriverLicensePic.setImgFile(file);
                    break;
                }

            }
            // An empty path shows an error and returns before uploadFlagPic changes or any upload
            // begins.
            if (TextUtils.isEmpty(file)) {
                showDialogToast("文件损坏，请重新选择文件");
                return;
            }
            // The snapshot must be taken before upLoadPic so that upLoadPicSuccess stores the
            // returned URL in this slot.
            uploadFlagPic = flagPic;
            getViewModel().upLoadPic(file);
        } else if (requestCode == 2) {
            // Clears both the picture and its stored path, so the next tap on that slot opens the
            // dialog instead of a preview.
            switch (flagPic) {
                case 0: {
                    tranportCertificatePic.clearImg();
                    transportCertificateUrl = "";
                    break;
                }
                case 1: {
                    driveringLicensePic.clearImg();
                    driveringLicenseUrl = "";
                    break;
                }
                case 3: {
                    carheadDriverLicensePic.clearImg();
                    carheadDriverLicenseUrl = "";
                    break;
                }
                case 4: {
                    carbodyDriverLicensePic.clearImg();
                    carbodyDriverLicenseUrl = "";
                    break;
                }
            }
        }
    }

}
