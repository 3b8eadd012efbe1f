/*
 * Shows the certification details of one vehicle and lets the owner delete it, switch two yes/no
 * settings, preview its uploaded documents and ask for a faster audit. start() packs a VehicleBean
 * into the intent. onCreate reads the ids and audit fields from it, binds the views, attaches the
 * listeners and asks the view model for the vehicle details. onVehicleDetail fills the screen and
 * stores the raw image URLs that imageViewListener later reads for previews. The two toggle
 * listeners share the orderVerify and selectOil caches with onVehicleDetail, so values set from
 * the server are not sent back as update requests. initView must run before initListener and
 * before any result handler, since they all dereference the views with !!.
 */
package com.zalravo.certificate.vehiclemanage.carowner

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import android.content.Intent

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean
import com.zalravo.certificate.vehiclemanage.carowner.model.CarOwnerVehicleModel
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqChangeSelectOil
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqUpdateOrderVerify
import com.zalravo.certificate.vehiclemanage.carowner.req.RspHastenAudit
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerDeleteVehicleEvent
import com.zalravo.certificate.vehiclemanage.wight.EnterPriseRejectLinearLayout
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewImage

/**
 * Every view field below starts as null and is assigned once in initView; the handlers dereference
 * them with !!, so they depend on the layout containing each id.
 */
class CarOwnerDriverVehicleDetailActivity : AbstractLifecycleActivity<CarOwnerVehicleModel>(),
    View.OnClickListener {

    private var appToolber: AppToolber? = null


    /**
     * Copied from the launching VehicleBean in onCreate and passed to every view model request:
     * detail query, delete, both toggle updates and the audit reminder.
     */
    var vehicleId: String? = null

    /**
     * Read in onCreate to decide whether the pickup settings block is shown, and in
     * onVehicleDetail to hide the delete button when it is "0" or "4".
     */
    private var examineType: String? = null

    /**
     * When this equals "2", the third proof material view is shown whether or not a URL exists for
     * it.
     */
    private var originateBy: String? = null

    private var vehicleOwner: InputViewClick? = null

    private var driveringLicensePic: InputViewImage? = null

    private var carheadDriverLicensePic: InputViewImage? = null

    private var carbodyDriverLicensePic: InputViewImage? = null

    private var proofMaterialOne: InputViewImage? = null

    private var proofMaterialTwo: InputViewImage? = null

    private var proofMaterialThree: InputViewImage? = null

    private var tranportCertificatePic: InputViewImage? = null

    /**
     * Holds the raw URL from the detail response; the preview handler refuses to open when it is
     * null or empty.
     */
    private var transportCertificateUrl: String? = null

    private var ivProofPersonCar: InputViewImage? = null
    /**
     * These three start as "" while the other URL fields start as null; TextUtils.isEmpty treats
     * both the same, so every preview shows a toast until details arrive.
     */
    private var proofMaterialTwoUrl: String? = ""
    private var proofMaterialThreeUrl: String? = ""
    private var personCarUrl: String? = ""

    private var proofMaterialOneUrl: String? = null

    private var driveringLicenseUrl: String? = null

    private var carheadDriverLicenseUrl: String? = null

    private var carbodyDriverLicenseUrl: String? = null

    private var tbPickupOrder: ToggleButton? = null

    private var tbSelectOil: ToggleButton? = null

    private var llPickupRoot: LinearLayout? = null

    /**
     * Cached toggle value, "0" or "1" once details load; it starts as "", so a user toggle made
     * before the details arrive always sends a request.
     */
    private var orderVerify: String = ""

    /**
     * Same cache rule as orderVerify, for the tbSelectOil toggle.
     */
    private var selectOil: String = ""

    private var tvLookModel: TextView? = null

    private var imgHelp: ImageView? = null

    private var tvNext: TextView? = null

    /**
     * Shown only when the detail response's ownFlag is "0"; hidden for any other value.
     */
    private var ll_prove_bottom:LinearLayout? = null

    /** 车辆归属 */
    private var license_ic_belong: InputViewClick? = null



    private var erTransportCertificatePic :EnterPriseRejectLinearLayout? = null// 运输证
    private var erDriveringLicensePic :EnterPriseRejectLinearLayout? = null
    private var erCarheadDriverLicensePic :EnterPriseRejectLinearLayout? = null // 头车行驶证
    private var erBodyDriverLicensePic :EnterPriseRejectLinearLayout? = null // 尾车行驶证
    /**
     * Reject panels stay hidden unless their risk audit flag is "1" and the remark text is
     * non-empty; erDriveringLicensePic is only bound, never changed.
     */
    private var erProofPersonCar :EnterPriseRejectLinearLayout? = null


    private var erProofMaterialOne :EnterPriseRejectLinearLayout? = null
    private var erProofMaterialTwo :EnterPriseRejectLinearLayout? = null
    private var erProofMaterialThree :EnterPriseRejectLinearLayout? = null

    /**
     * Filled straight from plateNumberColor and plateNumber; the safe calls make a missing view a
     * no-op rather than a crash.
     */
    private var tvSelectPlateColor : TextView? = null
    private var tvSelectPlate : TextView? = null


    companion object {
        @JvmStatic
        fun start(activity: Activity, vehicleBean: VehicleBean?) {
            val intent = Intent(activity, CarOwnerDriverVehicleDetailActivity::class.java)
            intent.putExtra("vehicleBean", vehicleBean)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because findViewById only finds views once it
        // exists.
        setContentView(R.layout.driver_vehicle_detail_activity)
        UtilStatus.initStatus(this, -1)
        // The cast requires the extra to be present and of type VehicleBean; a missing extra makes
        // it throw.
        var vehicleBean = intent.getSerializableExtra("vehicleBean") as VehicleBean
        vehicleId = vehicleBean.vehicleId
        examineType = vehicleBean.examineType
        originateBy = vehicleBean.originateBy
        val examineNewType = vehicleBean.examineNewType

        // Views are bound first because initListener and the visibility checks below dereference
        // them with !!.
        initView()

        initListener()

        // Requested only after the views and listeners exist, since onVehicleDetail writes to
        // those views and sets both toggles.
        viewModel!!.queryVehicleDetail(vehicleId)

        // The pickup block is hidden only when examineType is "0", "2" or "3" and examineNewType
        // is empty. For example, type "2" with a null examineNewType hides it, while type "1", or
        // type "0" with examineNewType set, shows it.
        if ((TextUtils.equals(
                examineType,
                "0"
            ) || TextUtils.equals(
                examineType,
                "2"
            ) || TextUtils.equals(
                examineType,
                "3"
            )) && TextUtils.isEmpty(examineNewType)
        ) {
            llPickupRoot!!.visibility = View.GONE
        } else {
            llPickupRoot!!.visibility = View.VISIBLE
        }

        // This sets only the starting visibility; onVehicleDetail works it out again once the
        // proof URL is known.
        if (TextUtils.equals("2", originateBy)) {
            proofMaterialThree!!.visibility = View.VISIBLE
        } else {
            proofMaterialThree!!.visibility = View.GONE
        }
    }

    private fun initView() {
        appToolber = findViewById(R.id.appToolber)
        vehicleOwner = findViewById(R.id.vehicle_owner)
        tranportCertificatePic = findViewById(R.id.transport_certificate_pic)
        driveringLicensePic = findViewById(R.id.drivering_license_pic)
        carheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic)
        carbodyDriverLicensePic = findViewById(R.id.body_driver_license_pic)
        proofMaterialOne = findViewById(R.id.proof_material_one)
        proofMaterialTwo = findViewById(R.id.proof_material_two)
        proofMaterialThree = findViewById(R.id.proof_material_three)
        tbPickupOrder = findViewById(R.id.tb_pickup_order)
        tbSelectOil = findViewById(R.id.tb_select_oil)
        llPickupRoot = findViewById(R.id.ll_pickup_root)
        tvLookModel = findViewById(R.id.tv_look_model)
        imgHelp = findViewById(R.id.img_help)
        tvNext = findViewById(R.id.tv_next)
        ivProofPersonCar = findViewById(R.id.iv_proof_person_car)

        ll_prove_bottom = findViewById(R.id.ll_prove_bottom)
        license_ic_belong = findViewById(R.id.license_ic_belong)


        erTransportCertificatePic = findViewById(R.id.erTransportCertificatePic)
        erDriveringLicensePic = findViewById(R.id.erDriveringLicensePic)
        erCarheadDriverLicensePic = findViewById(R.id.erCarheadDriverLicensePic)
        erBodyDriverLicensePic = findViewById(R.id.erBodyDriverLicensePic)
        erProofPersonCar = findViewById(R.id.erProofPersonCar)
        erProofMaterialOne = findViewById(R.id.erProofMaterialOne)
        erProofMaterialTwo = findViewById(R.id.erProofMaterialTwo)
        erProofMaterialThree = findViewById(R.id.erProofMaterialThree)

        tvSelectPlateColor = findViewById(R.id.tvSelectPlateColor)
        tvSelectPlate = findViewById(R.id.tvSelectPlate)


    }

    /**
     * All eight image views share one listener, which picks the URL to preview by the view id it
     * is given.
     */
    private fun initListener() {
        tranportCertificatePic!!.listener = imageViewListener
        driveringLicensePic!!.listener = imageViewListener
        carheadDriverLicensePic!!.listener = imageViewListener
        carbodyDriverLicensePic!!.listener = imageViewListener
        ivProofPersonCar!!.listener = imageViewListener
        proofMaterialOne!!.listener = imageViewListener
        proofMaterialTwo!!.listener = imageViewListener
        proofMaterialThree!!.listener = imageViewListener

        appToolber!!.tvRight.setOnClickListener {
            // The confirmation dialog asks whether to delete the vehicle. Only its OK button sends
            // the delete request, and the dialog is dismissed right after the request is made.
            val dialogBuilder = DialogBuilder().setTitle("温馨提示")
                .setMessageGravity("确定要删除该车辆吗?", Gravity.CENTER)
                .setOkListener { dialog, _ ->
                    viewModel!!.deleteVehicleInfo(vehicleId)
                    dialog.dismiss()
                }
            showDialog(dialogBuilder)
        }

        // A check change sends an update request unless it matches the cached value, which
        // onVehicleDetail sets before isChecked. CompoundButton calls this listener only when the
        // state actually changes.
        tbPickupOrder!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (TextUtils.equals(orderVerify, if (isChecked) "1" else "0")) return@setOnCheckedChangeListener
            orderVerify = if (isChecked) {
                "1"
            } else {
                "0"
            }
            val reqUpdateOrderVerify = ReqUpdateOrderVerify()
            // vehicleId!! throws if the launching bean had no vehicleId.
            reqUpdateOrderVerify.vehicleId = vehicleId!!
            reqUpdateOrderVerify.orderVerify = orderVerify
            viewModel!!.updateOrderVerify(reqUpdateOrderVerify)
        }
        // Same pattern as the pickup toggle: skip when the cached selectOil already matches,
        // otherwise update the cache and send a ReqChangeSelectOil.
        tbSelectOil!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (TextUtils.equals(selectOil, if (isChecked) "1" else "0")) return@setOnCheckedChangeListener
            selectOil = if (isChecked) {
                "1"
            } else {
                "0"
            }
            val reqChangeSelectOil = ReqChangeSelectOil()
            reqChangeSelectOil.vehicleId = vehicleId!!
            reqChangeSelectOil.selectOil = selectOil
            viewModel!!.changeSelectOil(reqChangeSelectOil)
        }
        tvLookModel!!.setOnClickListener(this)
        tvNext!!.setOnClickListener(this)
        imgHelp!!.setOnClickListener {
            // The message is HTML: <br> breaks lines and the font tags color parts of the text.
            // Html.fromHtml turns it into styled text for the dialog.
            val msg =
                ("所有车辆需由车队老板本人添加注册认证，除标准认证信息外，车队老板还需要提供相关材料，证明其与车辆之间的从属关系，材料如下:<br>" +
                        "<br>" +
                        "<font color =\"#ff602e\">1.购车证明、贷款买车证明、租车证明、挂靠证明;</font>" +
                        "<br>" +
                        "<br>" +
                        "2.以上四种里面任意一种可以证明车辆权属的材料，<font color =\"#ff602e\">该证明中必须包括车辆的车架号或车牌号，以及车队老板姓名FF</font>")
            // The cancel button is hidden, so OK is the only way to dismiss the dialog through its
            // buttons.
            val dialogBuilder = DialogBuilder().setTitle("温馨提示").setOKText("我知道了")
                .setGravity(Gravity.START)
                .setMessage(Html.fromHtml(msg))
                .setHideCancel(true)
                .setOkListener { dialogInterface, i -> dialogInterface.dismiss() }
            showDialog(dialogBuilder)
        }
    }

    /**
     * Only tv_look_model and tv_next register this activity as their click listener; any other id
     * is ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tv_look_model) {
            CarOwnerCertificationMaterialTemplateActivity.startContentUI(this)
        } else if (v.id == R.id.tv_next) {
            viewModel!!.queryVehicleHastenAudit(vehicleId)
        }
    }

    /**
     * Each branch checks the URL stored for its view. A null or empty URL shows a toast and
     * returns; otherwise the image list built from the URL opens in the preview at index 0. Ids
     * with no branch do nothing.
     */
    private val imageViewListener: InputViewImage.Listener = object : InputViewImage.Listener() {
        override fun onClickImg(id: Int, v: InputViewImage) {
            // The URL fields are filled by onVehicleDetail, so before the details arrive every
            // branch ends at the toast.
            if (id == R.id.transport_certificate_pic) {
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    showDialogToast("暂无大图可看!");
                    return;
                }
                val imgList = Utils.getImageList(transportCertificateUrl)
                ImagePreviewActivity.start(this@CarOwnerDriverVehicleDetailActivity, imgList, 0)
            } else if (id == R.id.drivering_license_pic) {
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    showDialogToast("暂无大图可看!");
                    return;
                }
                val imgList = Utils.getImageList(driveringLicenseUrl)
                ImagePreviewActivity.start(this@CarOwnerDriverVehicleDetailActivity, imgList, 0)
            } else if (id == R.id.carhead_driver_license_pic) {
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    showDialogToast("暂无大图可看!");
                    return;
                }
                val imgList = Utils.getImageList(carheadDriverLicenseUrl)
                ImagePreviewActivity.start(this@CarOwnerDriverVehicleDetailActivity, imgList, 0)
            } else if (id == R.id.body_driver_license_pic) {
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    showDialogToast("暂无大图可看!");
                    return;
                }
                val imgList = Utils.getImageList(carbodyDriverLicenseUrl)
                ImagePreviewActivity.start(this@CarOwnerDriverVehicleDetailActivity, imgList, 0)
            } else if (id == R.id.proof_material_one) {
                if (TextUtils.isEmpty(proofMaterialOneUrl)) {
                    showDialogToast("暂无大图可看!");
                    return;
                }
                val imgList = Utils.getImageList(proofMaterialOneUrl)
                ImagePreviewActivity.start(this@CarOwnerDriverVehicleDetailActivity, imgList, 0)
            } else if (id == R.id.proof_material_two) {
                if (TextUtils.isEmpty(proofMaterialTwoUrl)) {
                    showDialogToast("暂无大图可看!");
                    return;
                }
                val imgList = Utils.getImageList(proofMaterialTwoUrl)
                ImagePreviewActivity.start(this@CarOwnerDriverVehicleDetailActivity, imgList, 0)
            } else if (id == R.id.proof_material_three) {
                if (TextUtils.isEmpty(proofMaterialThreeUrl)) {
                    showDialogToast("暂无大图可看!");
                    return;
                }
                val imgList = Utils.getImageList(proofMaterialThreeUrl)
                ImagePreviewActivity.start(this@CarOwnerDriverVehicleDetailActivity, imgList, 0)
            } else if (id == R.id.iv_proof_person_car) {
                if (TextUtils.isEmpty(personCarUrl)) {
                    showDialogToast("暂无大图可看!");
                    return;
                }
                val imgList = Utils.getImageList(personCarUrl)
                ImagePreviewActivity.start(this@CarOwnerDriverVehicleDetailActivity, imgList, 0)
            }
        }
    }

    /**
     * Null data does nothing. A resultCode of "0002" recolors, relabels and disables tv_next, so
     * it cannot be pressed again on this screen. Any other code only shows resultMsg as a toast
     * and leaves the button active.
     */
    @LiveDataMatch
    fun OnVehicleHastenAuditSuccess(data: RspHastenAudit?) {
        data?.run {
            if (TextUtils.equals(resultCode, "0002")) {
                tvNext!!.setTextColor(ResUtil.getResColor(R.color.color_aec5f6));
                tvNext!!.text = "已帮您催促，请耐心等待";
                tvNext!!.isEnabled = false
            } else {
                showToast(data.resultMsg)
            }
        }
    }

    /**
     * A null data field does nothing. Inside run, the bean's properties hide same-named activity
     * fields, so those fields are reached through the qualified this.
     */
    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>) {
        var bean = baseRsp.data
        bean?.run {
            // vehicleFlag "1" shows the single driving license, and "2" shows the head-car and
            // body-car licenses instead. Any other value leaves the layout's default visibility
            // and the transport title unchanged.
            if (TextUtils.equals(vehicleFlag, "1")) {
                driveringLicensePic!!.visibility = View.VISIBLE
                carheadDriverLicensePic!!.visibility = View.GONE
                carbodyDriverLicensePic!!.visibility = View.GONE
                tranportCertificatePic!!.setTitle("道路运输证", true)


            } else if (TextUtils.equals(vehicleFlag, "2")) {
                driveringLicensePic!!.visibility = View.GONE
                carheadDriverLicensePic!!.visibility = View.VISIBLE
                carbodyDriverLicensePic!!.visibility = View.VISIBLE
                tranportCertificatePic!!.setTitle("牵引车道路运输证", true)
            }

            // INVISIBLE keeps the toolbar slot's space while hiding the delete action. Nothing
            // here makes it visible again for other types.
            if (TextUtils.equals(examineType, "0") || TextUtils.equals(examineType, "4")) {
                appToolber!!.tvRight.visibility = View.INVISIBLE
            }
            // The qualified this is needed because the bean also has a property named
            // vehicleOwner, which is passed as the content.
            this@CarOwnerDriverVehicleDetailActivity.vehicleOwner!!.setContent(vehicleOwner)
            // Each URL is stored before the image is set, because imageViewListener reads the
            // stored field and not the view.
            transportCertificateUrl = roadTransportPermitUrl
            tranportCertificatePic!!.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
            driveringLicenseUrl = triverPermitUrl
            driveringLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))
            carheadDriverLicenseUrl = triverPermitUrl
            carheadDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
            carbodyDriverLicenseUrl = trailerNewUrl
            carbodyDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl))
            // The proof images are set only for non-empty URLs, so an empty one leaves the view's
            // current image in place; the stored field still blocks its preview.
            proofMaterialOneUrl = proofPictureUrl1
            if (!TextUtils.isEmpty(proofMaterialOneUrl)) {
                proofMaterialOne!!.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialOneUrl))
            }
            proofMaterialTwoUrl = proofPictureUrl2
            if (!TextUtils.isEmpty(proofMaterialTwoUrl)) {
                proofMaterialTwo!!.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialTwoUrl))
            }
            proofMaterialThreeUrl = proofPictureUrl3
            // The net rule is: visible when originateBy is "2" or a third proof URL exists. For
            // example, originateBy "1" with an empty URL hides it, originateBy "1" with a URL
            // shows it, and originateBy "2" always shows it.
            if (!TextUtils.equals("2", originateBy) && !TextUtils.isEmpty(proofMaterialThreeUrl)) {
                proofMaterialThree!!.visibility = View.VISIBLE
            } else {
                if (TextUtils.equals("2", originateBy)) {
                    proofMaterialThree!!.visibility = View.VISIBLE
                } else {
                    proofMaterialThree!!.visibility = View.GONE
                }
            }
            if (!TextUtils.isEmpty(proofMaterialThreeUrl)) {
                proofMaterialThree!!.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialThreeUrl))
            }

            personCarUrl = personCarPictureUrl
            if (!TextUtils.isEmpty(personCarUrl)) {
                ivProofPersonCar!!.setImgUrl(HttpURLConfig.getUrlImage(personCarUrl))
            }

            // Values other than "0" or "1" leave both the toggle and the cached value untouched.
            // The cached value is set before isChecked, so the listener in initListener sends no
            // update request for it.
            if (TextUtils.equals(bean.orderVerify, "0")) {
                this@CarOwnerDriverVehicleDetailActivity.orderVerify = "0"
                tbPickupOrder!!.isChecked = false
            } else if (TextUtils.equals(bean.orderVerify, "1")) {
                this@CarOwnerDriverVehicleDetailActivity.orderVerify = "1"
                tbPickupOrder!!.isChecked = true
            }

            // Values other than "0" or "1" leave the oil toggle and its cache as they were; the
            // cache is set before isChecked for the same reason as orderVerify.
            if (TextUtils.equals(bean.selectOil, "0")) {
                this@CarOwnerDriverVehicleDetailActivity.selectOil = "0"
                tbSelectOil!!.isChecked = false
            } else if (TextUtils.equals(bean.selectOil, "1")) {
                this@CarOwnerDriverVehicleDetailActivity.selectOil = "1"
                tbSelectOil!!.isChecked = true
            }



            // Each reject panel below follows one rule: flag "1" with a non-empty remark shows the
            // formatted remark, and any other case hides it. A reload therefore clears panels
            // whose flag has gone away.
            if (TextUtils.equals("1", roadTransportPermitRiskAudit)) {
                var remark1 = roadTransportPermitRiskAuditText
                if (!TextUtils.isEmpty(remark1)){
                    erTransportCertificatePic!!.visibility = View.VISIBLE
                    erTransportCertificatePic!!.setTvRejectContentStr(Utils.formatString(remark1))
                }else{
                    erTransportCertificatePic!!.visibility = View.GONE
                }
            }else{
                erTransportCertificatePic!!.visibility = View.GONE
            }

            // The driving license risk fields feed the head-car panel, not erDriveringLicensePic.
            if (TextUtils.equals("1", triverPermitRiskAudit)) {
                var remark2 = triverPermitRiskAuditText
                if (!TextUtils.isEmpty(remark2)){
                    erCarheadDriverLicensePic!!.visibility = View.VISIBLE
                    erCarheadDriverLicensePic!!.setTvRejectContentStr(Utils.formatString(remark2))
                }else{
                    erCarheadDriverLicensePic!!.visibility = View.GONE
                }
            }else{
                erCarheadDriverLicensePic!!.visibility = View.GONE
            }

            // trailerNewRiskAudit drives the body-car panel, matching carbodyDriverLicenseUrl,
            // which comes from trailerNewUrl.
            if (TextUtils.equals("1", trailerNewRiskAudit)) {
                var remark3 = trailerNewRiskAuditText
                if (!TextUtils.isEmpty(remark3)){
                    erBodyDriverLicensePic!!.visibility = View.VISIBLE
                    erBodyDriverLicensePic!!.setTvRejectContentStr(Utils.formatString(remark3))
                }else{
                    erBodyDriverLicensePic!!.visibility = View.GONE
                }
            }else{
                erBodyDriverLicensePic!!.visibility = View.GONE
            }

            // 检查是否是非自营车辆的按钮是否可以操作还有车牌号码
            tvSelectPlateColor?.text = plateNumberColor
            tvSelectPlate?.text = plateNumber
            // The ownership field is display-only; it is disabled no matter which ownership value
            // arrives.
            license_ic_belong!!.isEnabled = false
            // Only ownFlag "0" shows the proof materials block. Any other value, including null,
            // hides it and labels the vehicle as owned.
            if (TextUtils.equals(ownFlag,"0")){ // 代表是非自有车辆
                ll_prove_bottom!!.visibility = View.VISIBLE
                license_ic_belong!!.setContent("非自有车辆")
            } else {
                ll_prove_bottom!!.visibility = View.GONE
                license_ic_belong!!.setContent("自有车辆")
            }

            // The proof-material panels are set even while ll_prove_bottom is hidden, so they show
            // again if the block is shown.
            if (TextUtils.equals("1", proofPicture1RiskAudit)) {
                var remark4 = proofPicture1RiskAuditText
                if (!TextUtils.isEmpty(remark4)){
                    erProofMaterialOne!!.visibility = View.VISIBLE
                    erProofMaterialOne!!.setTvRejectContentStr(Utils.formatString(remark4))
                }else{
                    erProofMaterialOne!!.visibility = View.GONE
                }
            }else{
                erProofMaterialOne!!.visibility = View.GONE
            }
            if (TextUtils.equals("1", proofPicture2RiskAudit)) {
                var remark5 = proofPicture2RiskAuditText
                if (!TextUtils.isEmpty(remark5)){
                    erProofMaterialTwo!!.visibility = View.VISIBLE
                    erProofMaterialTwo!!.setTvRejectContentStr(Utils.formatString(remark5))
                }else{
                    erProofMaterialTwo!!.visibility = View.GONE
                }
            }else{
                erProofMaterialTwo!!.visibility = View.GONE
            }
            if (TextUtils.equals("1", proofPicture3RiskAudit)) {
                var remark6 = proofPicture3RiskAuditText
                if (!TextUtils.isEmpty(remark6)){
                    erProofMaterialThree!!.visibility = View.VISIBLE
                    erProofMaterialThree!!.setTvRejectContentStr(Utils.formatString(remark6))
                }else{
                    erProofMaterialThree!!.visibility = View.GONE
                }
            }else{
                erProofMaterialThree!!.visibility = View.GONE
            }
            // The person-and-car proof panel uses the same flag "1" plus non-empty remark rule as
            // the panels above.
            if (TextUtils.equals("1", personCarRiskAudit)) {
                var remark7 = personCarRiskAuditText
                if (!TextUtils.isEmpty(remark7)){
                    erProofPersonCar!!.visibility = View.VISIBLE
                    erProofPersonCar!!.setTvRejectContentStr(Utils.formatString(remark7))
                }else{
                    erProofPersonCar!!.visibility = View.GONE
                }
            }else{
                erProofPersonCar!!.visibility = View.GONE
            }
        }
    }

    /**
     * The response body is not inspected: the deletion event is posted with true and the screen
     * closes whenever this runs.
     */
    @LiveDataMatch
    fun onDeleteVehicleInfo(rspBase: BaseRsp<ResultData>) {
        postEvent(CarOwnerDeleteVehicleEvent(true))
        finish()
    }
}
