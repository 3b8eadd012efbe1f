/*
 * Lets a carrier replace the vehicle documents that a risk audit has flagged. onCreate reads the
 * vehicle id and asks the view model for details. onVehicleDetail fills the form, blanks the URL
 * of each document whose audit flag is "1" so that it must be uploaded again, and shows either the
 * single licence slot or the tractor and trailer slots, depending on vehicleFlag. Tapping a slot
 * opens a picker or a preview. A picked file comes back through onActivityResult, which displays
 * it and starts an upload, and upLoadPicSuccess stores the returned path. The next button checks
 * the required uploads and sends a ReqCarPerfect; the success result opens the submit-success
 * screen.
 */
package com.zalravo.certificate.vehiclemanage.carrier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean;
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqCarPerfect;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewImage;

import java.util.List;

public class CarrierCarRiskActivity extends AbstractLifecycleActivity<VehicleDeatailsModel> {

    private InputViewClick licensePlateNumber;
    private InputViewImage tranportCertificatePic;
    private TextView tv_content;
    private TextView tvNext;
    private LinearLayout llTransportDetailReason;
    private TextView tvTransportDetailReason;
    /**
     * Read from the "vehicleId" extra. It can be null if the activity was started without start(),
     * and it is passed unchanged to both the detail query and the update request.
     */
    private String vehicleId;
    private TextView tvReasonTip;
    private AppToolber appToolber;

    /**
     * The extra key must match the one onCreate reads.
     */
    public static void start(Activity activity, String vehicleId) {
        Intent intent = new Intent(activity, CarrierCarRiskActivity.class);
        intent.putExtra("vehicleId", vehicleId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_risk_activity);
        UtilStatus.initStatus(this, Color.parseColor("#FFFFFF"));
        // initView runs before the query so that every view field and listener is assigned before
        // a detail result can populate them.
        initView();
        vehicleId = getIntent().getStringExtra("vehicleId");
        getViewModel().queryVehicleDetail(vehicleId);
    }

    /**
     * A single request object is reused for every click of next; each click overwrites only the
     * fields its branch sets.
     */
    private ReqCarPerfect saveOrUpdateVehicle = new ReqCarPerfect();

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        licensePlateNumber = findViewById(R.id.license_plate_number);
        tranportCertificatePic = findViewById(R.id.transport_certificate_pic);
        llTransportDetailReason = findViewById(R.id.llTransportDetailReason);
        tvTransportDetailReason = findViewById(R.id.tvTransportDetailReason);
        driveringLicensePic = findViewById(R.id.drivering_license_pic);
        llDriveringDetailReason = findViewById(R.id.llDriveringDetailReason);
        tvDriveringDetailReason = findViewById(R.id.tvDriveringDetailReason);
        carheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic);
        llCarHeadDriverDetailReason = findViewById(R.id.llCarHeadDriverDetailReason);
        tvCarHeadDriverDetailReason = findViewById(R.id.tvCarHeadDriverDetailReason);
        carbodyDriverLicensePic = findViewById(R.id.body_driver_license_pic);
        llCarBodyDriverDetailReason = findViewById(R.id.llCarBodyDriverDetailReason);
        tvCarBodyDriverDetailReason = findViewById(R.id.tvCarBodyDriverDetailReason);
        tv_content = findViewById(R.id.tv_content);
        tvNext = findViewById(R.id.tv_next);
        tvReasonTip = findViewById(R.id.tv_reason_tip);
        // All four image slots share one listener, which branches on the tapped view's id.
        tranportCertificatePic.setListener(imageViewListener);
        driveringLicensePic.setListener(imageViewListener);
        carheadDriverLicensePic.setListener(imageViewListener);
        carbodyDriverLicensePic.setListener(imageViewListener);
        // When no plugin server is available, the right toolbar button does nothing.
        appToolber.getTvRight().setOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(CarrierCarRiskActivity.this);
            }
        });

        // The back arrow asks for confirmation; the dialog is dismissed before finish() closes the
        // screen.
        appToolber.setLeftOnClickListener(v -> {
            DialogBuilder builder = new DialogBuilder();
            builder.setMessage("确定要放弃修改吗？");
            builder.setOkListener((dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            showDialog(builder);
        });

        // A slot blocks submission only when its URL is empty and its audit flag is "1". Otherwise
        // the URL is sent as it is: with roadTransportPermitRiskAudit "0" and an empty URL, "" is
        // set and the checks continue.
        tvNext.setOnClickListener(v -> {

            saveOrUpdateVehicle.setVehicleId(vehicleId);
            if (TextUtils.isEmpty(transportCertificateUrl) && TextUtils.equals(roadTransportPermitRiskAudit, "1")) {
                showToast("请上传道路运输证！");
                return;
            } else {
                saveOrUpdateVehicle.setRoadTransportPermitUrl(transportCertificateUrl);
            }
            // A vehicleFlag other than "1" or "2", including null before details load, skips both
            // licence checks, so only the transport certificate is validated and set.
            if (TextUtils.equals(vehicleFlag, "1")) {
                if (TextUtils.isEmpty(driveringLicenseUrl) && TextUtils.equals(triverPermitRiskAudit, "1")) {
                    showToast("请上传行驶证主副页！");
                    return;
                } else {
                    saveOrUpdateVehicle.setTriverPermitUrl(driveringLicenseUrl);
                }
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                // Both the tractor licence and the single licence depend on triverPermitRiskAudit,
                // while the trailer uses its own flag.
                if (TextUtils.isEmpty(carheadDriverLicenseUrl) && TextUtils.equals(triverPermitRiskAudit, "1")) {
                    showToast("请上传牵引车行驶证主副页！");
                    return;
                } else {
                    saveOrUpdateVehicle.setTriverPermitUrl(carheadDriverLicenseUrl);
                }
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl) && TextUtils.equals(trailerNewRiskAudit, "1")) {
                    showToast("请上传挂车行驶证主副页！");
                    return;
                } else {
                    saveOrUpdateVehicle.setTrailerNewUrl(carbodyDriverLicenseUrl);

                }
            }

            // The outcome is received by onSaveOrUpdateSuccess.
            getViewModel().updateCarPerfect(saveOrUpdateVehicle);
        });
    }

    private InputViewImage carbodyDriverLicensePic;
    private LinearLayout llCarBodyDriverDetailReason;
    private TextView tvCarBodyDriverDetailReason;
    private InputViewImage carheadDriverLicensePic;
    private LinearLayout llCarHeadDriverDetailReason;
    private TextView tvCarHeadDriverDetailReason;
    private InputViewImage driveringLicensePic;
    private View llDriveringDetailReason;
    private TextView tvDriveringDetailReason;
    /**
     * Set only by onVehicleDetail. It decides which slots are visible and which licence fields the
     * next button validates.
     */
    private String vehicleFlag;

    @LiveDataMatch
    public void onVehicleDetail(BaseRsp<VehicleDetailsBean> baseRsp) {
        VehicleDetailsBean bean = baseRsp.getData();
        if (bean != null) {
            licensePlateNumber.setContent(bean.getPlateNumber());
            // The URL is loaded and then cleared when the audit flag is "1", so a rejected image
            // is never displayed and the slot counts as empty until a new upload succeeds.
            transportCertificateUrl = bean.getRoadTransportPermitUrl();
            roadTransportPermitRiskAudit = bean.getRoadTransportPermitRiskAudit();
            if (TextUtils.equals(roadTransportPermitRiskAudit, "1")) {//审核不通过
                tranportCertificatePic.setWarning(true);
                transportCertificateUrl = "";
                // The reason row appears only for non-empty text; with the flag "1" and no text,
                // it keeps its layout default visibility.
                if (!TextUtils.isEmpty(bean.getRoadTransportPermitRiskAuditText())) {
                    llTransportDetailReason.setVisibility(View.VISIBLE);
                    tvTransportDetailReason.setText(Utils.formatString(bean.getRoadTransportPermitRiskAuditText()));
                }
            } else {
                llTransportDetailReason.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                tranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl));
            }

            // The same server URL and audit flag feed both the single and tractor slots, since
            // vehicleFlag shows only one of them.
            driveringLicenseUrl = bean.getTriverPermitUrl();
            carheadDriverLicenseUrl = bean.getTriverPermitUrl();
            triverPermitRiskAudit = bean.getTriverPermitRiskAudit();
            if (TextUtils.equals(triverPermitRiskAudit, "1")) {//审核不通过
                driveringLicensePic.setWarning(true);
                carheadDriverLicensePic.setWarning(true);
                driveringLicenseUrl = "";
                carheadDriverLicenseUrl = "";
                if (!TextUtils.isEmpty(bean.getTriverPermitRiskAuditText())) {
                    llCarHeadDriverDetailReason.setVisibility(View.VISIBLE);
                    llDriveringDetailReason.setVisibility(View.VISIBLE);
                    tvCarHeadDriverDetailReason.setText(Utils.formatString(bean.getTriverPermitRiskAuditText()));
                    tvDriveringDetailReason.setText(Utils.formatString(bean.getTriverPermitRiskAuditText()));
                }
            } else {
                llCarHeadDriverDetailReason.setVisibility(View.GONE);
                llDriveringDetailReason.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                carheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl));
            }
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                driveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl));
            }

            carbodyDriverLicenseUrl = bean.getTrailerNewUrl();
            trailerNewRiskAudit = bean.getTrailerNewRiskAudit();
            if (TextUtils.equals(trailerNewRiskAudit, "1")) {//审核不通过
                carbodyDriverLicensePic.setWarning(true);
                carbodyDriverLicenseUrl = "";
                if (!TextUtils.isEmpty(bean.getTrailerNewRiskAuditText())) {
                    llCarBodyDriverDetailReason.setVisibility(View.VISIBLE);
                    tvCarBodyDriverDetailReason.setText(Utils.formatString(bean.getTrailerNewRiskAuditText()));
                }
            } else {
                llCarBodyDriverDetailReason.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                carbodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl));
            }

            // Visibility by vehicleFlag is applied after the reason rows, so it overrides them:
            // with "1" the tractor and trailer reason rows are hidden even when flagged, and with
            // "2" the single-licence row is hidden. Any other value leaves every slot at its
            // layout default.
            vehicleFlag = bean.getVehicleFlag();
            if (TextUtils.equals(vehicleFlag, "1")) {
                driveringLicensePic.setVisibility(View.VISIBLE);
                carheadDriverLicensePic.setVisibility(View.GONE);
                llCarHeadDriverDetailReason.setVisibility(View.GONE);
                llCarBodyDriverDetailReason.setVisibility(View.GONE);
                carbodyDriverLicensePic.setVisibility(View.GONE);
                tranportCertificatePic.setTitle("道路运输证",true);
            } else if (TextUtils.equals(vehicleFlag, "2")) {//挂车
                driveringLicensePic.setVisibility(View.GONE);
                carheadDriverLicensePic.setVisibility(View.VISIBLE);
                carbodyDriverLicensePic.setVisibility(View.VISIBLE);
                llDriveringDetailReason.setVisibility(View.GONE);
                tranportCertificatePic.setTitle("牵引车道路运输证",true);
            }
            // The tip and content views are shown only for a non-empty reason and are never hidden
            // again by this method.
            String reason = Utils.formatString(bean.getNotPassReason());
            if (!TextUtils.isEmpty(reason)) {
                tvReasonTip.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(reason);
            }
        }
    }


    /**
     * Opens the success screen and then finishes, so going back does not return to this form.
     */
    @LiveDataMatch(tag = "车辆信息更新成功")
    public void onSaveOrUpdateSuccess() {
        CarrierAddcarSubmitSuccessActivity.start(CarrierCarRiskActivity.this);
        finish();
    }

    /**
     * Records the slot last tapped: 0 is the transport certificate, 1 the single licence, 3 the
     * tractor licence and 4 the trailer licence. onActivityResult routes by the value it holds
     * when it runs; upLoadPicSuccess by uploadFlagPic, set when the upload started.
     */
    private int flagPic;
    /**
     * Copied from flagPic when an upload starts, so tapping another slot afterwards does not
     * change where the uploaded path is stored.
     */
    private int uploadFlagPic;


    /**
     * A slot with a URL opens a deletable preview; an empty URL opens the selection dialog. The
     * URL is empty both before any upload succeeds and when the audit rejected it, so rejected
     * slots, and slots whose upload is still running, go straight to the picker.
     */
    private InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int resid, InputViewImage inputViewImage) {
            if (resid == R.id.transport_certificate_pic) {
                flagPic = 0;
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, CarrierCarRiskActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarrierCarRiskActivity.this, Utils.getImageList(transportCertificateUrl), 0, true, 2);
                }
            } else if (resid == R.id.drivering_license_pic) {
                flagPic = 1;
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierCarRiskActivity.this, null);
                } else {

                    ImagePreviewActivity.start(CarrierCarRiskActivity.this, Utils.getImageList(driveringLicenseUrl), 0, true, 2);
                }
            } else if (resid == R.id.carhead_driver_license_pic) {
                flagPic = 3;
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierCarRiskActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarrierCarRiskActivity.this, Utils.getImageList(carheadDriverLicenseUrl), 0, true, 2);
                }
            } else if (resid == R.id.body_driver_license_pic) {
                flagPic = 4;
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, CarrierCarRiskActivity.this, null);
                } else {
                    ImagePreviewActivity.start(CarrierCarRiskActivity.this, Utils.getImageList(carbodyDriverLicenseUrl), 0, true, 2);
                }
            }
        }
    };

    @LiveDataMatch
    public void upLoadPicSuccess(String picPath) {
        if (uploadFlagPic == 0) {
            transportCertificateUrl = picPath;
        } else if (uploadFlagPic == 1) {
            driveringLicenseUrl = picPath;
        } else if (uploadFlagPic == 3) {
            carheadDriverLicenseUrl = picPath;
        } else if (uploadFlagPic == 4) {
            carbodyDriverLicenseUrl = picPath;
        }
    }

    /**
     * Server paths for each slot. An empty string means an upload is still needed, and null is
     * possible when the bean field was null and its audit flag was not "1".
     */
    private String transportCertificateUrl;
    /**
     * Audit flags from the detail response; "1" is the only value the code tests, and it marks a
     * rejected document.
     */
    private String roadTransportPermitRiskAudit;
    private String carheadDriverLicenseUrl;
    private String carbodyDriverLicenseUrl;
    private String driveringLicenseUrl;
    private String triverPermitRiskAudit;
    private String trailerNewRiskAudit;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode!= Activity.RESULT_OK){
            return;
        }
        if (requestCode == 1) {
            // Only the first selected path is used.
            List<String> mSelectPath = ImageSelector.obtainPathResult(data);
            // A null or empty selection is ignored without any message.
            if (mSelectPath != null && mSelectPath.size() > 0) {
                String picPath = mSelectPath.get(0);
                if (TextUtils.isEmpty(picPath)) {
                    showDialogToast("文件损坏，请重新选择文件");
                    return;
                } else {
                    if (flagPic == 0) {
                        tranportCertificatePic.setImgFile(picPath);
                    } else if (flagPic == 1) {
                        driveringLicensePic.setImgFile(picPath);
                    } else if (flagPic == 3) {
                        carheadDriverLicensePic.setImgFile(picPath);
                    } else if (flagPic == 4) {
                        carbodyDriverLicensePic.setImgFile(picPath);
                    }
                    // uploadFlagPic is set before the upload starts so that upLoadPicSuccess can
                    // route the result to this slot.
                    uploadFlagPic = flagPic;
                    getViewModel().upLoadPic(picPath);
                }
            }
        } else if (requestCode == 2) {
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
            }
        }
    }


}
