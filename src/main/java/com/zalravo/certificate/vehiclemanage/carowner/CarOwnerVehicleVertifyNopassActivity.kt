/*
 * Lets a car owner correct and resubmit a vehicle registration that failed review. onCreate reads
 * the vehicle id and origin from the intent, binds the views and listeners, then asks the view
 * model for the vehicle detail. onVehicleDetail fills the form, clears each image URL whose
 * risk-audit flag is "1" and shows its reject reason. Tapping an image slot records a slot code in
 * flagPic and opens a picker or a preview. A picked path is uploaded, and the returned URL lands
 * in the slot saved in upLoadFlagPic. Submit checks that every rejected image was replaced, then
 * sends one shared request object.
 */
package com.zalravo.certificate.vehiclemanage.carowner

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.rx.IResultSuccess
import com.calvidor.lib.rx.ui.UtilRxView
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean
import com.zalravo.certificate.vehiclemanage.carowner.model.CarOwnerVehicleModel
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqSubmitVehicle
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerDeleteVehicleEvent
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV3
import com.zalravo.certificate.vehiclemanage.wight.EnterPriseRejectLinearLayout
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.dialog.PlateNumberDialog
import kotlin.jvm.internal.Ref
import com.zalravo.comm.widget.inputv2.InputViewCheckV2
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.inputv2.InputViewImage

/**
 * Handles its own clicks for the submit button and the template link through onClick. The image
 * slots, radio groups, delete button and plate fields use separate listeners set up in
 * initListener.
 */
class CarOwnerVehicleVertifyNopassActivity : AbstractLifecycleActivity<CarOwnerVehicleModel>(),
    View.OnClickListener {
    private var appToolber: AppToolber? = null
    private var vehicleOwner: InputViewEdit? = null
    private var carheadDriverLicensePic: InputViewImage? = null
    private var driveringLicensePic: InputViewImage? = null
    private var carbodyDriverLicensePic: InputViewImage? = null
    /**
     * The image URL fields hold server paths, shown through HttpURLConfig.getUrlImage. An empty or
     * null value means the slot has no accepted image, so a tap opens a picker instead of a
     * preview, and submit may refuse it.
     */
    private var transportCertificateUrl: String? = null
    private var driveringLicenseUrl: String? = null
    private var carheadDriverLicenseUrl: String? = null
    private var carbodyDriverLicenseUrl: String? = null
    private var proofMaterialOne: InputViewImage? = null
    private var proofMaterialTwo: InputViewImage? = null
    private var proofMaterialThree: InputViewImage? = null
    private var personCar: InputViewImage? = null
    private var tranportCertificatePic: InputViewImage? = null

    internal var vehicleId: String? = null
    private var ic_vehicle_type: InputViewCheckV2? = null
    /**
     * One request object is reused on every submit tap. A field not assigned on a given tap keeps
     * whatever an earlier tap put there.
     */
    private val updateVehicle = ReqSubmitVehicle()
    /**
     * "1" selects the single-vehicle layout with one driving licence, and "2" selects the tractor
     * layout with head and body licences. The value from the server overwrites the initial "1".
     */
    private var vehicleFlag: String? = "1"
    private var erTransportDetailReason: EnterPriseRejectLinearLayout? = null
    private var erDriveringDetailReason: EnterPriseRejectLinearLayout? = null
    private var erCarHeadDriverDetailReason: EnterPriseRejectLinearLayout? = null
    private var erCarBodyDriverDetailReason: EnterPriseRejectLinearLayout? = null
    private var erProofMaterialOneDetailReason: EnterPriseRejectLinearLayout? = null
    private var erProofMaterialTwoDetailReason: EnterPriseRejectLinearLayout? = null
    private var erPersonCarDetailReason: EnterPriseRejectLinearLayout? = null
    private var icBelong: InputViewCheckV2? = null
    private var llProveBottom: LinearLayout? = null
    private var tv_alert_bottom: TextView? = null
    private var tvSubmit: TextView? = null
    private var llContent: TextView? = null
    private var tvReasonTip: TextView? = null
    private var tvLookModel: TextView? = null
    /**
     * "0" means the ownership radio is on its first option, which shows the proof-material block.
     * "1" means the second option, which shows the bottom alert instead. Submit checks proofs one
     * and two only when this is "0".
     */
    private var ownFlag: String? = null

    /**
     * Every RiskAudit field is compared with "1". When it is "1", the matching image was rejected:
     * its URL is cleared on load, and submit blocks until a new one is uploaded.
     */
    private var roadTransportPermitRiskAudit: String? = null

    private var personCarRiskAudit: String? = null
    private var tvSelectPlateColor: TextView? = null
    internal var tvSelectPlate: TextView? = null

    private var proofPicture1RiskAudit: String? = null
    private var proofPicture2RiskAudit: String? = null
    private var proofPicture3RiskAudit: String? = null

    private var triverPermitRiskAudit: String? = null
    private var trailerNewRiskAudit: String? = null
    private var proofMaterialThreeUrl: String? = null
    private var imgHelp: ImageView? = null

    private var proofMaterialOneUrl: String? = null
    private var proofMaterialTwoUrl: String? = null

    /**
     * This URL starts as an empty string instead of null, but TextUtils.isEmpty treats both the
     * same, so the tap and submit checks behave alike before the detail arrives.
     */
    private var personCarUrl: String? = ""
    /**
     * Slot code of the image the user tapped last. The codes are 0 transport, 1 driving licence, 3
     * head licence, 4 body licence, 5 proof one, 6 proof two, 7 person-with-car photo and 13 proof
     * three. setImageViewData reads it to decide which view shows the picked image.
     */
    private var flagPic = 0
    /**
     * Copy of flagPic taken when an upload starts. upLoadPicSuccess uses this copy, so a tap on
     * another slot during the upload cannot change where the result is stored.
     */
    private var upLoadFlagPic = 0
    private var originateBy: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.carowner_vehiclevertify_nopass_activity)
        UtilStatus.initStatus(this, Color.WHITE)
        // Both extras may be absent and then stay null. A null vehicleId is still passed to the
        // detail query, submit and delete.
        vehicleId = intent.getStringExtra("vehicleId")
        originateBy = intent.getStringExtra("originateBy")
        initView()
        initListener()
        // The detail query runs after initListener, so the radio listeners already exist when
        // onVehicleDetail calls setCheck on them.
        viewModel!!.queryVehicleDetail(vehicleId)
    }

    private fun initView() {
        appToolber = findViewById<View>(R.id.appToolber) as AppToolber
        appToolber!!.tvRight.text = "删除"
        appToolber!!.setTitle("车辆详情")
        vehicleOwner = findViewById<View>(R.id.vehicle_owner) as InputViewEdit
        tranportCertificatePic = findViewById<View>(R.id.transport_certificate_pic) as InputViewImage
        driveringLicensePic = findViewById<View>(R.id.drivering_license_pic) as InputViewImage
        carheadDriverLicensePic =
            findViewById<View>(R.id.carhead_driver_license_pic) as InputViewImage
        carbodyDriverLicensePic =
            findViewById<View>(R.id.body_driver_license_pic) as InputViewImage
        proofMaterialOne = findViewById<View>(R.id.proof_material_one) as InputViewImage
        proofMaterialTwo = findViewById<View>(R.id.proof_material_two) as InputViewImage
        proofMaterialThree = findViewById<View>(R.id.proof_material_three) as InputViewImage
        personCar = findViewById<View>(R.id.personcar) as InputViewImage
        ic_vehicle_type = findViewById<View>(R.id.ic_vehicle_type) as InputViewCheckV2
        erTransportDetailReason =
            findViewById<View>(R.id.erTransportDetailReason) as EnterPriseRejectLinearLayout
        erDriveringDetailReason =
            findViewById<View>(R.id.erDriveringDetailReason) as EnterPriseRejectLinearLayout
        erCarHeadDriverDetailReason =
            findViewById<View>(R.id.erCarHeadDriverDetailReason) as EnterPriseRejectLinearLayout
        erCarBodyDriverDetailReason =
            findViewById<View>(R.id.erCarBodyDriverDetailReason) as EnterPriseRejectLinearLayout
        erProofMaterialOneDetailReason =
            findViewById<View>(R.id.erProofMaterialOneDetailReason) as EnterPriseRejectLinearLayout
        erProofMaterialTwoDetailReason =
            findViewById<View>(R.id.erProofMaterialTwoDetailReason) as EnterPriseRejectLinearLayout
        erPersonCarDetailReason =
            findViewById<View>(R.id.erPersonCarDetailReason) as EnterPriseRejectLinearLayout
        icBelong = findViewById<View>(R.id.ic_belong) as InputViewCheckV2
        llProveBottom = findViewById<View>(R.id.ll_prove_bottom) as LinearLayout
        tv_alert_bottom = findViewById<View>(R.id.tv_alert_bottom) as TextView
        tvSubmit = findViewById<View>(R.id.tv_submit) as TextView
        llContent = findViewById<View>(R.id.ll_content) as TextView
        tvReasonTip = findViewById<View>(R.id.tv_reason_tip) as TextView
        tvLookModel = findViewById<View>(R.id.tv_look_model) as TextView
        imgHelp = findViewById<View>(R.id.img_help) as ImageView
        tvSubmit!!.text = "提交审核"
        // Proof three is shown only when the screen was opened with originateBy "2". Submit and
        // onVehicleDetail still handle its URL and risk flag whether or not it is visible.
        if (TextUtils.equals("2", originateBy)) {
            proofMaterialThree!!.visibility = View.VISIBLE
        } else {
            proofMaterialThree!!.visibility = View.GONE
        }
        tvSelectPlate =  findViewById(R.id.tvSelectPlate)
        tvSelectPlateColor = findViewById<View>(R.id.tvSelectPlateColor) as TextView
    }

    private fun initListener() {
        tranportCertificatePic!!.setListener(imageViewListener)
        driveringLicensePic!!.setListener(imageViewListener)
        carheadDriverLicensePic!!.setListener(imageViewListener)
        carbodyDriverLicensePic!!.setListener(imageViewListener)
        proofMaterialOne!!.setListener(imageViewListener)
        proofMaterialTwo!!.setListener(imageViewListener)
        proofMaterialThree!!.setListener(imageViewListener)
        personCar!!.setListener(imageViewListener)
        // The first option sets ownFlag to "0" and shows the proof block, and the second sets "1"
        // and shows the alert. Any other check value changes nothing. Returning true lets the
        // check go through.
        icBelong!!.setListener(object : InputViewCheckV2.Listener {
            override fun onClickCheck(
                viewId: Int,
                view: InputViewCheckV2,
                check: Int,
                radioStr: String
            ): Boolean {
                if (check == 1) {
                    llProveBottom!!.visibility = View.VISIBLE
                    tv_alert_bottom!!.visibility = View.GONE
                    ownFlag = "0"
                }
                if (check == 2) {
                    llProveBottom!!.visibility = View.GONE
                    tv_alert_bottom!!.visibility = View.VISIBLE
                    ownFlag = "1"
                }
                return true
            }
        })
        // Switching type only changes titles and visibility and sets vehicleFlag. URLs already
        // held for the hidden slots are kept, and submit picks which ones to send by vehicleFlag.
        ic_vehicle_type!!.setListener(object : InputViewCheckV2.Listener {
            override fun onClickCheck(
                viewId: Int,
                view: InputViewCheckV2,
                check: Int,
                radioStr: String
            ): Boolean {
                if (check == 1) {
                    tranportCertificatePic!!.setTitle("道路运输证",true)
                    driveringLicensePic!!.visibility = View.VISIBLE
                    carheadDriverLicensePic!!.visibility = View.GONE
                    carbodyDriverLicensePic!!.visibility = View.GONE
                    vehicleFlag = "1"
                }
                if (check == 2) {
                    tranportCertificatePic!!.setTitle("牵引车道路运输证",true)
                    driveringLicensePic!!.visibility = View.GONE
                    carheadDriverLicensePic!!.visibility = View.VISIBLE
                    carbodyDriverLicensePic!!.visibility = View.VISIBLE
                    vehicleFlag = "2"
                }
                return true
            }
        })
        // Delete runs at once, with no confirmation. The result comes back through
        // onDeleteVehicleInfo or deleteVehicleInfo.
        appToolber!!.setRightOnClickListener {
            viewModel?.deleteVehicleInfo(vehicleId)
        }
        tvSubmit!!.setOnClickListener(this)
        tvLookModel!!.setOnClickListener(this)
        imgHelp!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val message =
                    "所有车辆需由车队老板本人添加注册认证，除标准认证信息外，车队老板还需要提供相关材料，证明其与车辆之间的从属关系，材料如下:<br><br>" +
                            "<font color =\"#ff602e\">1.购车证明、贷款买车证明、租车证明、挂靠证明;</font><br><br>" +
                            "2.以上四种里面任意一种可以证明车辆权属的材料，<font color =\"#ff602e\">该证明中必须包括车辆的车架号或车牌号，以及车队老板姓名</font>"
                val dialogBuilder = DialogBuilder()
                    .setTitle("温馨提示").setOKText("我知道了")
                    .setGravity(Gravity.START).setMessage(Html.fromHtml(message))
                    .setHideCancel(true).setOkListener { dialog, _ ->
                        dialog.dismiss()
                    }

                showDialog(dialogBuilder)

            }
        })

        // A tap on the plate colour does not open a picker directly. It asks the view model for
        // the dictionary, and onQueryDictSuccess builds the picker from the records that come
        // back.
        if (tvSelectPlateColor != null) {
            tvSelectPlateColor!!.setOnClickListener {
                getViewModel(CarOwnerVehicleModel::class.java).queryDict()
            }
        }
        // Plate taps go through UtilRxView.clicks with 500L instead of a plain click listener.
        // Each success callback opens the plate number picker.
        tvSelectPlate?.let {
            UtilRxView.clicks(it, 500L, object : IResultSuccess<Any> {
                override fun onSuccess(success: Any?) {
                    selectPlateNumber()
                }
            })
        }
    }

    /**
     * The plate colour must be chosen first, because its text decides the plate length. For
     * example, a colour text containing the green-plate word gives type 8, so the dialog gets
     * true. Any other colour gives 7 and false.
     */
    fun selectPlateNumber() {
        val mCarColor = tvSelectPlateColor?.text.toString()
        if (TextUtils.isEmpty(mCarColor)) {
            showToast("请选择车牌颜色！")
            return
        }
        // carNumStr is a mutable holder that starts empty. It is handed to
        // PlateNumberSelectListener together with the data list and type, so the characters picked
        // in the dialog can build up in it.
        val carNumStr = Ref.ObjectRef<String>().apply { element = "" }
        // green plates have 8 characters, the others 7
        val type = if (mCarColor.contains("绿牌")) {
            8
        } else {
            7
        }
        // The dialog gets two data pages, the province list first and the letter list second. The
        // same list object also goes to the select listener, so both work from the same pages.
        val list = arrayListOf(
            PlateNumberDialog.Build.getPalteProvinceData(),
            PlateNumberDialog.Build.getPalteLetterData()
        )
        PlateNumberDialog(
            this@CarOwnerVehicleVertifyNopassActivity,
            type == 8
        )
            .setData(list)
            .setISelect(PlateNumberSelectListener(list, this, type, carNumStr))
            .show()
    }
    /**
     * On submit, every image check has the same form: it blocks only if the URL is empty and that
     * item's risk flag is "1". An empty URL for an item that was not rejected passes and is sent
     * empty.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> {
                updateVehicle.vehicleId = vehicleId
                var plateNumberContent = tvSelectPlate?.text
                var plateNumberColor = tvSelectPlateColor?.text
                // The plate and owner are copied from the views as they stand, with no emptiness
                // check. So they always reach the request, even when blank.
                updateVehicle.plateNumber = plateNumberContent as String?
                updateVehicle.plateNumberColor = plateNumberColor.toString()
                updateVehicle.vehicleOwner = vehicleOwner!!.content

                if (TextUtils.isEmpty(transportCertificateUrl) && TextUtils.equals(
                        roadTransportPermitRiskAudit,
                        "1"
                    )
                ) {
                    showToast("请上传道路运输证！")
                    return
                }
                updateVehicle.roadTransportPermitUrl = transportCertificateUrl
                updateVehicle.vehicleFlag = vehicleFlag

                // Only the licence fields for the current type are filled. With "1",
                // driveringLicenseUrl goes into triverPermitUrl. With "2", carheadDriverLicenseUrl
                // goes into triverPermitUrl and carbodyDriverLicenseUrl into trailerNewUrl. With
                // any other value, neither branch runs.
                if (TextUtils.equals(vehicleFlag, "1")) {
                    if (TextUtils.isEmpty(driveringLicenseUrl) && TextUtils.equals(
                            triverPermitRiskAudit,
                            "1"
                        )
                    ) {
                        showToast("请上传行驶证主副页！")
                        return
                    }
                    updateVehicle.triverPermitUrl = driveringLicenseUrl
                } else if (TextUtils.equals(vehicleFlag, "2")) {
                    if (TextUtils.isEmpty(carheadDriverLicenseUrl) && TextUtils.equals(
                            triverPermitRiskAudit,
                            "1"
                        )
                    ) {
                        showToast("请上传车头行驶证！")
                        return
                    }
                    updateVehicle.triverPermitUrl = carheadDriverLicenseUrl

                    if (TextUtils.isEmpty(carbodyDriverLicenseUrl) && TextUtils.equals(
                            trailerNewRiskAudit,
                            "1"
                        )
                    ) {
                        showToast("请上传车身行驶证！")
                        return
                    }
                    updateVehicle.trailerNewUrl = carbodyDriverLicenseUrl
                }
                updateVehicle.carriageType = "4"
                updateVehicle.ownFlag = ownFlag
                // Proofs one and two are checked and copied only when the ownership option with
                // the proof block is chosen. With ownFlag "1" or null, these request fields keep
                // their earlier values.
                if (TextUtils.equals("0", ownFlag)) {

                    if (TextUtils.isEmpty(proofMaterialOneUrl) && TextUtils.equals(
                            proofPicture1RiskAudit,
                            "1"
                        )
                    ) {
                        showToast("请上传证明材料一！")
                        return
                    }
                    updateVehicle.proofPictureUrl1 = proofMaterialOneUrl

                    if (TextUtils.isEmpty(proofMaterialTwoUrl) && TextUtils.equals(
                            proofPicture2RiskAudit,
                            "1"
                        )
                    ) {
                        showToast("请上传证明材料二！")
                        return
                    }
                    // Proof two is copied only when it holds a value. An empty proof two that was
                    // not rejected therefore leaves the request's earlier value untouched.
                    if (!TextUtils.isEmpty(proofMaterialTwoUrl)) {
                        updateVehicle.proofPictureUrl2 = proofMaterialTwoUrl
                    }
                }

                // Proof three is checked and copied outside the ownFlag branch, so its rejected
                // state blocks submit whatever ownership option is chosen.
                if (TextUtils.isEmpty(proofMaterialThreeUrl) && TextUtils.equals(
                        proofPicture3RiskAudit,
                        "1"
                    )
                ) {
                    showToast("请上传证明材料三！")
                    return
                }
                updateVehicle.proofPictureUrl3 = proofMaterialThreeUrl

                if (TextUtils.isEmpty(personCarUrl) && TextUtils.equals(
                        personCarRiskAudit,
                        "1"
                    )
                ) {
                    showToast("请上传人车合照！")
                    return
                }
                updateVehicle.personCarPictureUrl = personCarUrl
                // Every check has passed at this point. Success arrives in
                // onUpdateCteVehicleSuccess, which opens the result screen and closes this one.
                viewModel!!.updateCteVehicle(updateVehicle)
            }
            R.id.tv_look_model -> {
                CarOwnerCertificationMaterialTemplateActivity.startContentUI(this)
            }
            else -> {
            }
        }
    }

    /**
     * Not called anywhere in this class. LiveDataMatch marks it as the handler for the delete
     * response. It posts a CarOwnerDeleteVehicleEvent with true and finishes, without looking at
     * the response.
     */
    @LiveDataMatch
    fun onDeleteVehicleInfo(rspBase: BaseRsp<ResultData?>?) {
        postEvent(
            CarOwnerDeleteVehicleEvent(true)
        )
        finish()
    }

    /**
     * Marked by LiveDataMatch as the handler for the update response. It opens the submit-success
     * screen and then finishes, so the user cannot return to this form with Back.
     */
    @LiveDataMatch
    fun onUpdateCteVehicleSuccess(rspBase: BaseRsp<ResultData?>?) {
        CarOwnerAddcarSubmitSuccessActivity.start(this)
        finish()
    }

    /**
     * If data is null, nothing happens and the form stays empty. Otherwise each image goes through
     * the same steps: take the URL and risk flag, and if the flag is "1", show the warning, clear
     * the URL and show the formatted reason when there is one, else hide the reason view. The
     * image is drawn only when its URL is still non-empty afterward.
     */
    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>) {
        val vehicleDetailsBean = baseRsp.data
        if (vehicleDetailsBean != null) {
            tvSelectPlateColor?.text = vehicleDetailsBean.plateNumberColor
            tvSelectPlate?.text = vehicleDetailsBean.plateNumber
            vehicleFlag = vehicleDetailsBean.vehicleFlag
            vehicleOwner!!.setContent(vehicleDetailsBean.vehicleOwner)
            transportCertificateUrl = vehicleDetailsBean.roadTransportPermitUrl
            roadTransportPermitRiskAudit = vehicleDetailsBean.roadTransportPermitRiskAudit
            // Example: flag "1" with reason text gives a warning icon, an empty URL and a visible
            // reason, so the slot opens the picker on tap and submit demands a new upload. A flag
            // of "0" keeps the server URL and hides the reason.
            if (TextUtils.equals(roadTransportPermitRiskAudit, "1")) {
                tranportCertificatePic!!.setWarning(true);
                transportCertificateUrl = ""
                if (!TextUtils.isEmpty(vehicleDetailsBean.roadTransportPermitRiskAuditText)) {
                    erTransportDetailReason!!.visibility = View.VISIBLE
                    val rejectReason =
                        Utils.formatString(vehicleDetailsBean.roadTransportPermitRiskAuditText)
                    erTransportDetailReason!!.setTvRejectContentStr(rejectReason)
                } else {
                    erTransportDetailReason!!.visibility = View.GONE
                }
            } else {
                erTransportDetailReason!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                tranportCertificatePic!!.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
            }
            // The server has one triverPermitUrl, so it loads into both the single-vehicle slot
            // and the tractor-head slot. They share one risk flag and one reason text, and submit
            // reads back only the slot for the current type.
            driveringLicenseUrl = vehicleDetailsBean.triverPermitUrl
            carheadDriverLicenseUrl = vehicleDetailsBean.triverPermitUrl
            triverPermitRiskAudit = vehicleDetailsBean.triverPermitRiskAudit
            if (TextUtils.equals(triverPermitRiskAudit, "1")) {
                driveringLicensePic!!.setWarning(true);
                carheadDriverLicensePic!!.setWarning(true);
                driveringLicenseUrl = ""
                carheadDriverLicenseUrl = ""
                if (!TextUtils.isEmpty(vehicleDetailsBean.triverPermitRiskAuditText)) {
                    erCarHeadDriverDetailReason!!.visibility = View.VISIBLE
                    erDriveringDetailReason!!.visibility = View.VISIBLE
                    val triverReason =
                        Utils.formatString(vehicleDetailsBean.triverPermitRiskAuditText)
                    erCarHeadDriverDetailReason!!.setTvRejectContentStr(triverReason)
                    erDriveringDetailReason!!.setTvRejectContentStr(triverReason)
                } else {
                    erCarHeadDriverDetailReason!!.visibility = View.GONE
                    erDriveringDetailReason!!.visibility = View.GONE
                }
            } else {
                erCarHeadDriverDetailReason!!.visibility = View.GONE
                erDriveringDetailReason!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                driveringLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))
            }
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                carheadDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
            }
            carbodyDriverLicenseUrl = vehicleDetailsBean.trailerNewUrl
            trailerNewRiskAudit = vehicleDetailsBean.trailerNewRiskAudit
            if (TextUtils.equals(trailerNewRiskAudit, "1")) {
                carbodyDriverLicensePic!!.setWarning(true);
                carbodyDriverLicenseUrl = ""
                if (!TextUtils.isEmpty(vehicleDetailsBean.trailerNewRiskAuditText)) {
                    erCarBodyDriverDetailReason!!.visibility = View.VISIBLE
                    val trailerReason = Utils.formatString(vehicleDetailsBean.trailerNewRiskAuditText)
                    erCarBodyDriverDetailReason!!.setTvRejectContentStr(trailerReason)
                } else {
                    erCarBodyDriverDetailReason!!.visibility = View.GONE
                }
            } else {
                erCarBodyDriverDetailReason!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                carbodyDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl))
            }
            proofMaterialOneUrl = vehicleDetailsBean.proofPictureUrl1
            proofPicture1RiskAudit = vehicleDetailsBean.proofPicture1RiskAudit
            if (TextUtils.equals(proofPicture1RiskAudit, "1")) {
                proofMaterialOne!!.setWarning(true);
                proofMaterialOneUrl = ""
                if (!TextUtils.isEmpty(vehicleDetailsBean.proofPicture1RiskAuditText)) {
                    erProofMaterialOneDetailReason!!.visibility = View.VISIBLE
                    val proofPicture1Reason =
                        Utils.formatString(vehicleDetailsBean.proofPicture1RiskAuditText)
                    erProofMaterialOneDetailReason!!.setTvRejectContentStr(proofPicture1Reason)
                } else {
                    erProofMaterialOneDetailReason!!.visibility = View.GONE
                }
            } else {
                erProofMaterialOneDetailReason!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(proofMaterialOneUrl)) {
                proofMaterialOne!!.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialOneUrl))
            }
            proofMaterialTwoUrl = vehicleDetailsBean.proofPictureUrl2
            proofPicture2RiskAudit = vehicleDetailsBean.proofPicture2RiskAudit
            if (TextUtils.equals(proofPicture2RiskAudit, "1")) {
                proofMaterialTwo!!.setWarning(true);
                proofMaterialTwoUrl = ""
                if (!TextUtils.isEmpty(vehicleDetailsBean.proofPicture2RiskAuditText)) {
                    erProofMaterialTwoDetailReason!!.visibility = View.VISIBLE
                    val proofPicture2RiskAuditText =
                        Utils.formatString(vehicleDetailsBean.proofPicture2RiskAuditText)
                    erProofMaterialTwoDetailReason!!.setTvRejectContentStr(
                        proofPicture2RiskAuditText
                    )
                } else {
                    erProofMaterialTwoDetailReason!!.visibility = View.GONE
                }
            } else {
                erProofMaterialTwoDetailReason!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(proofMaterialTwoUrl)) {
                proofMaterialTwo!!.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialTwoUrl))
            }

            // Proof three is cleared and warned when rejected, like the other slots, but this
            // handler shows no reason text for it.
            proofMaterialThreeUrl = vehicleDetailsBean.proofPictureUrl3
            proofPicture3RiskAudit = vehicleDetailsBean.proofPicture3RiskAudit
            if (TextUtils.equals(proofPicture3RiskAudit, "1")) {
                proofMaterialThree!!.setWarning(true);
                proofMaterialThreeUrl = ""
            }
            if (!TextUtils.isEmpty(proofMaterialThreeUrl)) {
                proofMaterialThree!!.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialThreeUrl))
            }

            personCarRiskAudit = vehicleDetailsBean.personCarRiskAudit
            personCarUrl = vehicleDetailsBean.personCarPictureUrl
            if (TextUtils.equals(personCarRiskAudit, "1")) {
                personCar!!.setWarning(true);
                personCarUrl = ""
                if (!TextUtils.isEmpty(vehicleDetailsBean.personCarRiskAuditText)) {
                    erPersonCarDetailReason!!.visibility = View.VISIBLE
                    val personCarRiskAuditText =
                        Utils.formatString(vehicleDetailsBean.personCarRiskAuditText)
                    erPersonCarDetailReason!!.setTvRejectContentStr(personCarRiskAuditText)
                } else {
                    erPersonCarDetailReason!!.visibility = View.GONE
                }
            } else {
                erPersonCarDetailReason!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(personCarUrl)) {
                personCar!!.setImgUrl(HttpURLConfig.getUrlImage(personCarUrl))
            }
            // Visibility is set again from the loaded type after every slot has been processed.
            // For "1", this hides the head and body slots together with their reason views, even
            // if they were shown above. For "2", it hides the driving-licence slot and its reason.
            // The radio is synced with setCheck.
            if (TextUtils.equals(vehicleFlag, "1")) {
                carheadDriverLicensePic!!.visibility = View.GONE
                erCarHeadDriverDetailReason!!.visibility = View.GONE
                carbodyDriverLicensePic!!.visibility = View.GONE
                erCarBodyDriverDetailReason!!.visibility = View.GONE
                tranportCertificatePic!!.setTitle("道路运输证",true)
                ic_vehicle_type!!.setCheck(1)
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                driveringLicensePic!!.visibility = View.GONE
                erDriveringDetailReason!!.visibility = View.GONE
                tranportCertificatePic!!.setTitle("牵引车道路运输证",true)
                ic_vehicle_type!!.setCheck(2)
            }
            // The overall not-pass reason and its label appear only when the formatted text is
            // non-empty. Otherwise they keep their layout visibility.
            val reason = Utils.formatString(vehicleDetailsBean.notPassReason)
            if (!TextUtils.isEmpty(reason)) {
                llContent!!.text = reason
                llContent!!.visibility = View.VISIBLE
                tvReasonTip!!.visibility = View.VISIBLE
            }
            // ownFlag comes from the server here. "0" restores the first option with the proof
            // block, and "1" restores the second with the alert. Any other value leaves the radio
            // and both blocks untouched.
            ownFlag = vehicleDetailsBean.ownFlag
            if (TextUtils.equals("0", ownFlag)) {
                icBelong!!.setCheck(1)
                llProveBottom!!.visibility = View.VISIBLE
                tv_alert_bottom!!.visibility = View.GONE
            } else if (TextUtils.equals("1", ownFlag)) {
                icBelong!!.setCheck(2)
                llProveBottom!!.visibility = View.GONE
                tv_alert_bottom!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A second handler, marked by LiveDataMatch, that takes a bare ResultData. It finishes and
     * posts true on the RxBusEventManager only when the result is non-null, and ignores a null
     * result.
     */
    @LiveDataMatch
    fun deleteVehicleInfo(rspBase: ResultData?) {
        if (rspBase != null) {
            finish()
            RxBusEventManager.postEvent(true)
        }
    }

    /**
     * A URL that arrives while upLoadFlagPic holds a code not listed below is dropped, since the
     * when has no else branch.
     */
    @LiveDataMatch
    fun upLoadPicSuccess(picUrl: String) {
        // The uploaded URL goes to the slot whose code was recorded in upLoadFlagPic when the
        // upload started.
        when (upLoadFlagPic) {
            0 -> transportCertificateUrl = picUrl
            1 -> driveringLicenseUrl = picUrl
            3 -> carheadDriverLicenseUrl = picUrl
            4 -> carbodyDriverLicenseUrl = picUrl
            5 -> proofMaterialOneUrl = picUrl
            6 -> proofMaterialTwoUrl = picUrl
            7 -> personCarUrl = picUrl
            13 -> proofMaterialThreeUrl = picUrl
        }
    }

    /**
     * A shared listener for every image slot. It tells them apart by view id, stores the slot code
     * in flagPic, and opens a picker when the slot's URL is empty or a preview of the existing URL
     * otherwise.
     */
    private val imageViewListener: InputViewImage.Listener = object : InputViewImage.Listener() {
        override fun onClickImg(viewId: Int, view: InputViewImage) {
            if (viewId == R.id.transport_certificate_pic) {
                flagPic = 0
                // The transport, licence and person-with-car slots open their picker through
                // Utils.showDialog, which receives the slot code. The three proof slots call
                // ImageSelector.open directly instead.
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, this@CarOwnerVehicleVertifyNopassActivity, null)
                } else {
                    ImagePreviewActivity.start(
                        this@CarOwnerVehicleVertifyNopassActivity,
                        Utils.getImageList(transportCertificateUrl),
                        0,
                        true,
                        2
                    )
                }
            } else if (viewId == R.id.drivering_license_pic) {
                flagPic = 1
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, this@CarOwnerVehicleVertifyNopassActivity, null)
                } else {
                    ImagePreviewActivity.start(
                        this@CarOwnerVehicleVertifyNopassActivity,
                        Utils.getImageList(driveringLicenseUrl),
                        0,
                        true,
                        2
                    )
                }
            } else if (viewId == R.id.carhead_driver_license_pic) {
                flagPic = 3
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@CarOwnerVehicleVertifyNopassActivity, null)
                } else {
                    ImagePreviewActivity.start(
                        this@CarOwnerVehicleVertifyNopassActivity,
                        Utils.getImageList(carheadDriverLicenseUrl),
                        0,
                        true,
                        2
                    )
                }
            } else if (viewId == R.id.body_driver_license_pic) {
                flagPic = 4
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@CarOwnerVehicleVertifyNopassActivity, null)
                } else {
                    ImagePreviewActivity.start(
                        this@CarOwnerVehicleVertifyNopassActivity,
                        Utils.getImageList(carbodyDriverLicenseUrl),
                        0,
                        true,
                        2
                    )
                }
            } else if (viewId == R.id.proof_material_one) {
                // Proof one, proof two and proof three open ImageSelector with the fixed arguments
                // 1, true, 1. The result comes back through onActivityResult.
                flagPic = 5
                if (TextUtils.isEmpty(proofMaterialOneUrl)) {
                    ImageSelector.open(this@CarOwnerVehicleVertifyNopassActivity, 1, true, 1)
                } else {
                    ImagePreviewActivity.start(
                        this@CarOwnerVehicleVertifyNopassActivity,
                        Utils.getImageList(proofMaterialOneUrl),
                        0,
                        true,
                        2
                    )
                }
            } else if (viewId == R.id.proof_material_two) {
                flagPic = 6
                if (TextUtils.isEmpty(proofMaterialTwoUrl)) {
                    ImageSelector.open(this@CarOwnerVehicleVertifyNopassActivity, 1, true, 1)
                } else {
                    ImagePreviewActivity.start(
                        this@CarOwnerVehicleVertifyNopassActivity,
                        Utils.getImageList(proofMaterialTwoUrl),
                        0,
                        true,
                        2
                    )
                }
            } else if (viewId == R.id.proof_material_three) {
                flagPic = 13
                if (TextUtils.isEmpty(proofMaterialThreeUrl)) {
                    ImageSelector.open(this@CarOwnerVehicleVertifyNopassActivity, 1, true, 1)
                } else {
                    ImagePreviewActivity.start(
                        this@CarOwnerVehicleVertifyNopassActivity,
                        Utils.getImageList(proofMaterialThreeUrl),
                        0,
                        true,
                        2
                    )
                }
            } else if (viewId == R.id.personcar) {
                flagPic = 7
                if (TextUtils.isEmpty(personCarUrl)) {
                    Utils.showDialog(flagPic, this@CarOwnerVehicleVertifyNopassActivity, null)
                } else {
                    ImagePreviewActivity.start(
                        this@CarOwnerVehicleVertifyNopassActivity,
                        Utils.getImageList(personCarUrl),
                        0,
                        true,
                        2
                    )
                }
            }
        }
    }

    /**
     * Cancelled or failed results are ignored, so flagPic keeps its value and no slot changes.
     * Request codes 1 and 2 are handled the same way, so results from either picker path reach
     * setImageViewData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            val pathList = ImageSelector.obtainPathResult(data)
            setImageViewData(pathList)
        } else if (requestCode == 2) {
            val pathList = ImageSelector.obtainPathResult(data)
            setImageViewData(pathList)
        }
    }

    /**
     * The picked image is shown straight away from its local path, but the slot's URL field
     * changes only later, in upLoadPicSuccess. Until the upload finishes, submit still sees the
     * previous URL.
     */
    private fun setImageViewData(pathList: List<String>?) {
        var photoPath = ""
        // A null or empty result gives an empty path. The when below then clears the slot's view
        // and URL, and no upload starts.
        if (pathList != null && pathList.isNotEmpty()) {
            photoPath = pathList[0]
        }
        when (flagPic) {
            0 -> {
                Utils.setImageViewUrl(tranportCertificatePic, photoPath)
                if (TextUtils.isEmpty(photoPath)) {
                    transportCertificateUrl = ""
                }
            }
            1 -> {
                Utils.setImageViewUrl(driveringLicensePic, photoPath)
                if (TextUtils.isEmpty(photoPath)) {
                    driveringLicenseUrl = ""
                }
            }
            3 -> {
                Utils.setImageViewUrl(carheadDriverLicensePic, photoPath)
                if (TextUtils.isEmpty(photoPath)) {
                    carheadDriverLicenseUrl = ""
                }
            }
            4 -> {
                Utils.setImageViewUrl(carbodyDriverLicensePic, photoPath)
                if (TextUtils.isEmpty(photoPath)) {
                    carbodyDriverLicenseUrl = ""
                }
            }
            5 -> {
                Utils.setImageViewUrl(proofMaterialOne, photoPath)
                if (TextUtils.isEmpty(photoPath)) {
                    proofMaterialOneUrl = ""
                }
            }
            6 -> {
                Utils.setImageViewUrl(proofMaterialTwo, photoPath)
                if (TextUtils.isEmpty(photoPath)) {
                    proofMaterialTwoUrl = ""
                }
            }
            7 -> {
                Utils.setImageViewUrl(personCar, photoPath)
                if (TextUtils.isEmpty(photoPath)) {
                    personCarUrl = ""
                }
            }
            13 -> {
                Utils.setImageViewUrl(proofMaterialThree, photoPath)
                if (TextUtils.isEmpty(photoPath)) {
                    proofMaterialThreeUrl = ""
                }
            }
        }
        // The slot code is copied before upLoadPic runs. A tap on another slot while the upload is
        // in flight changes flagPic but not upLoadFlagPic.
        if (!TextUtils.isEmpty(photoPath)) {
            upLoadFlagPic = flagPic
            viewModel!!.upLoadPic(photoPath)
        }
    }

    /**
     * Builds a picker of the dictionary values and writes the chosen value into the plate colour
     * field. selectPlateNumber then reads that field to choose 7 or 8 characters.
     */
    @LiveDataMatch(tag = "查询准驾车型")
    fun onQueryDictSuccess(data: RspQueryDictConfigV3) {
        val list = data.records
        val data: MutableList<String> = ArrayList()
        // A null value becomes an empty string, so the picker rows stay aligned with the record
        // indexes used in the select callback.
        list?.forEach {
            data.add(it.value ?: "")
        }
        val pvOptions = OptionsPickerBuilder(
            this,
            OnOptionsSelectListener { options1, option2, options3, v ->
                val item = list?.get(options1)
                tvSelectPlateColor?.text = item?.value ?: ""
            })
            .setTitleText("请选择")
            .setContentTextSize(20)
            .setDividerColor(Color.GRAY)
            .setSelectOptions(0, 1)
            .isCenterLabel(false)
            .build<String>()
        pvOptions.setPicker(data)
        pvOptions.show()

    }


    /**
     * Builds the launch intent with the vehicleId and originateBy extras that onCreate reads back
     * under the same keys.
     */
    companion object {
        @JvmStatic
        fun start(activity: Activity, vehicleId: String?, originateBy: String?) {
            val intent = Intent(activity, CarOwnerVehicleVertifyNopassActivity::class.java)
            intent.putExtra("vehicleId", vehicleId)
            intent.putExtra("originateBy", originateBy)
            activity.startActivity(intent)
        }
    }
}
