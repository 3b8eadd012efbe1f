/*
 * Shows one enterprise vehicle's details for editing, then submits the changes or deletes the
 * vehicle. onCreate reads the vehicle id from the launching Intent and asks the view model for the
 * details, and onQueryVehicleDetail fills the inputs and the four image URL fields from the
 * result. Tapping an image either starts picking a new one or previews the current one.
 * onActivityResult passes the returned paths to setImageViewData, which uploads the picked file
 * and lets upLoadPicSuccess store the server URL. The submit button copies the inputs and stored
 * URLs into one reusable request, and a successful update or delete returns RESULT_OK and closes
 * the page.
 */
package com.zalravo.certificate.vehiclemanage.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean;
import com.zalravo.certificate.vehiclemanage.enterprise.model.EnterPriseVehicleModel;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseUpdateVehicle;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.inputv2.InputViewImage;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class EnterPriseVehicleDetailsActivity extends AbstractLifecycleActivity<EnterPriseVehicleModel> {


    /**
     * 车牌号信息
     */
    private InputViewClick licensePlateNumber;
    /**
     * 道路运输证号
     */
    private InputViewEdit transportRoadNum;
    /**
     * 道路运输证图片
     */
    private InputViewImage tranportCertificatePic;
    /**
     * 行驶证正面 牵引车照
     */
    private InputViewImage driveringLicenseFrontPic;
    /**
     * 行驶证反面 挂车照
     */
    private InputViewImage driveringLicenseReversePic;
    /**
     * 挂靠单位/归属公司站
     */
    private InputViewImage plantainPic;
    /**
     * 提交
     */
    private TextView tvSubmit;

    private AppToolber appToolber;

    /**
     * Reused across submit taps; each field the submit listener sets is overwritten on every tap,
     * so those values never carry over from an earlier tap.
     */
    private ReqEnterPriseUpdateVehicle reqNewVehicle = new ReqEnterPriseUpdateVehicle();
    /**
     * 0 道路运输证 2 挂靠单位 3 挂车 4 牵引车
     */
    private int flagPic;
    /**
     * Slot of the image whose upload was last started; upLoadPicSuccess stores the result there.
     */
    private int uploadFlagPic;
    /**
     * 技术类型 2 牵引车
     */
    private String carriageType = "2";
    /**
     * 上传道路运输证（车身照）url
     */
    private String transportCertificateUrl;
    /**
     * 上传挂客照url
     */
    private String driveringLicenseReverseUrl;
    /**
     * 上传牵引车照url
     */
    private String driveringLicenseFrontUrl;
    /**
     * 上传挂靠单位照url
     */
    private String plantainPicUrl;
    /**
     * 车长
     */
    private InputViewClick carLenght;
    /**
     * 车宽
     */
    private InputViewEdit carWidth;
    /**
     * 车高
     */
    private InputViewEdit carHeight;
    /**
     * 车载量
     */
    private InputViewEdit carCarryingCapacity;

    /**
     * Id passed in through start; it is sent with the detail query, the delete and the update.
     */
    private String vehicleId;
    /**
     * Length and type come from the detail query or the length picker, not from the carLenght
     * text, and are sent unchanged on submit.
     */
    private String vehicleLength;
    private String vehicleType;

    /**
     * Opens the page for the given vehicle id and expects a result under requestCode; RESULT_OK
     * comes back after a successful update or delete.
     */
    public static void start(Activity activity, String vehicleId, int requestCode) {
        Intent intent = new Intent(activity, EnterPriseVehicleDetailsActivity.class);
        intent.putExtra("vehicleId", vehicleId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_vehicle_details_activity);
          vehicleId = getIntent().getStringExtra("vehicleId");
        getViewModel().queryVehicleDetail(vehicleId);
        initView();
        initListener();
    }

    private void initListener() {
        tranportCertificatePic.setListener(imageViewListener);
        driveringLicenseFrontPic.setListener(imageViewListener);
        driveringLicenseReversePic.setListener(imageViewListener);
        plantainPic.setListener(imageViewListener);

        // The length picker is started with request code selectCarlenghtType (3), and its result
        // is read in onActivityResult.
        carLenght.setListener(new InputViewClick.Listener() {
            @Override
            public void onClick(int viewId, InputViewClick view, String content) {
                EnterPriseCarLengthTypeActivity.start(EnterPriseVehicleDetailsActivity.this, selectCarlenghtType);
            }
        });

        // The toolbar's right action deletes the vehicle at once; this class asks for no
        // confirmation.
        appToolber.setRightOnClickListener(v -> {
            getViewModel().deleteVehicleInfo(vehicleId);
        });
        tvSubmit.setOnClickListener(v -> {

            // The URL fields hold either the server URLs from the detail query or the values set
            // by upLoadPicSuccess; a slot whose image was removed sends an empty string.
            reqNewVehicle.setVehicleId(vehicleId);

            reqNewVehicle.setPlateNumber(licensePlateNumber.getContent());
            reqNewVehicle.setCarriageType(carriageType);
            reqNewVehicle.setRoadCertificateNum(transportRoadNum.getContent());

            reqNewVehicle.setRoadTransportPermitUrl(transportCertificateUrl);
            reqNewVehicle.setPlantainUrl(plantainPicUrl);
            reqNewVehicle.setTriverPermitUrl(driveringLicenseFrontUrl);
            reqNewVehicle.setTrailerNewUrl(driveringLicenseReverseUrl);
            reqNewVehicle.setTriverPermitUrl(driveringLicenseFrontUrl);
            reqNewVehicle.setVehicleLength(vehicleLength);
            reqNewVehicle.setVehicleType(vehicleType);
            reqNewVehicle.setVehicleWidth(carWidth.getContent());
            reqNewVehicle.setVehicleHeight(carHeight.getContent());
            reqNewVehicle.setVehicleLoad(carCarryingCapacity.getContent());

            getViewModel().updateCteVehicle(reqNewVehicle);
        });
    }

    /**
     * Update succeeded: RESULT_OK lets the caller reload its data, as the vehicle list does under
     * request code 1.
     */
    @LiveDataMatch()
    public void onAddCteVehicleSuccess(BaseRsp<ResultData> rspBase) {
        setResult(RESULT_OK);
        finish();
    }

    @LiveDataMatch()
    public void onDeleteVehicleInfo(BaseRsp<ResultData> rspBase) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Fills every input from the queried details and keeps the four image URLs as the current
     * values to submit; each stored value passes through HttpURLConfig.getUrlImage only for
     * display, while submit sends the raw value.
     */
    @LiveDataMatch()
    public void onQueryVehicleDetail(VehicleDetailsBean detailsBean) {
        licensePlateNumber.setContent(detailsBean.getPlateNumber());
        transportRoadNum.setContent(detailsBean.getRoadCertificateNum());

        transportCertificateUrl = detailsBean.getRoadTransportPermitUrl();
        tranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl));

        plantainPicUrl = detailsBean.getPlantainUrl();
        plantainPic.setImgUrl(HttpURLConfig.getUrlImage(plantainPicUrl));

        driveringLicenseFrontUrl = detailsBean.getTriverPermitUrl();
        driveringLicenseFrontPic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseFrontUrl));

        driveringLicenseReverseUrl = detailsBean.getTrailerPermitUrl();
        driveringLicenseReversePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseReverseUrl));

        vehicleLength = detailsBean.getVehicleLength();
        vehicleType = detailsBean.getVehicleType();
        // Label example: type "A" with length "9.6" shows "A9.6米"; with no length only the type
        // shows, or nothing if the type is empty too.
        if (TextUtils.isEmpty(vehicleLength)) {
            carLenght.setContent(TextUtils.isEmpty(vehicleType) ? "" : vehicleType);
        } else {
            carLenght.setContent(vehicleType + vehicleLength + "米");
        }

        carWidth.setContent(detailsBean.getVehicleWidth());
        carHeight.setContent(detailsBean.getVehicleHeight());
        carCarryingCapacity.setContent(detailsBean.getVehicleLoad());
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        appToolber.setTitle("车辆详情");

        licensePlateNumber = findViewById(R.id.license_plate_number);
        transportRoadNum = findViewById(R.id.transport_road_num);
        tranportCertificatePic = findViewById(R.id.transport_certificate_pic);
        driveringLicenseFrontPic = findViewById(R.id.drivering_license_front_pic);
        driveringLicenseReversePic = findViewById(R.id.drivering_license_reverse_pic);
        plantainPic = findViewById(R.id.plantain_pic);
        tvSubmit = findViewById(R.id.tv_submit);

        carLenght = findViewById(R.id.car_lenght);
        carWidth = findViewById(R.id.car_width);
        carHeight = findViewById(R.id.car_height);
        carCarryingCapacity = findViewById(R.id.car_carrying_capacity);
    }

    /**
     * Stores the uploaded image's server URL in the slot recorded when the upload began.
     * uploadFlagPic is used instead of flagPic because flagPic changes as soon as another image is
     * tapped, which can happen before this result arrives. Slot values other than 0, 2, 3 and 4
     * are ignored.
     */
    @LiveDataMatch
    public void upLoadPicSuccess(String s) {
        switch (uploadFlagPic) {
            case 0:
                transportCertificateUrl = s;
                break;
            case 2:
                plantainPicUrl = s;
                break;
            case 3:
                driveringLicenseReverseUrl = s;
                break;
            case 4:
                driveringLicenseFrontUrl = s;
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing, so a dismissed picker keeps the previous image and
        // URL.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Preview results are mapped to their network URLs; an empty list makes
                // setImageViewData clear the slot.
                case 2:
                    //图片预览返回
                    List<EImage> res = ImagePreviewActivity.onActivityResult(data);
                    List<String> collect = CollectionsKt.map(res, options -> options.getNetUrl());
                    setImageViewData(collect);
                    break;

                case 1:
                    //相册选择或拍照返回
                    List<String> resultTake = ImageSelector.obtainPathResult(data);
                    setImageViewData(resultTake);
                    break;

                // Here request code 3 means only the length picker; the trailer image slot also
                // uses the number 3, but the two are unrelated.
                case selectCarlenghtType:
                    vehicleLength = data.getStringExtra("vehicleLength");
                    vehicleType = data.getStringExtra("vehicleType");
                    if (TextUtils.isEmpty(vehicleLength)) {
                        carLenght.setContent(vehicleType);
                    } else {
                        carLenght.setContent(vehicleType + vehicleLength + "米");
                    }
                    break;
            }
        }
    }

    /**
     * Applies the first path of a picker or preview result to the image slot in flagPic, so
     * flagPic must still hold the slot that was tapped. A null or empty list clears both the view
     * and that slot's URL. A non-empty list shows the path at once and starts an upload, and the
     * slot's URL changes only when upLoadPicSuccess arrives. Paths after the first are ignored.
     */
    private void setImageViewData(List<String> resultTake) {
        String imageUrl = "";
        if (resultTake != null && resultTake.size() > 0) {
            imageUrl = resultTake.get(0);
        }
        switch (flagPic) {
            case 0:
                setImageViewUrl(tranportCertificatePic, imageUrl);
                if (TextUtils.isEmpty(imageUrl)) {
                    transportCertificateUrl = "";
                }
                break;
            case 2:
                setImageViewUrl(plantainPic, imageUrl);
                if (TextUtils.isEmpty(imageUrl)) {
                    plantainPicUrl = "";
                }
                break;
            case 3:
                setImageViewUrl(driveringLicenseReversePic, imageUrl);
                if (TextUtils.isEmpty(imageUrl)) {
                    driveringLicenseReverseUrl = "";
                }
                break;
            case 4:
                setImageViewUrl(driveringLicenseFrontPic, imageUrl);
                if (TextUtils.isEmpty(imageUrl)) {
                    driveringLicenseFrontUrl = "";
                }
                break;
        }
        // The slot is copied to uploadFlagPic before the upload so the result lands in the slot
        // that was picked.
        if (!TextUtils.isEmpty(imageUrl)) {
            uploadFlagPic = flagPic;
            getViewModel().upLoadPic(imageUrl);
        }
    }

    /**
     * An empty url clears the view; any other value is shown as an image file.
     */
    private void setImageViewUrl(InputViewImage vImage, String url) {
        if (TextUtils.isEmpty(url)) {
            vImage.clearImg();
        } else {
            vImage.setImgFile(url);
        }
    }

    /**
     * Records the tapped slot in flagPic. If that slot has no stored URL, it calls
     * Utils.showDialog with the slot. Otherwise it opens ImagePreviewActivity on the current image
     * with request code 2, whose result returns to onActivityResult.
     */
    private InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int viewId, InputViewImage view) {
            if (viewId == R.id.transport_certificate_pic) {
                flagPic = 0;
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, EnterPriseVehicleDetailsActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterPriseVehicleDetailsActivity.this, Utils.getImageList(transportCertificateUrl), 0, true, 2);
                }
            } else if (viewId == R.id.drivering_license_front_pic) {
                flagPic = 4;
                if (TextUtils.isEmpty(driveringLicenseFrontUrl)) {
                    Utils.showDialog(flagPic, EnterPriseVehicleDetailsActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterPriseVehicleDetailsActivity.this, Utils.getImageList(driveringLicenseFrontUrl), 0, true, 2);
                }
            } else if (viewId == R.id.drivering_license_reverse_pic) {
                flagPic = 3;
                if (TextUtils.isEmpty(driveringLicenseReverseUrl)) {
                    Utils.showDialog(flagPic, EnterPriseVehicleDetailsActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterPriseVehicleDetailsActivity.this, Utils.getImageList(driveringLicenseReverseUrl), 0, true, 2);
                }
            } else if (viewId == R.id.plantain_pic) {
                flagPic = 2;
                if (TextUtils.isEmpty(plantainPicUrl)) {
                    Utils.showDialog(flagPic, EnterPriseVehicleDetailsActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterPriseVehicleDetailsActivity.this, Utils.getImageList(plantainPicUrl), 0, true, 2);
                }
            }
        }
    };
    /**
     * Request code for the length picker; it must stay distinct from 1 (picker) and 2 (preview),
     * which onActivityResult also handles.
     */
    private final int selectCarlenghtType = 3;
}
