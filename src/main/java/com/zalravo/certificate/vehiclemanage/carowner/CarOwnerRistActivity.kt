/*
 * Shows a stored vehicle's permit and proof photos and lets the owner replace the ones whose risk
 * audit flag is "1" before resubmitting. onCreate reads the vehicle id and asks the view model for
 * details, and onVehicleDetail fills the form, blanking the URL of every flagged document. Taps on
 * an image slot go through imageViewListener, which opens either a picker or a preview, and the
 * outcome returns in onActivityResult. A picked file is uploaded, and upLoadPicSuccess stores the
 * returned URL in the slot saved in uploadFlagPic. tvNext checks that every flagged document has a
 * new URL, then sends the shared ReqCarPerfect through updateCarPerfect, and onSaveOrUpdateSuccess
 * closes the screen.
 */
package com.zalravo.certificate.vehiclemanage.carowner

import android.app.Activity
import android.content.Intent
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

/**
 * 车主车辆风控资料补充
 */
class CarOwnerRistActivity : AbstractLifecycleActivity<VehicleDeatailsModel>() {

    /**
     * All views are lazy lookups, so they resolve on first use and must not be touched before
     * setContentView in onCreate runs.
     */
    private val appToolber: AppToolber by lazy { findViewById<AppToolber>(R.id.appToolber) }
    private val licensePlateNumber: InputViewClick by lazy {
        findViewById<InputViewClick>(R.id.license_plate_number)
    }//车牌号
    private val tranportCertificatePic: InputViewImage by lazy {
        findViewById<InputViewImage>(R.id.transport_certificate_pic)
    }//道路运输证
    private val driveringLicensePic: InputViewImage by lazy {
        findViewById<InputViewImage>(R.id.drivering_license_pic)
    }//行驶证
    private val carheadDriverLicensePic: InputViewImage by lazy {
        findViewById<InputViewImage>(R.id.carhead_driver_license_pic)
    }//牵引车行驶证主副页

    private val carbodyDriverLicensePic: InputViewImage by lazy {
        findViewById<InputViewImage>(R.id.body_driver_license_pic)
    }//挂车行驶证主副页
    private val erTransportDetailReason: EnterPriseRejectLinearLayout by lazy {
        findViewById<EnterPriseRejectLinearLayout>(R.id.erTransportDetailReason)
    }
    private val erDriveringDetailReason: EnterPriseRejectLinearLayout by lazy {
        findViewById<EnterPriseRejectLinearLayout>(R.id.erDriveringDetailReason)
    }
    private val erCarHeadDriverDetailReason: EnterPriseRejectLinearLayout by lazy {
        findViewById<EnterPriseRejectLinearLayout>(R.id.erCarHeadDriverDetailReason)

    }
    private val erCarBodyDriverDetailReason: EnterPriseRejectLinearLayout by lazy {
        findViewById<EnterPriseRejectLinearLayout>(R.id.erCarBodyDriverDetailReason)
    }

    private val licenseIcBelong: InputViewClick by lazy {
        findViewById<InputViewClick>(R.id.license_ic_belong)
    }//车辆归属
    private val llProveBottom: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_prove_bottom)
    }

    private val tvAlertBottom: TextView by lazy { findViewById<TextView>(R.id.tv_alert_bottom) }
    private val proofMaterialOne: InputViewImage by lazy {
        findViewById<InputViewImage>(R.id.proof_material_one)
    }//证明材料一
    private val proofMaterialTwo: InputViewImage by lazy {
        findViewById<InputViewImage>(R.id.proof_material_two)
    }//证明材料二
    private val erProofMaterialOne: EnterPriseRejectLinearLayout by lazy {
        findViewById<EnterPriseRejectLinearLayout>(R.id.erProofMaterialOne)
    }
    private val erProofMaterialTwo: EnterPriseRejectLinearLayout by lazy {
        findViewById<EnterPriseRejectLinearLayout>(R.id.erProofMaterialTwo)
    }


    private val tvNext: TextView by lazy { findViewById<TextView>(R.id.tv_next) }
    private var vehicleId: String? = ""  //车辆ID
    /**
     * One request object is kept for the whole screen and refilled on every tvNext tap, so a value
     * set on an earlier tap stays on it unless a later tap overwrites it.
     */
    private val saveOrUpdateVehicle = ReqCarPerfect()
    private var ownFlag: String? = "" //是否自有车辆

    /**
     * Slot selected by the last tap: 0 road transport permit, 1 driving licence, 3 tractor
     * licence, 4 trailer licence, 5 and 6 proof materials; 2 is never used. Set in onClickImg and
     * read later by onActivityResult, so the picker or preview result goes to the slot tapped last;
     * uploadFlagPic keeps the slot of the upload started.
     */
    private var flagPic: Int = 0//用来区分凭证选择
    /**
     * Copied from flagPic when an upload starts, so the URL that comes back lands in the slot that
     * was picked, even if another slot is tapped while the upload runs.
     */
    private var uploadFlagPic = 0
    /**
     * These URLs are null until details arrive and are set to "" when a document is flagged or
     * deleted in preview; TextUtils.isEmpty treats both the same, and an empty value makes a tap
     * open the picker instead of the preview.
     */
    private var transportCertificateUrl: String? = null //道路运输证
    private var driveringLicenseUrl: String? = null //行驶证主副页
    private var carheadDriverLicenseUrl: String? = null //牵引车行驶证主副页
    private var carbodyDriverLicenseUrl: String? = null //挂车行驶证主副页
    private var proofPictureUrl1: String? = null // 证明材料一
    private var proofPictureUrl2: String? = null    // 证明材料二


    /**
     * "1" shows the single driving licence slot and "2" shows the tractor and trailer slots; any
     * other value leaves the layout's default visibility and skips the licence part of submit.
     */
    private var vehicleFlag: String? = null //是否为牵引车
    /**
     * A value of "1" marks the document as failing the check: its URL is blanked on load and
     * submit is blocked until a new one is uploaded.
     */
    private var roadTransportPermitRiskAudit: String? = null // 道路运输证风控
    private var triverPermitRiskAudit: String? = null // 行驶证主副页风控
    private var trailerNewRiskAudit: String? = null // 挂车行驶证主副页风控

    private var proofPicture1RiskAudit: String? = null // 证明材料1风控
    private var proofPicture2RiskAudit: String? = null  //证明材料2风控

    /**
     * Read from the launching intent and only compared inside the non-owned branch of
     * onVehicleDetail.
     */
    private var examineType: String? = ""
    private var examineNewType: String? = ""




    companion object {
        /**
         * Puts the three values into extras under the keys that onCreate reads; if activity is
         * null, nothing is started.
         */
        @JvmStatic
        fun start(activity: Activity?, vehicleId: String?, examineType: String?, examineNewType: String?) {
            val intent = Intent(activity, CarOwnerRistActivity::class.java)
            intent.putExtra("vehicleId", vehicleId) //车辆Id
            intent.putExtra("examineType", examineType)
            intent.putExtra("examineNewType", examineNewType)
            activity?.startActivity(intent)
        }
    }

    /**
     * initListener runs before the extras are read, which works because the listeners read the
     * fields only when tapped; the detail request then fills the form asynchronously through
     * onVehicleDetail.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.carowner_car_risk_activity)
        UtilStatus.initStatus(this, -1)
        initListener()
        vehicleId = intent.getStringExtra("vehicleId")
        examineType = intent.getStringExtra("examineType")
        examineNewType = intent.getStringExtra("examineNewType")
        viewModel?.queryVehicleDetail(vehicleId)
    }


    /**
     * Receives the detail response; a null response or a null data object leaves the form empty,
     * with all URLs null, so every slot opens the picker on tap.
     */
    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>?) {
        val detailBean: VehicleDetailsBean? = baseRsp?.data
        if (detailBean != null) {
            licensePlateNumber.setContent(detailBean.plateNumber)
            transportCertificateUrl = detailBean.roadTransportPermitUrl
            roadTransportPermitRiskAudit = detailBean.roadTransportPermitRiskAudit
            // For a flagged document the old URL is dropped and the warning state set, so the
            // stored image is not shown and must be replaced; the reason panel appears only when
            // reason text exists.
            when (roadTransportPermitRiskAudit) {
                "1" -> {
                    tranportCertificatePic.setWarning(true)
                    transportCertificateUrl = ""
                    if (!TextUtils.isEmpty(detailBean.roadTransportPermitRiskAuditText)) {
                        erTransportDetailReason.visibility = View.VISIBLE
                        val str = Utils.formatString(detailBean.roadTransportPermitRiskAuditText)
                        erTransportDetailReason.setTvRejectContentStr(str)
                    } else {
                        erTransportDetailReason.visibility = View.GONE
                    }
                }
                else -> erTransportDetailReason.visibility = View.GONE
            }
            // Images are loaded only for non-empty URLs, so a flagged document shows an empty
            // slot.
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                tranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
            }

            // The single driving licence slot and the tractor licence slot both start from
            // triverPermitUrl, and both are driven by the same triverPermitRiskAudit flag.
            driveringLicenseUrl = detailBean.triverPermitUrl
            carheadDriverLicenseUrl = detailBean.triverPermitUrl
            triverPermitRiskAudit = detailBean.triverPermitRiskAudit
            // Example: audit "1" with reason text sets warnings on both slots, blanks both URLs
            // and shows both reason panels; the vehicleFlag block below then hides the panel of
            // the slot that is not in use.
            if (TextUtils.equals(
                    triverPermitRiskAudit,
                    "1"
                )
            ) {
                driveringLicensePic.setWarning(true)
                carheadDriverLicensePic.setWarning(true)
                driveringLicenseUrl = ""
                carheadDriverLicenseUrl = ""
                if (!TextUtils.isEmpty(detailBean.triverPermitRiskAuditText)) {
                    erCarHeadDriverDetailReason.visibility = View.VISIBLE
                    erDriveringDetailReason.visibility = View.VISIBLE
                    var str = Utils.formatString(detailBean.triverPermitRiskAuditText)
                    erCarHeadDriverDetailReason.setTvRejectContentStr(str)
                    str = Utils.formatString(detailBean.triverPermitRiskAuditText)
                    erDriveringDetailReason.setTvRejectContentStr(str)
                } else {
                    erCarHeadDriverDetailReason.visibility = View.GONE
                    erDriveringDetailReason.visibility = View.GONE
                }
            } else {
                erCarHeadDriverDetailReason.visibility = View.GONE
                erDriveringDetailReason.visibility = View.GONE

            }

            // The checks below run after the flag check, so a flagged licence is never loaded
            // here.
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                carheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
            }

            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                driveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))
            }

            // The trailer licence follows its own flag, trailerNewRiskAudit, apart from the two
            // slots above.
            carbodyDriverLicenseUrl = detailBean.trailerNewUrl
            trailerNewRiskAudit = detailBean.trailerNewRiskAudit
            if (TextUtils.equals(trailerNewRiskAudit, "1")) {
                carbodyDriverLicensePic.setWarning(true)
                carbodyDriverLicenseUrl = ""
                if (!TextUtils.isEmpty(detailBean.trailerNewRiskAuditText)) {
                    erCarBodyDriverDetailReason.visibility = View.VISIBLE
                    val str = Utils.formatString(detailBean.trailerNewRiskAuditText)
                    erCarBodyDriverDetailReason.setTvRejectContentStr(str)
                } else {
                    erCarBodyDriverDetailReason.visibility = View.GONE
                }
            } else {
                erCarBodyDriverDetailReason.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                carbodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl))
            }
            // This block must come after the risk blocks, because it overrides the reason panel
            // visibility they set; for "1" the tractor and trailer panels are hidden even when
            // their documents are flagged.
            vehicleFlag = detailBean.vehicleFlag
            // The road transport slot also gets a different title for "1" and "2"; other values
            // keep the layout title.
            when (vehicleFlag) {
                "1" -> {

                    driveringLicensePic.visibility = View.VISIBLE
                    carheadDriverLicensePic.visibility = View.GONE
                    erCarHeadDriverDetailReason.visibility = View.GONE
                    erCarBodyDriverDetailReason.visibility = View.GONE
                    carbodyDriverLicensePic.visibility = View.GONE
                    tranportCertificatePic.setTitle("道路运输证", true)
                }
                "2" -> {
                    driveringLicensePic.visibility = View.GONE
                    carheadDriverLicensePic.visibility = View.VISIBLE
                    carbodyDriverLicensePic.visibility = View.VISIBLE
                    erDriveringDetailReason.visibility = View.GONE
                    tranportCertificatePic.setTitle("牵引车道路运输证", true)

                }
            }
            // Saved because tvNext includes the proof materials only when this is "0".
            ownFlag = detailBean.ownFlag
            // "1" hides the proof section and shows the bottom notice; "0" shows the proof section
            // and loads both proof images under the same flag-and-blank rule as the licences; any
            // other value changes neither.
            when (detailBean.ownFlag) {
                "1" -> {
                    licenseIcBelong.setContent("自有车辆")
                    llProveBottom.visibility = View.GONE
                    tvAlertBottom.visibility = View.VISIBLE
                }
                "0" -> {
                    licenseIcBelong.setContent("非自有车辆")
                    llProveBottom.visibility = View.VISIBLE
                    proofPictureUrl1 = detailBean.proofPictureUrl1
                    proofPicture1RiskAudit =detailBean.proofPicture1RiskAudit
                    if(TextUtils.equals("1",proofPicture1RiskAudit)){
                        proofMaterialOne.setWarning(true)
                        proofPictureUrl1 = ""
                        if (TextUtils.isEmpty(detailBean.proofPicture1RiskAuditText)) {
                            erProofMaterialOne.visibility = View.GONE
                        } else {
                            erProofMaterialOne.visibility = View.VISIBLE
                            val str = Utils.formatString(detailBean.proofPicture1RiskAuditText)
                            erProofMaterialOne.setTvRejectContentStr(str)
                        }
                    }else{
                        erProofMaterialOne.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(proofPictureUrl1)) {
                        proofMaterialOne.setImgUrl(HttpURLConfig.getUrlImage(proofPictureUrl1))
                    }
                    proofPictureUrl2 = detailBean.proofPictureUrl2
                    proofPicture2RiskAudit = detailBean.proofPicture2RiskAudit
                    if(TextUtils.equals("1",proofPicture2RiskAudit)){
                        proofMaterialTwo.setWarning(true)
                        proofPictureUrl2 = ""
                        if (TextUtils.isEmpty(detailBean.proofPicture2RiskAuditText)) {
                            erProofMaterialTwo.visibility = View.GONE
                        } else {
                            erProofMaterialTwo.visibility = View.VISIBLE
                            val str = Utils.formatString(detailBean.proofPicture2RiskAuditText)
                            erProofMaterialTwo.setTvRejectContentStr(str)
                        }
                    }else{
                        erProofMaterialTwo.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(proofPictureUrl2)) {
                        proofMaterialTwo.setImgUrl(HttpURLConfig.getUrlImage(proofPictureUrl2))
                    }
                    tvAlertBottom.visibility = View.GONE
                    // Both branches set the same title, so examineType and examineNewType do not
                    // change what is shown here.
                    if(TextUtils.equals("5", examineNewType) ||
                        TextUtils.equals("1", examineType) ||
                        TextUtils.equals("5",examineType)) {
                        proofMaterialOne.setTitle("证明材料一", false)
                    }else{
                        proofMaterialOne.setTitle("证明材料一", false)
                    }
                }
            }


        }
    }

    /**
     * One listener serves all six image slots and tells them apart by view id; each branch first
     * stores its slot number in flagPic, which onActivityResult reads later.
     */
    private val imageViewListener: InputViewImage.Listener =
        object : InputViewImage.Listener() {
            // An empty URL means there is nothing to view, so a source is offered; otherwise the
            // current image is previewed. A RESULT_OK preview result comes back under request code
            // 2 and clears the slot.
            override fun onClickImg(id: Int, view: InputViewImage) {
                when (id) {
                    R.id.transport_certificate_pic -> {
                        flagPic = 0
                        // Licence slots go through Utils.showDialog with the slot number, while
                        // the proof slots open ImageSelector directly.
                        if (TextUtils.isEmpty(transportCertificateUrl)) {
                            Utils.showDialog(flagPic, this@CarOwnerRistActivity, null)
                        } else {
                            ImagePreviewActivity.start(
                                this@CarOwnerRistActivity,
                                Utils.getImageList(transportCertificateUrl), 0, true, 2
                            )
                        }
                    }
                    R.id.drivering_license_pic -> {
                        flagPic = 1
                        if (TextUtils.isEmpty(driveringLicenseUrl)) {
                            Utils.showDialog(flagPic, this@CarOwnerRistActivity, null)
                        } else {
                            ImagePreviewActivity.start(
                                this@CarOwnerRistActivity,
                                Utils.getImageList(driveringLicenseUrl), 0, true, 2
                            )
                        }
                    }
                    R.id.carhead_driver_license_pic -> {
                        flagPic = 3
                        if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                            Utils.showDialog(flagPic, this@CarOwnerRistActivity, null)
                        } else {
                            ImagePreviewActivity.start(
                                this@CarOwnerRistActivity,
                                Utils.getImageList(carheadDriverLicenseUrl), 0, true, 2
                            )
                        }
                    }
                    R.id.body_driver_license_pic -> {
                        flagPic = 4
                        if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                            Utils.showDialog(flagPic, this@CarOwnerRistActivity, null)
                        } else {
                            ImagePreviewActivity.start(
                                this@CarOwnerRistActivity,
                                Utils.getImageList(carbodyDriverLicenseUrl), 0, true, 2
                            )
                        }
                    }
                    // Proof slots can only be tapped when the proof section is visible, which
                    // happens only when ownFlag is "0".
                    R.id.proof_material_one -> {
                        flagPic = 5
                        // The picked file comes back through onActivityResult under request code
                        // 1, where ImageSelector.obtainPathResult reads it.
                        if (TextUtils.isEmpty(proofPictureUrl1)) {
                            ImageSelector.open(
                                this@CarOwnerRistActivity,
                                1,
                                true,
                                1
                            )
                        } else {
                            ImagePreviewActivity.start(
                                this@CarOwnerRistActivity,
                                Utils.getImageList(proofPictureUrl1),
                                0,
                                true,
                                2
                            )
                        }
                    }
                    R.id.proof_material_two -> {
                        flagPic = 6
                        if (TextUtils.isEmpty(proofPictureUrl2)) {
                            ImageSelector.open(
                                this@CarOwnerRistActivity,
                                1,
                                true,
                                1
                            )
                        } else {
                            ImagePreviewActivity.start(
                                this@CarOwnerRistActivity,
                                Utils.getImageList(proofPictureUrl2),
                                0,
                                true,
                                2
                            )
                        }
                    }
                }
            }
        }

    /**
     * Called from onCreate after setContentView, so the lazy views resolve to the inflated layout.
     */
    private fun initListener() {
        tranportCertificatePic.setListener(imageViewListener)
        driveringLicensePic.setListener(imageViewListener)
        carheadDriverLicensePic.setListener(imageViewListener)
        carbodyDriverLicensePic.setListener(imageViewListener)
        proofMaterialOne.setListener(imageViewListener) //添加图片监听
        proofMaterialTwo.setListener(imageViewListener) //添加图片监听

        //联系客服
        appToolber.setRightOnClickListener(View.OnClickListener {
            AMainServer.getPluginServer()?.showLineServerPhone(this)
        })

        // Leaving through the toolbar asks for confirmation first and finishes only on OK; nothing
        // is saved.
        appToolber.setLeftOnClickListener(View.OnClickListener {
            val builder: DialogBuilder = DialogBuilder().setMessage("确定要放弃修改吗？")
            builder.setOkListener { dialogInterface, i ->
                dialogInterface.dismiss()
                finish()
            }
            showDialog(builder)
        })
        // Each check blocks only when the URL is empty and the document was flagged "1". An
        // unflagged document is sent with whatever its slot holds, so one deleted in preview goes
        // out as "".
        tvNext.setOnClickListener {
            saveOrUpdateVehicle.vehicleId = vehicleId

            // Flagged documents were blanked on load, so this passes only after an upload has
            // succeeded and upLoadPicSuccess has set the URL; a file still uploading counts as
            // missing.
            if (TextUtils.isEmpty(transportCertificateUrl) && TextUtils.equals(
                    roadTransportPermitRiskAudit,
                    "1"
                )
            ) {
                showToast("请上传道路运输证！")
                return@setOnClickListener
            }
            // Fields are written as each check passes, so an early return leaves the earlier
            // fields set on the shared request; the next tap assigns them again.
            saveOrUpdateVehicle.roadTransportPermitUrl = transportCertificateUrl

            // Both licence layouts write triverPermitUrl, from the single licence slot for "1" or
            // the tractor slot for "2"; for any other value no licence URL is set.
            when (vehicleFlag) {
                "1" -> {
                    if (TextUtils.isEmpty(driveringLicenseUrl) && TextUtils.equals(
                            triverPermitRiskAudit,
                            "1"
                        )
                    ) {
                        showToast("请上传行驶证主副页！")
                        return@setOnClickListener
                    }
                    saveOrUpdateVehicle.triverPermitUrl = driveringLicenseUrl
                }
                "2" -> {
                    if (TextUtils.isEmpty(carheadDriverLicenseUrl) && TextUtils.equals(
                            triverPermitRiskAudit,
                            "1"
                        )
                    ) {
                        showToast("请上传牵引车行驶证主副页！")
                        return@setOnClickListener
                    }
                    saveOrUpdateVehicle.triverPermitUrl = carheadDriverLicenseUrl

                    if (TextUtils.isEmpty(carbodyDriverLicenseUrl) && TextUtils.equals(
                            trailerNewRiskAudit,
                            "1"
                        )
                    ) {
                        showToast("请上传挂车行驶证主副页！")
                        return@setOnClickListener
                    }
                    saveOrUpdateVehicle.trailerNewUrl = carbodyDriverLicenseUrl
                }
            }

            // The proof URLs are set only for non-owned vehicles; otherwise they keep whatever the
            // request already holds.
            if (TextUtils.equals(ownFlag, "0")) {
                // 判断证明材料是否有风险
                if (TextUtils.isEmpty(proofPictureUrl1) && TextUtils.equals(
                        "1",
                        proofPicture1RiskAudit
                    )
                ) {
                    showToast("请上传证明材料一！")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(proofPictureUrl2) && TextUtils.equals(
                        "1",
                        proofPicture2RiskAudit
                    )
                ) {
                    showToast("请上传证明材料二！")
                    return@setOnClickListener
                }
                saveOrUpdateVehicle.proofPictureUrl1 = proofPictureUrl1
                saveOrUpdateVehicle.proofPictureUrl2 = proofPictureUrl2
            }
            // Sent only after every check above has passed; the result arrives through
            // onSaveOrUpdateSuccess.
            viewModel?.updateCarPerfect(saveOrUpdateVehicle)
        }
    }

    /**
     * Matched by the tag; the response body is not read, and a success screen opens before this
     * screen finishes.
     */
    @LiveDataMatch(tag = "车辆信息更新成功")
    fun onSaveOrUpdateSuccess(rspBase: BaseRsp<ResultData?>?) {
        CarrierAddcarSubmitSuccessActivity.start(this)

        finish()
    }


    /**
     * Returns the same instance that initListener puts on every slot, so a caller's taps follow
     * the same flagPic routing.
     */
    fun getImageViewListener(): InputViewImage.Listener {
        return imageViewListener
    }

    /**
     * Routes the returned URL by uploadFlagPic, not flagPic, so a tap on another slot during the
     * upload does not redirect it; a null picUrl leaves the slot empty, and submit then treats it
     * as missing.
     */
    @LiveDataMatch
    fun upLoadPicSuccess(picUrl: String?) {
        //分类上传
        when (uploadFlagPic) {
            // Slot 2 and unknown values have no branch, so such a URL is dropped.
            0 -> transportCertificateUrl = picUrl //道路运输证
            1 -> driveringLicenseUrl = picUrl //行驶证主副页
            3 -> carheadDriverLicenseUrl = picUrl //牵引车行驶证主副页
            4 -> carbodyDriverLicenseUrl = picUrl //挂车行驶证主副页
            5 -> proofPictureUrl1 = picUrl //证明材料一
            6 -> proofPictureUrl2 = picUrl //证明材料二
        }
    }

    /**
     * Dispatches on request code: 1 is a picked file to show and upload, 2 is a preview asking to
     * remove the image; flagPic says which slot is meant.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or preview returns here and leaves the slot and its URL unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            1 -> {
                // Only the first path is used; a null or empty list does nothing.
                val imageResult = ImageSelector.obtainPathResult(data)
                if (imageResult != null && imageResult.size > 0) {
                    // An empty path is rejected with a message before anything is shown or
                    // uploaded.
                    val imageFile = imageResult[0]
                    if (TextUtils.isEmpty(imageFile)) {
                        showDialogToast("文件损坏，请重新选择文件")
                        return
                    }
                    // The file is shown right away, but the slot's URL is not set until the upload
                    // succeeds, so tapping the slot again still sees the old URL.
                    when (flagPic) {
                        0 -> tranportCertificatePic.setImgFile(imageFile)//道路运输证
                        1 -> driveringLicensePic.setImgFile(imageFile)//行驶证主副页
                        3 -> carheadDriverLicensePic.setImgFile(imageFile)//牵引车行驶证主副页
                        4 -> carbodyDriverLicensePic.setImgFile(imageFile)//挂车行驶证主副页
                        5 -> proofMaterialOne.setImgFile(imageFile)// 证明材料一
                        6 -> proofMaterialTwo.setImgFile(imageFile)// 证明材料二
                    }
                    // Must be set before upLoadPic so the matching upLoadPicSuccess call knows
                    // which URL field to fill.
                    uploadFlagPic = flagPic
                    viewModel?.upLoadPic(imageFile)
                }
            }
            // Clearing both the image and the URL makes the next tap open the picker; for a
            // flagged document submit is then blocked until a new upload arrives.
            2 -> {
                when (flagPic) {
                    0 -> {
                        tranportCertificatePic.clearImg()
                        transportCertificateUrl = ""
                    }
                    1 -> {
                        driveringLicensePic.clearImg()
                        driveringLicenseUrl = ""
                    }
                    3 -> {
                        carheadDriverLicensePic.clearImg()
                        carheadDriverLicenseUrl = ""
                    }
                    4 -> {
                        carbodyDriverLicensePic.clearImg()
                        carbodyDriverLicenseUrl = ""
                    }
                    5 -> {
                        proofMaterialOne.clearImg()
                        proofPictureUrl1 = ""
                    }
                    6 -> {
                        proofMaterialTwo.clearImg()
                        proofPictureUrl2 = ""
                    }
                }
            }
        }

    }
}
