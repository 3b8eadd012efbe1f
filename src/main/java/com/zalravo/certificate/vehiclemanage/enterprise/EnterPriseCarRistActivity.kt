/*
 * Loads one vehicle's details by the id passed in the intent and shows them so the user can
 * replace documents the review rejected. onVehicleDetail fills the URL and audit fields. For any
 * document whose audit value is "1" it shows a warning and the reject reason, and blanks the URL
 * so that slot needs a new image. Tapping an image widget records its slot in flagPic, then opens
 * either a picker or a preview. onActivityResult copies flagPic into uploadFlagPic before
 * uploading, and upLoadPicSuccess writes the returned URL into that slot. tvNext checks that every
 * rejected slot has been refilled, copies the URLs into one reused request and submits it; success
 * opens the submit-success screen.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean
import com.zalravo.certificate.vehiclemanage.carrier.CarrierAddcarSubmitSuccessActivity
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqCarPerfect
import com.zalravo.certificate.vehiclemanage.wight.EnterPriseRejectLinearLayout
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewImage
import kotlin.jvm.JvmStatic

/**
 * 重新上传车辆资料
 */
class EnterPriseCarRistActivity : AbstractLifecycleActivity<VehicleDeatailsModel>() {

    //道路运输证URL
    private var transportCertificateUrl: String? = null
    //行驶证（主副页）URL
    private var driveringLicenseUrl : String? = null
    //牵引车行驶证正本
    private var carheadDriverLicenseUrl : String? = null
    //挂车行驶证正本
    private var carbodyDriverLicenseUrl : String? = null
    //是否自有车辆
    private var ownFlag : String? = ""
    //行驶证类型 1行驶证2牵引车挂车行驶证
    private var vehicleFlag : String? = null
    //证明材料1
    private var proofPictureUrl1: String? = null
    //证明材料2
    private var proofPictureUrl2: String? = null


    /**
     * Its right button shows the service phone through the plugin server, and its left button asks
     * for confirmation before leaving; both are wired in initListener.
     */
    private val appToolber: AppToolber by lazy { findViewById<AppToolber>(R.id.appToolber) }

    /**
     * Only filled from plateNumber and never read back, so the plate number is not part of the
     * submitted request.
     */
    private val licensePlateNumber: InputViewClick by lazy { findViewById<InputViewClick>(R.id.license_plate_number) }
    /**
     * Slot 0 in flagPic; it shows or takes the road transport permit image.
     */
    private val tranportCertificatePic: InputViewImage by lazy { findViewById<InputViewImage>(R.id.transport_certificate_pic) }
    /**
     * Slot 1; it is shown only when vehicleFlag is "1", and its URL is sent as triverPermitUrl.
     */
    private val driveringLicensePic: InputViewImage by lazy { findViewById<InputViewImage>(R.id.drivering_license_pic) }

    /**
     * Slot 3; it is shown only when vehicleFlag is "2", and it fills the same triverPermitUrl
     * field as slot 1.
     */
    private val carheadDriverLicensePic: InputViewImage by lazy { findViewById<InputViewImage>(R.id.carhead_driver_license_pic) }
    /**
     * Slot 4; it is shown only when vehicleFlag is "2", and its URL is sent as trailerNewUrl.
     */
    private val carbodyDriverLicensePic: InputViewImage by lazy { findViewById<InputViewImage>(R.id.body_driver_license_pic) }
    /**
     * Each reject-reason layout is made visible only when its audit value is "1" and the reason
     * text is non-empty; otherwise it is set to GONE.
     */
    private val erTransportDetailReason : EnterPriseRejectLinearLayout by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erTransportDetailReason) }
    private val erDriveringDetailReason : EnterPriseRejectLinearLayout by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erDriveringDetailReason) }
    private val erCarHeadDriverDetailReason : EnterPriseRejectLinearLayout by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erCarHeadDriverDetailReason) }
    private val erCarBodyDriverDetailReason : EnterPriseRejectLinearLayout by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erCarBodyDriverDetailReason) }

    /**
     * Shows the ownership label chosen from ownFlag ("1" or "0").
     */
    private val licenseIcBelong : InputViewClick by lazy { findViewById<InputViewClick>(R.id.license_ic_belong) }
    //下面部分
     private val llProveBottom : LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_prove_bottom) }
    /**
     * Visible for own vehicles ("1") and hidden for non-own vehicles ("0"), the reverse of
     * llProveBottom.
     */
    private val tvAlertBottom : TextView by lazy { findViewById<TextView>(R.id.tv_alert_bottom) }
    //证明材料1
    private val proofMaterialOne: InputViewImage by lazy { findViewById<InputViewImage>(R.id.proof_material_one) }
    //证明材料2
    private val proofMaterialTwo: InputViewImage by lazy { findViewById<InputViewImage>(R.id.proof_material_two) }
    /**
     * The reject reasons for the two proof slots, handled like the other reason layouts but only
     * inside the ownFlag "0" branch.
     */
    private val erProofMaterialOne : EnterPriseRejectLinearLayout by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erProofMaterialOne) }
    private val erProofMaterialTwo : EnterPriseRejectLinearLayout by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erProofMaterialTwo) }

    /**
     * The submit button; its handler in initListener checks the fields and sends the request.
     */
    private val tvNext: TextView by lazy { findViewById<TextView>(R.id.tv_next) }
    // 保存提交的具体参数
    private val saveOrUpdateVehicle = ReqCarPerfect()

    // 图片选择的标志 0：道路运输证 1：行驶证 3：牵引车行驶证 4：挂车行驶证 5：证明材料1 6：证明材料2
    private var flagPic: Int = 0
    // 上传开始时记录的图片标志
    private var uploadFlagPic: Int = 0

    /**
     * Read from the "vehicleId" extra that start() puts, then used for the detail query and copied
     * into the request on every submit tap.
     */
    private var vehicleId: String? = ""
    // 行驶证风险审核状态，"1"为驳回
    private var triverPermitRiskAudit: String? = null
    // 挂车行驶证风险审核状态，"1"为驳回
    private var trailerNewRiskAudit: String? = null
    // 道路运输证风险审核状态，"1"为驳回
    private var roadTransportPermitRiskAudit: String? = null
    // 证明材料1风险审核状态，"1"为驳回
    private var proofPicture1RiskAudit  : String? = null
    // 证明材料2风险审核状态，"1"为驳回
    private var proofPicture2RiskAudit  : String? = null


    /**
     * setContentView must run before initListener, because every view field is a lazy findViewById
     * that resolves on first access. The detail query is sent last, so the listeners are already
     * attached when the data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_prise_car_risk_activity)
        UtilStatus.initStatus(this, Color.WHITE)
        initListener()
        // If the extra is missing, this is null and null is passed to the query.
        vehicleId = intent.getStringExtra("vehicleId")
        // Until onVehicleDetail receives the data, every URL and audit field keeps its initial
        // null.
        viewModel?.queryVehicleDetail(vehicleId)
    }

    /**
     * Does nothing when the response or its data is null. Each document follows the same steps:
     * copy the URL and the audit value, and if the audit value is "1", set the warning, blank the
     * URL and show the reason. The image is set only if the URL is still non-empty. Example: road
     * transport URL "a.jpg", audit "1", text "blurry" gives a warning, transportCertificateUrl "",
     * a visible reason with the formatted text, and no image.
     */
    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>?) {
        val mVehicleDetailsBean = baseRsp?.data
        if (mVehicleDetailsBean!=null){
            //对车牌号码进行取值赋值
            licensePlateNumber.setContent(mVehicleDetailsBean.plateNumber)
            //对道路运输证进行赋值
            transportCertificateUrl = mVehicleDetailsBean.roadTransportPermitUrl
            // Kept in a field because tvNext's check needs it: a blank URL blocks submit only
            // while this value is "1".
            roadTransportPermitRiskAudit = mVehicleDetailsBean.roadTransportPermitRiskAudit
            if (roadTransportPermitRiskAudit == "1") {
                tranportCertificatePic.setWarning(true)
                // Blanking makes the tap handler open the picker instead of the preview, and makes
                // tvNext refuse to submit until a new image is uploaded.
                transportCertificateUrl = "";
                if (!TextUtils.isEmpty(mVehicleDetailsBean.roadTransportPermitRiskAuditText)) {
                    erTransportDetailReason.visibility = View.VISIBLE;
                    val s = if (null == mVehicleDetailsBean.roadTransportPermitRiskAuditText) ""
                    else mVehicleDetailsBean.roadTransportPermitRiskAuditText
                    erTransportDetailReason.setTvRejectContentStr(Utils.formatString(s));
                } else {
                    erTransportDetailReason.visibility = View.GONE;
                }
            } else {
                erTransportDetailReason.visibility = View.GONE;
            }
            // A rejected document's URL was blanked above, so its widget is left without an image.
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                tranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl));
            }
            //对行驶证信息进行赋值

            driveringLicenseUrl = mVehicleDetailsBean.triverPermitUrl
            // Both the single license and the tractor license come from triverPermitUrl;
            // vehicleFlag below decides which widget is shown and which URL is sent.
            carheadDriverLicenseUrl = mVehicleDetailsBean.triverPermitUrl
            triverPermitRiskAudit = mVehicleDetailsBean.triverPermitRiskAudit
            // A rejected license marks both widgets and clears both URLs, since they mirror the
            // same server field.
            if (triverPermitRiskAudit == "1") {
                driveringLicensePic.setWarning(true);
                carheadDriverLicensePic.setWarning(true);
                driveringLicenseUrl = "";
                carheadDriverLicenseUrl = "";
                if (!TextUtils.isEmpty(mVehicleDetailsBean.triverPermitRiskAuditText)) {
                    erCarHeadDriverDetailReason.visibility = View.VISIBLE
                    erDriveringDetailReason.visibility = View.VISIBLE
                    val s = if (null == mVehicleDetailsBean.triverPermitRiskAuditText) ""
                    else mVehicleDetailsBean.triverPermitRiskAuditText
                    erCarHeadDriverDetailReason.setTvRejectContentStr(Utils.formatString(s));
                    erDriveringDetailReason.setTvRejectContentStr(Utils.formatString(s));
                } else {
                    erCarHeadDriverDetailReason.visibility = View.GONE
                    erDriveringDetailReason.visibility = View.GONE
                }
            } else {
                erCarHeadDriverDetailReason.visibility = View.GONE;
                erDriveringDetailReason.visibility = View.GONE;
            }
            // Both widgets get the image even though only one stays visible after the vehicleFlag
            // branch.
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                carheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl));
            }

            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                driveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl));
            }
            //对挂车行驶信息进行赋值
            carbodyDriverLicenseUrl = mVehicleDetailsBean.trailerNewUrl
            // The trailer license is handled on its own, so it can be rejected while the tractor
            // license is not.
            trailerNewRiskAudit = mVehicleDetailsBean.trailerNewRiskAudit
            if (trailerNewRiskAudit == "1") {
                carbodyDriverLicensePic.setWarning(true)
                carbodyDriverLicenseUrl = ""
                if (!TextUtils.isEmpty(mVehicleDetailsBean.trailerNewRiskAuditText)) {
                    erCarBodyDriverDetailReason.visibility = View.VISIBLE
                    val s = if (null == mVehicleDetailsBean.trailerNewRiskAuditText) ""
                    else mVehicleDetailsBean.trailerNewRiskAuditText
                    erCarBodyDriverDetailReason.setTvRejectContentStr(Utils.formatString(s))
                } else {
                    erCarBodyDriverDetailReason.visibility = View.GONE
                }
            } else {
                erCarBodyDriverDetailReason.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                carbodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl));
            }
            // If the value is neither "1" nor "2", both branches are skipped and the widgets keep
            // their layout visibility.
            vehicleFlag = mVehicleDetailsBean.vehicleFlag
            //行驶证类型1行驶证2牵引车挂车行驶证
            if ("1"== vehicleFlag) {
                //行驶证
                driveringLicensePic.setVisibility(View.VISIBLE)
                carheadDriverLicensePic.setVisibility(View.GONE)
                carbodyDriverLicensePic.setVisibility(View.GONE)
                // Hides the tractor and trailer reasons that may have been made visible above,
                // because their widgets are hidden for this vehicle type.
                erCarHeadDriverDetailReason.setVisibility(View.GONE)
                erCarBodyDriverDetailReason.setVisibility(View.GONE)
                tranportCertificatePic.setTitle("道路运输证", true)
            } else if ("2"== vehicleFlag) {
                //牵引车挂车行驶证
                driveringLicensePic.setVisibility(View.GONE)
                carheadDriverLicensePic.setVisibility(View.VISIBLE)
                carbodyDriverLicensePic.setVisibility(View.VISIBLE)
                // Hides the single-license reason that the shared triverPermitRiskAudit check may
                // have shown.
                erDriveringDetailReason.setVisibility(View.GONE)
                tranportCertificatePic.setTitle("牵引车道路运输证", true)
            }
            //车辆归属信息
            this.ownFlag = mVehicleDetailsBean.ownFlag
            val ownFlag = mVehicleDetailsBean.ownFlag
           // Any value other than "1" or "0", including null, leaves the label, the proof area and
           // the alert at their layout defaults, and loads no proof URLs.
           when(ownFlag){
               "1" ->{
                   licenseIcBelong.setContent("自有车辆")
                   // Own vehicles need no proof material, so the proof area is hidden and the
                   // alert text shown instead.
                   llProveBottom.setVisibility(View.GONE)
                   tvAlertBottom.setVisibility(View.VISIBLE)

                }
               "0" ->{
                   licenseIcBelong.setContent("非自有车辆");
                   llProveBottom.setVisibility(View.VISIBLE);
                   // Proof material 1 follows the same reject steps as the licenses: a warning, a
                   // blanked URL, and a reason only when its text is non-empty.
                   proofPictureUrl1 = mVehicleDetailsBean.proofPictureUrl1
                   proofPicture1RiskAudit = mVehicleDetailsBean.proofPicture1RiskAudit;
                   if (proofPicture1RiskAudit == "1") {
                       proofMaterialOne.setWarning(true);
                       proofPictureUrl1 = ""
                       if (TextUtils.isEmpty(mVehicleDetailsBean.proofPicture1RiskAuditText)) {
                           erProofMaterialOne.setVisibility(View.GONE);
                       }else{
                           erProofMaterialOne.setVisibility(View.VISIBLE);
                           erProofMaterialOne.setTvRejectContentStr(Utils.formatString(mVehicleDetailsBean.proofPicture1RiskAuditText));
                       }
                   } else {
                       erProofMaterialOne.setVisibility(View.GONE);
                   }
                   if (!TextUtils.isEmpty(proofPictureUrl1)) {
                       proofMaterialOne.setImgUrl(HttpURLConfig.getUrlImage(proofPictureUrl1));
                   }
                   //证明材料2
                   proofPictureUrl2 = mVehicleDetailsBean.proofPictureUrl2;
                   proofPicture2RiskAudit = mVehicleDetailsBean.proofPicture2RiskAudit;
                   if (proofPicture2RiskAudit == "1") {
                       proofMaterialTwo.setWarning(true);
                       proofPictureUrl2 = ""
                       if (TextUtils.isEmpty(mVehicleDetailsBean.proofPicture2RiskAuditText)) {
                           erProofMaterialTwo.setVisibility(View.GONE);
                       }else{
                           erProofMaterialTwo.setVisibility(View.VISIBLE);
                           erProofMaterialTwo.setTvRejectContentStr(Utils.formatString(mVehicleDetailsBean.proofPicture2RiskAuditText));
                       }
                   } else {
                       erProofMaterialTwo.setVisibility(View.GONE);
                   }
                   if (!TextUtils.isEmpty(proofPictureUrl2)) {
                       proofMaterialTwo.setImgUrl(HttpURLConfig.getUrlImage(proofPictureUrl2));
                   }
                   // The alert is hidden whenever the proof area is shown.
                   tvAlertBottom.setVisibility(View.GONE);
               }
           }
        }
    }

    /**
     * All six image widgets share imageViewListener, which tells them apart by itemId.
     * imageViewListener is a property set during construction, so it already exists when onCreate
     * calls this method.
     */
    private fun initListener() {
        tranportCertificatePic.setListener(imageViewListener);
        driveringLicensePic.setListener(imageViewListener);
        carheadDriverLicensePic.setListener(imageViewListener);
        carbodyDriverLicensePic.setListener(imageViewListener);
        proofMaterialOne.setListener(imageViewListener);
        proofMaterialTwo.setListener(imageViewListener);
        appToolber.setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When getPluginServer returns null, the tap does nothing.
                var mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.showLineServerPhone(this@EnterPriseCarRistActivity);
                }
            }
        });
        appToolber.setLeftOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the OK button finishes the activity; no other button listener is set on
                // this builder.
                var builder = DialogBuilder();
                builder.setMessage("确定要放弃修改吗？");
                builder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                        dialogInterface.dismiss();
                       finish();
                    }
                })
                showDialog(builder);
            }
        });
        // Submit only stops for a document whose audit value is "1" and whose URL is still empty.
        // Documents that were not rejected pass with their loaded URL. Example: vehicleFlag "2",
        // license audit "1" and a new tractor image uploaded, trailer audit "0": the tractor URL
        // goes into triverPermitUrl and the server trailer URL into trailerNewUrl.
        tvNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // saveOrUpdateVehicle is one object reused across taps, so fields set before a
                // failed check stay set until a later tap overwrites them.
                saveOrUpdateVehicle.vehicleId = vehicleId;

                // The road transport check runs for every vehicle type.
                if (TextUtils.isEmpty(transportCertificateUrl) && TextUtils.equals(roadTransportPermitRiskAudit, "1")) {
                    showToast("请上传道路运输证！");
                    return;
                }
                saveOrUpdateVehicle.roadTransportPermitUrl = transportCertificateUrl;
                // When vehicleFlag is neither "1" nor "2", no license URL is written to the
                // request.
                if (TextUtils.equals(vehicleFlag, "1")) {
                    if (TextUtils.isEmpty(driveringLicenseUrl) && TextUtils.equals(triverPermitRiskAudit, "1")) {
                        showToast("请上传行驶证主副页！");
                        return;
                    }
                    saveOrUpdateVehicle.triverPermitUrl = driveringLicenseUrl;
                } else if (TextUtils.equals(vehicleFlag, "2")) {
                    if (TextUtils.isEmpty(carheadDriverLicenseUrl) && TextUtils.equals(triverPermitRiskAudit, "1")) {
                        showToast("请上传牵引车行驶证主副页！");
                        return;
                    }
                    // The tractor license goes into the same triverPermitUrl field that a single
                    // license uses.
                    saveOrUpdateVehicle.triverPermitUrl = carheadDriverLicenseUrl;
                    if (TextUtils.isEmpty(carbodyDriverLicenseUrl) && TextUtils.equals(trailerNewRiskAudit, "1")) {
                        showToast("请上传挂车行驶证主副页！");
                        return;
                    }
                    saveOrUpdateVehicle.trailerNewUrl = carbodyDriverLicenseUrl;
                }
                //证明材料
                if (TextUtils.equals(ownFlag, "0")) {
                    // Proof URLs are checked and sent only for non-own vehicles; for other ownFlag
                    // values the proof fields are left out.
                    if (TextUtils.isEmpty(proofPictureUrl1) && TextUtils.equals("1", proofPicture1RiskAudit)) {
                        showToast("请上传证明材料一！");
                        return;
                    }
                    if (TextUtils.isEmpty(proofPictureUrl2) && TextUtils.equals("1", proofPicture2RiskAudit)) {
                        showToast("请上传证明材料二！");
                        return;
                    }
                    saveOrUpdateVehicle.proofPictureUrl1 = proofPictureUrl1;
                    saveOrUpdateVehicle.proofPictureUrl2 = proofPictureUrl2;
                    saveOrUpdateVehicle.proofPictureUrl1 = proofPictureUrl1;
                    saveOrUpdateVehicle.proofPictureUrl2 = proofPictureUrl2;
                }
                // The success result is handled by onSaveOrUpdateSuccess.
                viewModel?.updateCarPerfect(saveOrUpdateVehicle);
            }
        })
    }
    /**
     * Each branch sets flagPic first, because onActivityResult reads it later to know which slot
     * the result belongs to. An empty URL opens a picker: slots 0, 1, 3 and 4 go through
     * Utils.showDialog, and slots 5 and 6 open ImageSelector directly. A non-empty URL opens a
     * preview of that one image.
     */
    val imageViewListener = object : InputViewImage.Listener() {
        override fun onClickImg(itemId: Int, view: InputViewImage) {
            when (itemId) {
                //道路运输证
                R.id.transport_certificate_pic -> {
                    flagPic = 0
                    if (TextUtils.isEmpty(transportCertificateUrl)) {
                        Utils.showDialog(flagPic, this@EnterPriseCarRistActivity, null)
                    } else {
                        val imageList = Utils.getImageList(transportCertificateUrl)
                        // The preview is started with 2 as its last argument, and onActivityResult
                        // clears the slot named by flagPic when request code 2 returns RESULT_OK.
                        ImagePreviewActivity.start(this@EnterPriseCarRistActivity, imageList, 0, true, 2)
                    }
                }
                //行驶证（主页）
                R.id.drivering_license_pic-> {
                    flagPic = 1
                    if (TextUtils.isEmpty(driveringLicenseUrl)) {
                        Utils.showDialog(flagPic, this@EnterPriseCarRistActivity, null)
                    } else {
                        val imageList = Utils.getImageList(driveringLicenseUrl)
                        ImagePreviewActivity.start(this@EnterPriseCarRistActivity, imageList, 0, true, 2)
                    }
                }

                //牵引车行驶证（主页）
                R.id.carhead_driver_license_pic-> {
                    flagPic = 3
                    if(TextUtils.isEmpty(carheadDriverLicenseUrl)){
                        Utils.showDialog(flagPic,this@EnterPriseCarRistActivity,null)
                    }else{
                        val imageList = Utils.getImageList(carheadDriverLicenseUrl)
                        ImagePreviewActivity.start(this@EnterPriseCarRistActivity,imageList,0,true,2)
                    }
                }
                //挂车行驶证（主页）
                R.id.body_driver_license_pic-> {
                    flagPic = 4
                    if(TextUtils.isEmpty(carbodyDriverLicenseUrl)){
                        Utils.showDialog(flagPic,this@EnterPriseCarRistActivity,null)
                    }else{
                        val imageList = Utils.getImageList(carbodyDriverLicenseUrl)
                        ImagePreviewActivity.start(this@EnterPriseCarRistActivity,imageList,0,true,2)
                    }
                }
                //证明材料一
                R.id.proof_material_one-> {
                    flagPic = 5
                    if(TextUtils.isEmpty(proofPictureUrl1)){
                        // The picked path is read in onActivityResult's request code 1 branch with
                        // ImageSelector.obtainPathResult.
                        ImageSelector.open(this@EnterPriseCarRistActivity, 1, true, 1)
                    }else{
                        val imageList = Utils.getImageList(proofPictureUrl1)
                        ImagePreviewActivity.start(this@EnterPriseCarRistActivity,imageList,0,true,2)
                    }
                }
                //证明材料二
                R.id.proof_material_two-> {
                    flagPic = 6
                    if(TextUtils.isEmpty(proofPictureUrl2)){
                        ImageSelector.open(this@EnterPriseCarRistActivity, 1, true, 1)
                    }else{
                        val imageList = Utils.getImageList(proofPictureUrl2)
                        ImagePreviewActivity.start(this@EnterPriseCarRistActivity,imageList,0,true,2)
                    }
                }

            }
        }

    }
    /**
     * The response body is not read; reaching this method is enough to open the success screen and
     * close this one.
     */
    @LiveDataMatch(tag = "车辆信息更新成功")
    fun onSaveOrUpdateSuccess(rspBase: BaseRsp<ResultData>?) {
        CarrierAddcarSubmitSuccessActivity.start(this);
        finish();
    }

    /**
     * uploadFlagPic is kept apart from flagPic, so a tap on another widget while the upload is
     * pending does not redirect the result. A null picUrl is stored as-is, and a null slot counts
     * as empty in tvNext's check. Example: picking for proof 1 sets flagPic 5, then uploadFlagPic
     * 5, and the returned URL lands in proofPictureUrl1.
     */
    @LiveDataMatch
    fun  upLoadPicSuccess(picUrl:String?) {
        // The slot is the one recorded when the upload started. There is no case for 2, so
        // such a value is dropped.
        when (uploadFlagPic) {
            0 -> transportCertificateUrl = picUrl //道路运输证
            1 -> driveringLicenseUrl = picUrl //行驶证
            3 -> carheadDriverLicenseUrl = picUrl //牵引车行驶证
            4 -> carbodyDriverLicenseUrl = picUrl //挂车行驶证
            5 -> proofPictureUrl1 = picUrl //证明材料1
            6 -> proofPictureUrl2 = picUrl //证明材料2
        }
    }

    /**
     * Handles two request codes: 1 returns a picked image to upload, and 2 returns from a preview
     * and clears the slot.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave every slot unchanged.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            1 -> {
                val filePathList: List<String>? = ImageSelector.obtainPathResult(data)
                if (filePathList != null) {
                    // A null or empty path list does nothing; only the first path is used.
                    if (filePathList.size > 0) {
                        val picUrl = filePathList[0] //选中的图片

                        // An empty path stops here, so no upload starts and the slot's URL stays
                        // as it was.
                        if(TextUtils.isEmpty(picUrl)){
                            showDialogToast("文件损坏，请重新选择文件")
                            return
                        }
                        // Only the local file is shown here; the slot's URL field changes only
                        // when upLoadPicSuccess runs, so a submit before then sends the old value.
                        when (flagPic) {
                            0 -> tranportCertificatePic.setImgFile(picUrl) //道路运输证
                            1 -> driveringLicensePic.setImgFile(picUrl) //行驶证
                            3 -> carheadDriverLicensePic.setImgFile(picUrl) //牵引车行驶证
                            4 -> carbodyDriverLicensePic.setImgFile(picUrl) //挂车行驶证
                            5 -> proofMaterialOne.setImgFile(picUrl) //证明材料1
                            6 -> proofMaterialTwo.setImgFile(picUrl) //证明材料2
                        }
                        // Recorded just before the upload starts, so the upload result is written
                        // to the slot that was picked here.
                        uploadFlagPic = flagPic
                        viewModel?.upLoadPic(picUrl); //上传图片
                    }
                }
            }
            // Clears both the widget and the URL of the slot named by flagPic, so the next tap on
            // it opens the picker again and a rejected slot blocks submit again.
            2 -> {
                when (flagPic) {
                    0 -> {
                        tranportCertificatePic.clearImg() //道路运输证
                        transportCertificateUrl = ""
                    }
                    1 -> {
                        driveringLicensePic.clearImg() //行驶证
                        driveringLicenseUrl = ""
                    }
                    3 -> {
                        carheadDriverLicensePic.clearImg() //牵引车行驶证
                        carheadDriverLicenseUrl = ""
                    }
                    4 -> {
                        carbodyDriverLicensePic.clearImg() //挂车行驶证
                        carbodyDriverLicenseUrl = ""
                    }
                    5 -> {
                        proofMaterialOne.clearImg() //证明材料1
                        proofPictureUrl1 = ""
                    }
                    6 -> {
                        proofMaterialTwo.clearImg() //证明材料2
                        proofPictureUrl2 = ""
                    }
                }
            }
        }
    }
    /**
     * Puts the vehicle id under "vehicleId", the same key onCreate reads; startActivity is skipped
     * when activity is null.
     */
    companion object {
        @JvmStatic
        fun start(activity: Activity?,vehicleId:String?) {
            val intent = Intent(activity, EnterPriseCarRistActivity::class.java)
            intent.putExtra("vehicleId", vehicleId)
            activity?.startActivity(intent)
        }
    }
}
