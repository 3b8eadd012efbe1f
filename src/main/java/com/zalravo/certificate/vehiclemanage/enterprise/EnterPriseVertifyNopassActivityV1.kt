/*
 * A screen for reviewing and correcting a vehicle whose enterprise verification did not pass.
 * onCreate reads the vehicle id from the launching intent and asks the ViewModel for its details.
 * onVehicleDetail fills the form, flags each document whose risk-audit value is "1", and blanks
 * that document's URL so it must be uploaded again. Tapping an image either picks a new file or
 * opens a preview, and onActivityResult then uploads the file or clears the image.
 * upLoadPicSuccess stores the returned URL in the matching field. The toolbar's right button and
 * tvNext run the same checks, then fill saveOrUpdateVehicle and submit it.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean
import com.zalravo.certificate.vehiclemanage.carrier.CarrierAddcarSubmitSuccessActivity
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseVehicleSubmit
import com.zalravo.certificate.vehiclemanage.wight.EnterPriseRejectLinearLayout
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewCheckV2
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewImage
import io.reactivex.android.schedulers.AndroidSchedulers

class EnterPriseVertifyNopassActivityV1 : AbstractLifecycleActivity<VehicleDeatailsModel>() {

    /**
     * Holds the image slot last tapped in imageViewListener: 0 road transport permit, 1 driving
     * license, 3 tractor license, 4 trailer license, 5 and 6 the two proof materials.
     * onActivityResult reads it to decide which view gets the picked file or is cleared.
     */
    private var flagPic: Int = 0
    /**
     * Copied from flagPic only when an upload starts. upLoadPicSuccess routes the returned URL by
     * this value, so the URL still goes to the slot that started the upload even if another image
     * is tapped while it is in flight.
     */
    private var uploadFlagPic = 0

    /**
     * Every view below is looked up lazily. None may be touched before setContentView in onCreate,
     * which is why initView and initListener are called only after it.
     */
    private val appToolber by lazy {
        findViewById<AppToolber>(R.id.appToolber)
    }
    private val licensePlateNumber by lazy {
        findViewById<InputViewClick>(
            R.id.license_plate_number
        )
    }
    private val icVehicleType by lazy {
        findViewById<InputViewCheckV2>(
            R.id.ic_vehicle_type
        )
    }
    private val transportCertificatePic by lazy {
        findViewById<InputViewImage>(
            R.id.transport_certificate_pic
        )
    }
    private val driveringLicensePic by lazy {
        findViewById<InputViewImage>(
            R.id.drivering_license_pic
        )
    }
    private val carheadDriverLicensePic by lazy {
        findViewById<InputViewImage>(
            R.id.carhead_driver_license_pic
        )
    }
    private val carbodyDriverLicensePic by lazy {
        findViewById<InputViewImage>(
            R.id.body_driver_license_pic
        )
    }

    private val llContent by lazy {
        findViewById<TextView>(R.id.ll_content)
    } //审核描述
    private val tvReasonTip by lazy {
        findViewById<TextView>(R.id.tv_reason_tip)
    }

    private val erTransportDetailReason by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erTransportDetailReason) } //道路运输证-审核描述
    private val erDriveringDetailReason by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erDriveringDetailReason) } //行驶证-审核描述
    private val erCarHeadDriverDetailReason by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erCarHeadDriverDetailReason) } //牵引车行驶证-审核描述
    private val erCarBodyDriverDetailReason by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erCarBodyDriverDetailReason) } //挂车行驶证-审核描述
    private val icBelong by lazy { findViewById<InputViewCheckV2>(R.id.ic_belong) }
    private val llProveBottom by lazy { findViewById<LinearLayout>(R.id.ll_prove_bottom) }
    private val tvAlertBottom by lazy { findViewById<TextView>(R.id.tv_alert_bottom) } //车辆为公司自有
    private val proofMaterialOne by lazy { findViewById<InputViewImage>(R.id.proof_material_one) } //证明材料一
    private val proofMaterialTwo by lazy { findViewById<InputViewImage>(R.id.proof_material_two) } //证明材料二
    private val erProofMaterialOne by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erProofMaterialOne) } //证明材料一-审核描述
    private val erProofMaterialTwo by lazy { findViewById<EnterPriseRejectLinearLayout>(R.id.erProofMaterialTwo) } //证明材料二-审核描述

    private val noteTv by lazy {
        findViewById<EditText>(
            R.id.noteTv
        )
    }
    private val sizeTv by lazy {
        findViewById<TextView>(
            R.id.sizeTv
        )
    }

    private val tvNext by lazy {
        findViewById<TextView>(
            R.id.tv_next
        )
    }

    /**
     * Overwritten in onCreate by the "vehicleId" intent extra, which can be null. It is copied
     * into the request on every submit.
     */
    var vehicleId: String? = ""
    /**
     * The same request object is reused for every submit tap. Fields that a tap does not write
     * keep the values from an earlier tap.
     */
    private val saveOrUpdateVehicle = ReqEnterPriseVehicleSubmit() //企业认证，车辆信息提交
    /**
     * Stays null until the first detail response arrives. Until then, choosing option 1 on
     * icBelong shows the proof section but cannot refill it.
     */
    private var mVehicleDetailsBean: VehicleDetailsBean? = null //保存车辆详情，用来在点击所属公司选项之后重新处理证明材料

    //保存提交参数，点击不同radio时候替换对应图片字段
    private var vehicleFlag: String? = null //1-非牵引车 2-牵引车
    /**
     * Stays "" until the detail response sets "1" or "0" or the user picks an icBelong option.
     * While it is "", submit skips the proof-picture block entirely.
     */
    private var ownFlag: String? = "" //1-是 0-否
    /**
     * Each URL below is the server path for one document, or empty when that slot has no usable
     * picture. A slot whose risk audit is "1" is emptied at load, and a preview deletion empties
     * it as well. upLoadPicSuccess sets it.
     */
    private var transportCertificateUrl: String? = null
    private var driveringLicenseUrl: String? = null
    private var carheadDriverLicenseUrl: String? = null
    private var carbodyDriverLicenseUrl: String? = null
    private var proofPictureUrl1: String? = null
    private var proofPictureUrl2: String? = null

    /**
     * Copied from the detail response. At submit, a value of "1" makes an empty URL for that
     * document block the request. Any other value lets an empty URL through.
     */
    private var roadTransportPermitRiskAudit: String? = null
    private var triverPermitRiskAudit: String? = null
    private var trailerNewRiskAudit: String? = null
    private var proofPicture1RiskAudit: String? = null

    /**
     * Order matters: the layout must be set before initView and initListener touch the lazy views.
     * The detail query is made last, so the listeners already exist when the response fills the
     * form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_prise_vehicle_details_vertifynopass_activity)
        UtilStatus.initStatus(this, -1)
        initView()
        initListener()

        vehicleId = intent.getStringExtra("vehicleId")
        viewModel?.queryVehicleDetail(vehicleId)
    }

    private fun initView() {
        // Caps the remark at 200 characters, the same number shown by the counter that
        // initListener keeps in sizeTv.
        noteTv.filters = arrayOf(InputFilter.LengthFilter(200))
    }

    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>?) {
        mVehicleDetailsBean = baseRsp?.data
        mVehicleDetailsBean?.run {
            this.vehicleExamineType
            licensePlateNumber.setContent(this.plateNumber)

            transportCertificateUrl = this.roadTransportPermitUrl //道路运输证(单张)
            this@EnterPriseVertifyNopassActivityV1.roadTransportPermitRiskAudit = this.roadTransportPermitRiskAudit
            // The unqualified name here resolves to the activity field just assigned above, which
            // holds the same value as the bean's field.
            if (TextUtils.equals(roadTransportPermitRiskAudit, "1")) {
                transportCertificatePic.setWarning(true)
                transportCertificateUrl = ""
                if (!TextUtils.isEmpty(this.roadTransportPermitRiskAuditText)) {
                    erTransportDetailReason.visibility = View.VISIBLE
                    erTransportDetailReason.setTvRejectContentStr(
                        Utils.formatString(this.roadTransportPermitRiskAuditText))
                }
            } else {
                erTransportDetailReason.visibility = View.GONE
            }
            // For a rejected permit the URL was just blanked, so the view keeps whatever it showed
            // before rather than the rejected picture.
            if (!TextUtils.isEmpty(transportCertificateUrl))
                transportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))


            // Both license slots start from the same server picture. vehicleFlag later decides
            // which slot is visible and which one submit sends as triverPermitUrl.
            driveringLicenseUrl = this.triverPermitUrl //行驶证单张
            carheadDriverLicenseUrl = this.triverPermitUrl //牵引车行驶证主页
            this@EnterPriseVertifyNopassActivityV1.triverPermitRiskAudit = this.triverPermitRiskAudit
            // One audit value covers both license slots, so a rejection blanks both and shows the
            // same reason text under each.
            if (TextUtils.equals(triverPermitRiskAudit, "1")) {
                driveringLicensePic.setWarning(true)
                carheadDriverLicensePic.setWarning(true)
                driveringLicenseUrl = ""
                carheadDriverLicenseUrl = ""
                if (!TextUtils.isEmpty(this.triverPermitRiskAuditText)) {
                    erCarHeadDriverDetailReason.visibility = View.VISIBLE
                    erDriveringDetailReason.visibility = View.VISIBLE
                    erCarHeadDriverDetailReason.setTvRejectContentStr(
                        Utils.formatString(this.triverPermitRiskAuditText))
                    erDriveringDetailReason.setTvRejectContentStr(
                        Utils.formatString(this.triverPermitRiskAuditText))
                }
            } else {
                erCarHeadDriverDetailReason.visibility = View.GONE
                erDriveringDetailReason.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl))
                carheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
            if (!TextUtils.isEmpty(driveringLicenseUrl))
                driveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))

            carbodyDriverLicenseUrl = this.trailerNewUrl //挂车行驶证主页
            this@EnterPriseVertifyNopassActivityV1.trailerNewRiskAudit = this.trailerNewRiskAudit
            if (TextUtils.equals(trailerNewRiskAudit, "1")) {
                carbodyDriverLicensePic.setWarning(true)
                carbodyDriverLicenseUrl = ""
                if (!TextUtils.isEmpty(this.trailerNewRiskAuditText)) {
                    erCarBodyDriverDetailReason.visibility = View.VISIBLE
                    erCarBodyDriverDetailReason.setTvRejectContentStr(
                        Utils.formatString(this.trailerNewRiskAuditText))
                }
            } else {
                erCarBodyDriverDetailReason.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl))
                carbodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl))

            // The remark is shown in the text box. The submit handlers do not copy it into
            // saveOrUpdateVehicle.
            noteTv.setText(this.remark)

            this@EnterPriseVertifyNopassActivityV1.vehicleFlag = this.vehicleFlag
            // This runs after the reason views were set, so it overrides them for hidden
            // documents. For example, with vehicleFlag "1" and a rejected trailer license, the
            // trailer reason made visible above is hidden again here. Values other than "1" and
            // "2" change no visibility.
            when (vehicleFlag) {
                "2" -> {
                    driveringLicensePic.visibility = View.GONE
                    carheadDriverLicensePic.visibility = View.VISIBLE
                    carbodyDriverLicensePic.visibility = View.VISIBLE

                    erDriveringDetailReason.visibility = View.GONE

                    transportCertificatePic.setTitle("牵引车道路运输证", true)
                    icVehicleType.setCheck(2)
                }
                "1" -> {
                    driveringLicensePic.visibility = View.VISIBLE
                    carheadDriverLicensePic.visibility = View.GONE

                    erCarHeadDriverDetailReason.visibility = View.GONE
                    erCarBodyDriverDetailReason.visibility = View.GONE

                    carbodyDriverLicensePic.visibility = View.GONE

                    transportCertificatePic.setTitle("道路运输证", true)
                    icVehicleType.setCheck(1)
                }
            }

            // The overall rejection reason is shown only when formatting gives non-empty text.
            // Otherwise the label and tip keep their layout visibility.
            val reason = Utils.formatString(this.notPassReason)
            if (!TextUtils.isEmpty(reason)) {
                llContent.text = reason
                llContent.visibility = View.VISIBLE
                tvReasonTip.visibility = View.VISIBLE
            }
            // Only the first proof picture's audit value is kept as a field, so only proof one can
            // block submission.
            this@EnterPriseVertifyNopassActivityV1.proofPicture1RiskAudit = this.proofPicture1RiskAudit
            //0否1是
            when (this.ownFlag) {
                "1" -> {
                    icBelong.setReClickFlag(false)
                    icBelong.setCheck(2)
                    llProveBottom.visibility = View.GONE
                    tvAlertBottom.visibility = View.VISIBLE
                    this@EnterPriseVertifyNopassActivityV1.ownFlag = "1"
                }

                "0" -> {
                    icBelong.setReClickFlag(false)
                    icBelong.setCheck(1)
                    llProveBottom.visibility = View.VISIBLE
                    tvAlertBottom.visibility = View.GONE
                    this@EnterPriseVertifyNopassActivityV1.ownFlag = "0"
                }
            }

            // Called for every ownFlag value, so the proof URLs are filled even when the proof
            // section is hidden.
            proofPictureReason(this)
        }
    }

    /**
     * Unlike the direct setImgUrl calls in onVehicleDetail, an empty URL here resets the view to
     * the placeholder drawable. A re-run from icBelong therefore also clears a picture that was
     * shown before.
     */
    private fun setImageViewUrl(imageView: InputViewImage, url: String?) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImgRes(R.drawable.base_selector_view_photo_2)
        } else {
            imageView.setImgFile(HttpURLConfig.getUrlImage(url))
        }
    }

    /**
     * Fills both proof slots from the bean. An audit value other than "1", including null, keeps
     * the server URL and hides the reason. "1" shows the reason only when its text is non-empty
     * and always blanks the URL, so the slot shows the placeholder and needs a new upload.
     */
    private fun proofPictureReason(data: VehicleDetailsBean) {
        proofPictureUrl1 = data.proofPictureUrl1 //证明材料1
        val proofOneRiskAudit = data.proofPicture1RiskAudit //证明材料1 状态
        if (proofOneRiskAudit != "1") {
            erProofMaterialOne.visibility = View.GONE
        } else {
            val text = data.proofPicture1RiskAuditText //证明材料1审核描述
            if (TextUtils.isEmpty(text)) {
                erProofMaterialOne.visibility = View.GONE
            } else {
                erProofMaterialOne.visibility = View.VISIBLE
                erProofMaterialOne.setTvRejectContentStr(Utils.formatString(text))
            }
            proofPictureUrl1 = ""
        }
        setImageViewUrl(proofMaterialOne, proofPictureUrl1)

        proofPictureUrl2 = data.proofPictureUrl2 //证明材料2
        val proofTwoRiskAudit = data.proofPicture2RiskAudit
        if (proofTwoRiskAudit != "1") {
            erProofMaterialTwo.visibility = View.GONE
        } else {
            val text = data.proofPicture2RiskAuditText
            if (TextUtils.isEmpty(text)) {
                erProofMaterialTwo.visibility = View.GONE
            } else {
                erProofMaterialTwo.visibility = View.VISIBLE
                erProofMaterialTwo.setTvRejectContentStr(Utils.formatString(text))
            }
            proofPictureUrl2 = ""
        }
        setImageViewUrl(proofMaterialTwo, proofPictureUrl2)
    }

    @LiveDataMatch
    fun deleteVehicleInfo(resultData: ResultData?) {
        if (resultData != null) {
            finish()
            RxBusEventManager.postEvent(true)
        }
    }


    /**
     * Wires every image view to the shared imageViewListener. It also sets up the two radio
     * groups, the remark counter and the two submit entry points.
     */
    private fun initListener() {
        transportCertificatePic.setListener(imageViewListener)
        driveringLicensePic.setListener(imageViewListener)
        carheadDriverLicensePic.setListener(imageViewListener)
        carbodyDriverLicensePic.setListener(imageViewListener)

        proofMaterialOne.setListener(imageViewListener) //证明材料一
        proofMaterialTwo.setListener(imageViewListener) //证明材料二

        //车辆类型 ： 1-普通车 2-牵引车+挂车
        icVehicleType.setListener(object : InputViewCheckV2.Listener {
            override fun onClickCheck(
                inputViewCheck: Int,
                input: InputViewCheckV2,
                oldCheck: Int,
                content: String
            ): Boolean {
                // Branches on the third callback argument. Option 1 shows only the single
                // driving-license slot and hides the tractor and trailer slots with their reasons.
                // Option 2 does the reverse. vehicleFlag is updated so submit validates the
                // matching slots.
                when (oldCheck) {
                    1 -> {
                        driveringLicensePic.visibility = View.VISIBLE
                        carheadDriverLicensePic.visibility = View.GONE
                        erCarHeadDriverDetailReason.visibility = View.GONE
                        erCarBodyDriverDetailReason.visibility = View.GONE

                        carbodyDriverLicensePic.visibility = View.GONE

                        transportCertificatePic.setTitle("道路运输证", true)

                        icVehicleType.setCheck(1)
                        vehicleFlag = "1"
                    }

                    2 -> {
                        driveringLicensePic.visibility = View.GONE
                        carheadDriverLicensePic.visibility = View.VISIBLE
                        carbodyDriverLicensePic.visibility = View.VISIBLE

                        erDriveringDetailReason.visibility = View.GONE

                        transportCertificatePic.setTitle("牵引车道路运输证", true)

                        icVehicleType.setCheck(2)
                        vehicleFlag = "2"
                    }
                }
                return true
            }
        })
        //车辆是否为企业所有 1：是，0：否
        icBelong.setListener(object : InputViewCheckV2.Listener {
            override fun onClickCheck(
                inputViewCheck: Int, input: InputViewCheckV2, radioId: Int, radioStr: String
            ): Boolean {
                // Option 2 marks the vehicle as company-owned ("1") and hides the proof section.
                // Option 1 sets "0" and shows it.
                when (radioId) {
                    2 -> {
                        llProveBottom.visibility = View.GONE
                        tvAlertBottom.visibility = View.VISIBLE
                        ownFlag = "1"
                    }

                    1 -> {
                        llProveBottom.visibility = View.VISIBLE
                        tvAlertBottom.visibility = View.GONE
                        ownFlag = "0"

                        // Rebuilds the proof slots from the stored detail. Any proof picture
                        // uploaded since loading is replaced by the detail's URL, or by an empty
                        // URL when that proof was rejected.
                        mVehicleDetailsBean?.run {
                            proofPictureReason(this)
                        }
                    }
                }
                return true
            }
        })

        //描述
        putDisposable(
            RxTextView.textChanges(noteTv)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { charSequence ->
                    sizeTv.text = "(" + charSequence.length + "/200)"
                })

        //头部
        appToolber.apply {
            // Checks run in a fixed order: proof one, road transport permit, then the license
            // slots for the current vehicleFlag. The first failing check shows a toast and returns
            // before the ViewModel is called. Fields already written to the request before that
            // point stay set for the next tap.
            setRightOnClickListener {
                saveOrUpdateVehicle.vehicleId = vehicleId
                saveOrUpdateVehicle.plateNumber = licensePlateNumber.content

                saveOrUpdateVehicle.ownFlag = ownFlag
                saveOrUpdateVehicle.proofPictureUrl1 = null
                saveOrUpdateVehicle.proofPictureUrl2 = null
                // When ownFlag is "1", the proof picture fields stay cleared on this tap. An
                // empty ownFlag, meaning the detail never set it, skips this block too.
                when (ownFlag) {
                    "0" -> {
                        if (TextUtils.isEmpty(proofPictureUrl1)
                            && TextUtils.equals(proofPicture1RiskAudit, "1")
                        ) {
                            showToast("请上传证明材料一")
                            return@setRightOnClickListener
                        } else {
                            saveOrUpdateVehicle.proofPictureUrl1 = proofPictureUrl1
                        }
                        // The second proof picture is optional and is only copied when present.
                        // saveOrUpdateVehicle is reused across taps, so both proof fields are
                        // cleared above before this tap writes them.
                        if (!TextUtils.isEmpty(proofPictureUrl2))
                            saveOrUpdateVehicle.proofPictureUrl2 = proofPictureUrl2
                    }
                }

                // A document blocks submission only when its URL is empty and its audit is "1".
                // For example, a rejected permit blanked at load fails here until upLoadPicSuccess
                // fills transportCertificateUrl. An unrejected permit deleted through the preview
                // passes with an empty URL.
                if (TextUtils.isEmpty(transportCertificateUrl)
                    && TextUtils.equals(roadTransportPermitRiskAudit, "1")
                ) {
                    showToast("请上传道路运输证！")
                    return@setRightOnClickListener
                } else {
                    saveOrUpdateVehicle.roadTransportPermitUrl = transportCertificateUrl
                }

                saveOrUpdateVehicle.vehicleFlag = vehicleFlag //1-非牵引车 2-牵引车
                // With "2", the tractor slot is sent as triverPermitUrl and the trailer slot as
                // trailerNewUrl. With "1", the single driving-license slot is sent and
                // trailerNewUrl is not written. Any other value sends no license fields on this
                // tap.
                when (vehicleFlag) {
                    "2" -> {
                        if (TextUtils.isEmpty(carheadDriverLicenseUrl)
                            && TextUtils.equals(triverPermitRiskAudit, "1")
                        ) {
                            showToast("请上传牵引车行驶证主副页！")
                            return@setRightOnClickListener
                        } else {
                            saveOrUpdateVehicle.triverPermitUrl = carheadDriverLicenseUrl
                        }

                        if (TextUtils.isEmpty(carbodyDriverLicenseUrl)
                            && TextUtils.equals(trailerNewRiskAudit, "1")
                        ) {
                            showToast("请上传挂车行驶证主副页！")
                            return@setRightOnClickListener
                        } else {
                            saveOrUpdateVehicle.trailerNewUrl = carbodyDriverLicenseUrl
                        }
                    }

                    "1" -> {
                        if (TextUtils.isEmpty(driveringLicenseUrl)
                            && TextUtils.equals(triverPermitRiskAudit, "1")
                        ) {
                            showToast("请上传行驶证主副页！")
                            return@setRightOnClickListener
                        } else {
                            saveOrUpdateVehicle.triverPermitUrl = driveringLicenseUrl
                        }
                    }
                }

                viewModel?.reqEnterPriseVehicleSubmit(saveOrUpdateVehicle)
            }

            // The left toolbar button closes the screen without saving.
            setLeftOnClickListener { finish() }

        }
        // Repeats the toolbar submit logic step for step, returning from onClick instead of the
        // lambda label. A change to either handler has to be mirrored in the other.
        tvNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                saveOrUpdateVehicle.vehicleId = vehicleId
                saveOrUpdateVehicle.plateNumber = licensePlateNumber.content

                saveOrUpdateVehicle.ownFlag = ownFlag
                saveOrUpdateVehicle.proofPictureUrl1 = null
                saveOrUpdateVehicle.proofPictureUrl2 = null
                when (ownFlag) {
                    "0" -> {
                        if (TextUtils.isEmpty(proofPictureUrl1)
                            && TextUtils.equals(proofPicture1RiskAudit, "1")
                        ) {
                            showToast("请上传证明材料一")
                            return
                        } else {
                            saveOrUpdateVehicle.proofPictureUrl1 = proofPictureUrl1
                        }
                        if (!TextUtils.isEmpty(proofPictureUrl2))
                            saveOrUpdateVehicle.proofPictureUrl2 = proofPictureUrl2
                    }
                }

                if (TextUtils.isEmpty(transportCertificateUrl)
                    && TextUtils.equals(roadTransportPermitRiskAudit, "1")
                ) {
                    showToast("请上传道路运输证！")
                    return
                } else {
                    saveOrUpdateVehicle.roadTransportPermitUrl = transportCertificateUrl
                }

                saveOrUpdateVehicle.vehicleFlag = vehicleFlag //1-非牵引车 2-牵引车
                when (vehicleFlag) {
                    "2" -> {
                        if (TextUtils.isEmpty(carheadDriverLicenseUrl)
                            && TextUtils.equals(triverPermitRiskAudit, "1")
                        ) {
                            showToast("请上传牵引车行驶证主副页！")
                            return
                        } else {
                            saveOrUpdateVehicle.triverPermitUrl = carheadDriverLicenseUrl
                        }

                        if (TextUtils.isEmpty(carbodyDriverLicenseUrl)
                            && TextUtils.equals(trailerNewRiskAudit, "1")
                        ) {
                            showToast("请上传挂车行驶证主副页！")
                            return
                        } else {
                            saveOrUpdateVehicle.trailerNewUrl = carbodyDriverLicenseUrl
                        }
                    }

                    "1" -> {
                        if (TextUtils.isEmpty(driveringLicenseUrl)
                            && TextUtils.equals(triverPermitRiskAudit, "1")
                        ) {
                            showToast("请上传行驶证主副页！")
                            return
                        } else {
                            saveOrUpdateVehicle.triverPermitUrl = driveringLicenseUrl
                        }
                    }
                }

                viewModel?.reqEnterPriseVehicleSubmit(saveOrUpdateVehicle)
            }
        })
    }


    /**
     * Handles the response tagged as a successful vehicle update. It opens the submit-success
     * screen and closes this one; the response body is not inspected.
     */
    @LiveDataMatch(tag = "车辆信息更新成功")
    fun onSaveOrUpdateSuccess(rspBase: BaseRsp<ResultData>?) {
        CarrierAddcarSubmitSuccessActivity.start(this)
        finish()
    }

    /**
     * Handles the response tagged as a successful vehicle deletion. It posts
     * DriverDeleteVehicleEvent(true) through the base class's postEvent, then closes the screen.
     */
    @LiveDataMatch(tag = "删除车辆成功")
    fun onDeleteVehicleInfo(rspBase: BaseRsp<ResultData>?) {
        postEvent(DriverDeleteVehicleEvent(true))
        finish()
    }

    /**
     * Created while the activity is constructed, so it already exists when initListener passes it
     * to the image views. It dispatches on the tapped view's id. Each branch records its slot in
     * flagPic first, so the later onActivityResult can tell which slot the result belongs to.
     */
    val imageViewListener = object : InputViewImage.Listener() {
        override fun onClickImg(inputViewImage: Int, input: InputViewImage) {
            when (inputViewImage) {
                R.id.transport_certificate_pic -> {
                    flagPic = 0
                    // An empty URL means there is nothing to preview, so the chooser from
                    // Utils.showDialog opens instead. Otherwise the current picture is previewed.
                    if (TextUtils.isEmpty(transportCertificateUrl)) {
                        Utils.showDialog(flagPic, this@EnterPriseVertifyNopassActivityV1, null)
                    } else {
                        ImagePreviewActivity.start(
                            this@EnterPriseVertifyNopassActivityV1,
                            Utils.getImageList(transportCertificateUrl),
                            0,
                            true,
                            2
                        )
                    }
                }
                R.id.drivering_license_pic -> {
                    flagPic = 1
                    if (TextUtils.isEmpty(driveringLicenseUrl)) {
                        Utils.showDialog(flagPic, this@EnterPriseVertifyNopassActivityV1, null)
                    } else {
                        ImagePreviewActivity.start(
                            this@EnterPriseVertifyNopassActivityV1,
                            Utils.getImageList(driveringLicenseUrl),
                            0,
                            true,
                            2
                        )
                    }
                }
                R.id.carhead_driver_license_pic -> {
                    flagPic = 3
                    if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                        Utils.showDialog(flagPic, this@EnterPriseVertifyNopassActivityV1, null)
                    } else {
                        ImagePreviewActivity.start(
                            this@EnterPriseVertifyNopassActivityV1,
                            Utils.getImageList(carheadDriverLicenseUrl),
                            0,
                            true,
                            2
                        )
                    }
                }
                R.id.body_driver_license_pic -> {
                    flagPic = 4
                    if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                        Utils.showDialog(flagPic, this@EnterPriseVertifyNopassActivityV1, null)
                    } else {
                        ImagePreviewActivity.start(
                            this@EnterPriseVertifyNopassActivityV1,
                            Utils.getImageList(carbodyDriverLicenseUrl),
                            0,
                            true,
                            2
                        )
                    }
                }
                // The proof slots open ImageSelector directly for one image instead of going
                // through Utils.showDialog. The preview branch is the same as for the other slots.
                R.id.proof_material_one -> {
                    flagPic = 5
                    if (TextUtils.isEmpty(proofPictureUrl1)) {
                        ImageSelector.open(this@EnterPriseVertifyNopassActivityV1, 1, true, 1)
                    } else {
                        ImagePreviewActivity.start(
                            this@EnterPriseVertifyNopassActivityV1,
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
                        ImageSelector.open(this@EnterPriseVertifyNopassActivityV1, 1, true, 1)
                    } else {
                        ImagePreviewActivity.start(
                            this@EnterPriseVertifyNopassActivityV1,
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

    @LiveDataMatch
    fun upLoadPicSuccess(pic: String?) {
        when (uploadFlagPic) {
            0 -> transportCertificateUrl = pic

            1 -> driveringLicenseUrl = pic

            3 -> carheadDriverLicenseUrl = pic

            4 -> carbodyDriverLicenseUrl = pic

            5 -> proofPictureUrl1 = pic

            6 -> proofPictureUrl2 = pic

        }
    }

    /**
     * Results other than RESULT_OK are dropped, so a cancelled pick or preview changes nothing.
     * Request code 1 is handled as a picked image and code 2 as a preview that removes the current
     * one. Both act on the slot in flagPic.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            1 -> {
                val obtainPathResult = ImageSelector.obtainPathResult(data)
                // Only the first returned path is used; a null or empty list is ignored.
                if (obtainPathResult != null && obtainPathResult.size > 0) {
                    val picUrl = obtainPathResult[0]
                    // The local file is shown before the emptiness check below. The server URL
                    // field is not changed until upLoadPicSuccess runs.
                    when (flagPic) {
                        0 -> transportCertificatePic.setImgFile(picUrl)

                        1 -> driveringLicensePic.setImgFile(picUrl)

                        3 -> carheadDriverLicensePic.setImgFile(picUrl)

                        4 -> carbodyDriverLicensePic.setImgFile(picUrl)

                        5 -> proofMaterialOne.setImgFile(picUrl)

                        6 -> proofMaterialTwo.setImgFile(picUrl)
                    }
                    if (TextUtils.isEmpty(picUrl)) {
                        showDialogToast("文件损坏，请重新选择文件")
                    } else {
                        // The slot is fixed here, at the moment the upload starts, for
                        // upLoadPicSuccess to read.
                        uploadFlagPic = flagPic
                        viewModel?.upLoadPic(picUrl)
                    }
                }
            }

            // Clears both the view and its URL. For a slot whose audit is "1", submit will then
            // refuse until a new upload succeeds.
            2 -> {
                when (flagPic) {
                    0 -> {
                        transportCertificatePic.clearImg()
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

    companion object {
        @JvmStatic
        fun start(activity: Activity?, vehicleId: String?) {
            val intent = Intent(activity, EnterPriseVertifyNopassActivityV1::class.java)
            intent.putExtra("vehicleId", vehicleId)
            activity?.startActivity(intent)
        }
    }

}
