/*
 * Shows one vehicle's registration details to its owner and lets the owner replace rejected images
 * and resubmit. onCreate reads the vehicle id and two flags from the launching Intent, binds the
 * views, wires the listeners and asks CarOwnerVehicleModel for the vehicle's details.
 * onVehicleDetail then fills the screen and the URL fields, and clears every URL whose risk-audit
 * flag is "1", so that image has to be uploaded again. A tap on an image records a numeric slot in
 * flagPic; onActivityResult passes the chosen path to setImageViewData, which copies the slot into
 * uploadFlagPic and starts an upload; upLoadPicSuccess then stores the returned address in that
 * slot's field. The submit button checks those fields against the audit flags and sends the shared
 * ReqSubmitVehicle, and the @LiveDataMatch methods handle the delete and update replies by posting
 * bus events and closing the screen.
 */
package com.zalravo.certificate.vehiclemanage.carowner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerUpdateVehicleEvent
import com.zalravo.certificate.vehiclemanage.wight.EnterPriseRejectLinearLayout
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.dialog.PlateNumberDialog
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewImage

/**
 * Each image widget is identified by a number (0, 1, 3, 4, 5, 6, 7 or 13) in onClickImg,
 * setImageViewData and upLoadPicSuccess. All three when blocks must give the same number to the
 * same widget, or an uploaded address lands in another image's field.
 */
class CarOwnerVehicleVertifyFinalJudgmentActivity : AbstractLifecycleActivity<CarOwnerVehicleModel>(), View.OnClickListener {

    /**
     * The view fields are nullable, but initView assigns every one of them before initListener
     * runs, and most later uses dereference them with !!. A layout that lacks one of these ids
     * therefore fails on first use instead of being skipped.
     */
    private var appToolber: AppToolber? = null
    private var imgHelp: ImageView? = null
    private var ic_belong: InputViewClick? = null
    private var ll_prove_bottom: LinearLayout? = null
    private var personCar: InputViewImage? = null
    private var erPersonCar: EnterPriseRejectLinearLayout? = null
    private var carbodyDriverLicensePic: InputViewImage? = null
    private var carheadDriverLicensePic: InputViewImage? = null
    private var driveringLicensePic: InputViewImage? = null
    private var proofMaterialThree: InputViewImage? = null
    private var erProofMaterialThree: EnterPriseRejectLinearLayout? = null
    private var proofMaterialTwo: InputViewImage? = null
    private var erProofMaterialTwo: EnterPriseRejectLinearLayout? = null
    private var proofMaterialOne: InputViewImage? = null
    private var erProofMaterialOne: EnterPriseRejectLinearLayout? = null
    private var tranportCertificatePic: InputViewImage? = null
    private var vehicleOwner: InputViewClick? = null
    private var tvSubmit: TextView? = null
    private var llContent: TextView? = null
    private var tvReasonTip: TextView? = null
    private var tvLookModel: TextView? = null
    /**
     * Read from the "vehicleId" extra in onCreate, then sent with the detail query, the delete
     * request and the update request.
     */
    private var vehicleId: String? = null
    //企业管理员拒绝原因
    //道路运输证
    private var llTransportDetailReason: LinearLayout? = null
    private var tvTransportDetailReason: TextView? = null
    //行驶证——单车
    private var llDriveringDetailReason: View? = null
    private var tvDriveringDetailReason: TextView? = null
    //车头行驶证审核原因
    private var llCarHeadDriverDetailReason: LinearLayout? = null
    private var tvCarHeadDriverDetailReason: TextView? = null
    //车身行驶证审核原因
    private var llCarBodyDriverDetailReason: LinearLayout? = null
    private var tvCarBodyDriverDetailReason: TextView? = null
    //是否自有车辆
    private var ownFlag: String? = null
    //证明材料一驳回
    private var proofPicture1RiskAudit: String? = null
    //证明材料二驳回
    private var proofPicture2RiskAudit: String? = null
    //证明材料三驳回
    private var proofPicture3RiskAudit: String? = null
    //私家车登记照
    private var personCarRiskAudit: String? = null
    //道路运输证
    private var roadTransportPermitRiskAudit: String? = null
    //行驶证主副页
    private var triverPermitRiskAudit: String? = null
    //挂车行驶证
    private var trailerNewRiskAudit: String? = null
    //用来上传图片，上传完成后返回的url
    private var transportCertificateUrl: String? = null
    /**
     * Like transportCertificateUrl, these fields hold server addresses from onVehicleDetail or
     * upLoadPicSuccess, never a local path; setImageViewData only ever writes "" into them. An
     * empty value means the image is missing, and onClick decides for each image whether that
     * blocks submit.
     */
    private var driveringLicenseUrl: String? = null
    private var carheadDriverLicenseUrl: String? = null
    private var carbodyDriverLicenseUrl: String? = null
    private var proofMaterialOneUrl: String? = null
    private var proofMaterialTwoUrl: String? = null
    private var proofMaterialThreeUrl: String? = null
    /**
     * Starts as "" instead of null; onVehicleDetail overwrites it with the server value once the
     * details load.
     */
    private var personCarUrl: String? = ""
    //当前操作的图片标识
    private var flagPic = 0
    /**
     * flagPic is set by each image tap and read when the picker returns. uploadFlagPic is a copy
     * taken in setImageViewData just before the upload starts, so a later tap that changes flagPic
     * does not redirect an upload already running.
     */
    private var uploadFlagPic = 0
    /**
     * One request object lives for the whole screen and is filled in onClick. Setters that run
     * only for non-empty values, such as the second and third proof URLs, leave in place whatever
     * an earlier submit attempt put there.
     */
    private val updateVehicle = ReqSubmitVehicle()
    /**
     * Defaults to "1" until onVehicleDetail replaces it with the server value. "1" selects the
     * single driving-licence path and "2" the head-and-body licence path in onClick and
     * onVehicleDetail; any other value skips both licence blocks.
     */
    private var vehicleFlag: String? = "1"
    /**
     * Stays "" until onCreate reads the "finalExamine" extra. Only the value "1" has an effect:
     * onClick then calls setGotoFinalExamine(true) on the request.
     */
    private var finalExamine = ""
    //证明材料标记
    private var originateBy: String? = null
    /**
     * Unlike the other views, this field is public. Its text is the plate number that
     * selectPlateNumber builds and onClick submits.
     */
    var tvSelectPlate: TextView? = null
    /**
     * Its text also acts as input. selectPlateNumber refuses to open the keyboard while it is
     * empty and uses an 8-character plate when it contains "绿牌", and onClick submits it as the
     * plate colour.
     */
    private var tvSelectPlateColor: TextView? = null

    /**
     * One listener serves all eight image widgets. It switches on the widget id, records the slot
     * number in flagPic for setImageViewData, and then either previews the current image or starts
     * choosing a new one.
     */
    private val imageViewListener = object : InputViewImage.Listener() {
        override fun onClickImg(id: Int, view: InputViewImage) {
            when (id) {
                // The road transport permit and the three driving-licence images always open in
                // preview here, even when a rejection has cleared their URL. Only the proof
                // materials and the private-car photo branch on an empty URL.
                R.id.transport_certificate_pic -> {
                    flagPic = 0
                    val imageList = Utils.getImageList(transportCertificateUrl)
                    ImagePreviewActivity.start(this@CarOwnerVehicleVertifyFinalJudgmentActivity, imageList)
                }
                R.id.drivering_license_pic -> {
                    flagPic = 1
                    val imageList = Utils.getImageList(driveringLicenseUrl)
                    ImagePreviewActivity.start(this@CarOwnerVehicleVertifyFinalJudgmentActivity, imageList, 0)
                }
                R.id.carhead_driver_license_pic -> {
                    flagPic = 3
                    val imageList = Utils.getImageList(carheadDriverLicenseUrl)
                    ImagePreviewActivity.start(this@CarOwnerVehicleVertifyFinalJudgmentActivity, imageList, 0)
                }
                R.id.body_driver_license_pic -> {
                    flagPic = 4
                    val imageList = Utils.getImageList(carbodyDriverLicenseUrl)
                    ImagePreviewActivity.start(this@CarOwnerVehicleVertifyFinalJudgmentActivity, imageList, 0)
                }
                // An empty URL (never set, or cleared because the audit flag was "1") opens
                // ImageSelector. Otherwise the existing image is previewed with the extra
                // arguments true and 2, which the licence previews above do not pass.
                // onActivityResult handles request codes 1 and 2 in the same way.
                R.id.proof_material_one -> {
                    flagPic = 5
                    if (TextUtils.isEmpty(proofMaterialOneUrl))
                        ImageSelector.open(this@CarOwnerVehicleVertifyFinalJudgmentActivity, 1, true, 1)
                    else {
                        val imageList = Utils.getImageList(proofMaterialOneUrl)
                        ImagePreviewActivity.start(this@CarOwnerVehicleVertifyFinalJudgmentActivity, imageList, 0, true, 2)
                    }
                }
                R.id.proof_material_two -> {
                    flagPic = 6
                    if (TextUtils.isEmpty(proofMaterialTwoUrl))
                        ImageSelector.open(this@CarOwnerVehicleVertifyFinalJudgmentActivity, 1, true, 1)
                    else {
                        val imageList = Utils.getImageList(proofMaterialTwoUrl)
                        ImagePreviewActivity.start(this@CarOwnerVehicleVertifyFinalJudgmentActivity, imageList, 0, true, 2)
                    }
                }
                R.id.proof_material_three -> {
                    // The third proof material uses slot 13, not 7, because 7 belongs to the
                    // private-car photo below.
                    flagPic = 13
                    if (TextUtils.isEmpty(proofMaterialThreeUrl))
                        ImageSelector.open(this@CarOwnerVehicleVertifyFinalJudgmentActivity, 1, true, 1)
                    else {
                        val imageList = Utils.getImageList(proofMaterialThreeUrl)
                        ImagePreviewActivity.start(this@CarOwnerVehicleVertifyFinalJudgmentActivity, imageList, 0, true, 2)
                    }
                }
                // With no private-car photo, the tap goes to Utils.showDialog with the slot number
                // instead of ImageSelector.
                R.id.iv_person_car -> {
                    flagPic = 7
                    if (TextUtils.isEmpty(personCarUrl)) {
                        Utils.showDialog(flagPic, this@CarOwnerVehicleVertifyFinalJudgmentActivity, null)
                    } else {
                        val imageList = Utils.getImageList(personCarUrl)
                        ImagePreviewActivity.start(this@CarOwnerVehicleVertifyFinalJudgmentActivity, imageList, 0, true, 2)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The order matters. The extras must be read before initView, which uses originateBy to show
     * or hide the third proof material, and the views must be bound before the detail query whose
     * reply fills them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.carowner_vehiclevertify_final_judgment_activity)
        UtilStatus.initStatus(this, -1)
        vehicleId = intent.getStringExtra("vehicleId")
        finalExamine = intent.getStringExtra("finalExamine")
        originateBy = intent.getStringExtra("originateBy")
        initView()
        initListener()
        // The reply arrives in onVehicleDetail. Until then vehicleFlag stays "1" and every URL
        // field is null, except personCarUrl, which is "".
        viewModel!!.queryVehicleDetail(vehicleId)
    }

    /**
     * Binds every view field and sets the toolbar's fixed texts. The only step that depends on
     * data is the originateBy check at the end.
     */
    private fun initView() {
        appToolber = findViewById(R.id.appToolber) as AppToolber?
        val tvRight = appToolber!!.getTvRight()
        tvRight.setText("删除")
        appToolber!!.setTitle("车辆详情")

        vehicleOwner = findViewById(R.id.vehicle_owner) as InputViewClick?
        tranportCertificatePic = findViewById(R.id.transport_certificate_pic) as InputViewImage?
        llTransportDetailReason = findViewById(R.id.llTransportDetailReason) as LinearLayout?
        tvTransportDetailReason = findViewById(R.id.tvTransportDetailReason) as TextView?
        driveringLicensePic = findViewById(R.id.drivering_license_pic) as InputViewImage?
        llDriveringDetailReason = findViewById(R.id.llDriveringDetailReason) as View?
        tvDriveringDetailReason = findViewById(R.id.tvDriveringDetailReason) as TextView?
        carheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic) as InputViewImage?
        llCarHeadDriverDetailReason = findViewById(R.id.llCarHeadDriverDetailReason) as LinearLayout?
        tvCarHeadDriverDetailReason = findViewById(R.id.tvCarHeadDriverDetailReason) as TextView?
        carbodyDriverLicensePic = findViewById(R.id.body_driver_license_pic) as InputViewImage?
        llCarBodyDriverDetailReason = findViewById(R.id.llCarBodyDriverDetailReason) as LinearLayout?
        tvCarBodyDriverDetailReason = findViewById(R.id.tvCarBodyDriverDetailReason) as TextView?
        proofMaterialOne = findViewById(R.id.proof_material_one) as InputViewImage?
        erProofMaterialOne = findViewById(R.id.erProofMaterialOne) as EnterPriseRejectLinearLayout?
        proofMaterialTwo = findViewById(R.id.proof_material_two) as InputViewImage?
        proofMaterialThree = findViewById(R.id.proof_material_three) as InputViewImage?
        erProofMaterialTwo = findViewById(R.id.erProofMaterialTwo) as EnterPriseRejectLinearLayout?
        erProofMaterialThree = findViewById(R.id.erProofMaterialThree) as EnterPriseRejectLinearLayout?
        personCar = findViewById(R.id.iv_person_car) as InputViewImage?
        erPersonCar = findViewById(R.id.erPersonCar) as EnterPriseRejectLinearLayout?
        ic_belong = findViewById(R.id.ic_belong) as InputViewClick?
        ll_prove_bottom = findViewById(R.id.ll_prove_bottom) as LinearLayout?
        tvSubmit = findViewById(R.id.tv_submit) as TextView?
        llContent = findViewById(R.id.ll_content) as TextView?
        tvReasonTip = findViewById(R.id.tv_reason_tip) as TextView?
        tvLookModel = findViewById(R.id.tv_look_model) as TextView?
        imgHelp = findViewById(R.id.img_help) as ImageView?
        tvSelectPlate = findViewById(R.id.tvSelectPlate) as TextView?
        tvSelectPlateColor = findViewById(R.id.tvSelectPlateColor) as TextView?

        tvSubmit!!.setText("提交审核")

        //照片判断编号不同，来自不同的模板
        if (TextUtils.equals("2", originateBy)) {
            // When originateBy is "2", the third proof material and its reject note start out
            // visible. onVehicleDetail later sets the reject note's visibility again from the
            // audit data, which overrides this choice for that one view.
            proofMaterialThree!!.visibility = View.VISIBLE
            erProofMaterialThree!!.visibility = View.VISIBLE
        } else {
            proofMaterialThree!!.visibility = View.GONE
            erProofMaterialThree!!.visibility = View.GONE
        }
    }

    /**
     * Wires the help icon, the shared image listener, the toolbar delete action, the submit and
     * template buttons, and the two plate pickers. It must run after initView, because every
     * target is reached through the fields bound there.
     */
    private fun initListener() {
        // The message is written as HTML and converted with Html.fromHtml, so the two <font color>
        // spans show in colour inside the dialog.
        imgHelp!!.setOnClickListener {
            val msg = "所有车辆需由车队老板本人添加注册认证，除标准认证信息外，车队老板还需要提供相关材料，证明其与车辆之间的从属关系，材料如下:" +
                    "<br><br><font color =\"#ff602e\">1.购车证明、贷款买车证明、租车证明、挂靠证明;</font><br><br>" +
                    "2.以上四种里面任意一种可以证明车辆权属的材料，<font color =\"#ff602e\">该证明中必须包括车辆的车架号或车牌号，以及车队老板姓名</font>。"
            val dialogBuilder1 = DialogBuilder()
                    .setTitle("温馨提示")
                    .setOKText("我知道了")
                    .setGravity(Gravity.START)
                    .setMessage(Html.fromHtml(msg))
                    .setHideCancel(true)
                    .setOkListener { dialogInterface, i -> dialogInterface.dismiss() }
            showDialog(dialogBuilder1)
        }
        tranportCertificatePic!!.setListener(imageViewListener)
        driveringLicensePic!!.setListener(imageViewListener)
        carheadDriverLicensePic!!.setListener(imageViewListener)
        carbodyDriverLicensePic!!.setListener(imageViewListener)
        proofMaterialOne!!.setListener(imageViewListener)
        proofMaterialTwo!!.setListener(imageViewListener)
        proofMaterialThree!!.setListener(imageViewListener)
        personCar!!.setListener(imageViewListener)
        // Deletion asks for confirmation first. Only the OK button calls
        // viewModel.deleteVehicleInfo, and the screen closes later in a deletion reply handler,
        // not here.
        appToolber!!.setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialogBuilder = DialogBuilder()
                dialogBuilder.setMessage("确认删除吗?")
                dialogBuilder.setOkListener { dialog, which ->
                    dialog.dismiss()
                    viewModel!!.deleteVehicleInfo(vehicleId)
                }
                showDialog(dialogBuilder)
            }
        })
        tvSubmit!!.setOnClickListener(this)
        tvLookModel!!.setOnClickListener(this)
        // Gets a CarOwnerVehicleModel through getViewModel and asks it to query dictionary data.
        // The colour text itself is not changed in this listener.
        tvSelectPlateColor?.setOnClickListener {
            val model = getViewModel(CarOwnerVehicleModel::class.java)
            model.queryDict()
        }
        // Taps on the plate go through UtilRxView.clicks instead of a plain click listener, and
        // each accepted tap calls selectPlateNumber.
        tvSelectPlate?.let {
            UtilRxView.clicks(it, 500L, IResultSuccess<Any> {
                selectPlateNumber()
            })
        }
    }

    /**
     * Opens a plate keyboard and builds the plate one key at a time in the local carNumStr.
     * carNumStr starts empty on every call, so the result is a new plate, not an edit of the one
     * shown. Going by the comments, list[0] holds the province keys and list[1] the letters and
     * digits. The plate is 8 characters long when the colour text contains "绿牌" and 7 otherwise,
     * and the dialog closes when that length is reached.
     */
    fun selectPlateNumber() {
        val carColor: String = tvSelectPlateColor?.text.toString()
        if (TextUtils.isEmpty(carColor)) {
            showToast("请选择车牌颜色！")
            return
        }
//        当前车牌号
        var carNumStr = ""
//        当前选择车牌颜色对应的车牌长度，前两位省市简称+其余的文字数字
        val check = if (carColor.contains("绿牌")) 8 else 7
        val list: ArrayList<PlateNumberDialog.Build<String>> = ArrayList()
        val palteProvince = PlateNumberDialog.Build.getPalteProvinceData()
        val palteLetter = PlateNumberDialog.Build.getPalteLetterData()
        list.add(palteProvince)
        list.add(palteLetter)
        // The 8-character case updates the dialog through setShowTitleText1 and setShowTitleText2
        // in the callbacks below; the 7-character case uses setShowTitleText.
        val plateNumberDialog = PlateNumberDialog(this, check == 8)
        plateNumberDialog.setData(list)
                .setISelect(object : PlateNumberDialog.ISelect<String> {
                    // Empty key values are ignored. In both plate lengths, a key from list[0]
                    // restarts the plate with that character and switches the keyboard to list[1];
                    // any other key appends.
                    override fun onItemSelect(dialog: PlateNumberDialog?, build: PlateNumberDialog.Build<String>, v: View, t: String, position: Int) {
                        if (TextUtils.isEmpty(t)) {
                            return
                        } else {
                            // An 8-character example: the province "粤" shows in title 1. The next
                            // key, "B", makes "粤B", still only in title 1 and not yet in
                            // tvSelectPlate. Each later key appends, shows the part after index 2
                            // in title 2 and copies the whole string to tvSelectPlate, and the
                            // eighth character, as in "粤B12345D", closes the dialog.
                            if (check == 8) {
                                if (build == list[0]) {
//                                    第一步选择省份简称，切换到字母数字键盘
                                    carNumStr = t
                                    dialog?.changeData(list[1])
                                    dialog?.setShowTitleText1(carNumStr)
                                } else if (carNumStr.length == 1) {
//                                    只有省份简称时，拼接第二位后回显在前两位
                                    carNumStr = carNumStr + t
                                    dialog?.setShowTitleText1(carNumStr)
                                } else {
                                    carNumStr = carNumStr + t
//                                    回显除去前两位的内容
                                    dialog?.setShowTitleText2(carNumStr.substring(2))
                                    tvSelectPlate?.setText(carNumStr)
                                    if (carNumStr.length == check) {
//                                        当前已经是8位，键盘可关闭
                                        dialog?.let { dialog.dismiss() }
                                    }
                                }
                            } else {
//                                普通车牌拼接，第一步选择省份简称，之后在其后拼接
                                val realContent = if (build == list[0]) {
                                    carNumStr = t
                                    dialog?.changeData(list[1])
                                    t
                                } else carNumStr + t
//                                回显输入的车牌号
                                tvSelectPlate?.setText(realContent)
                                // A 7-character example: "京" followed by "A", "1", "2", "3", "4",
                                // "5" gives "京A12345". Every key, the province included, is
                                // written to tvSelectPlate and to the title, and the seventh
                                // character closes the dialog.
                                carNumStr = realContent
                                dialog?.let { dialog.setShowTitleText(carNumStr) }
                                if (carNumStr.length == check) {
//                                    车牌号长度已满，说明输入完成，键盘可以隐藏
                                    dialog?.let { dialog.dismiss() }
                                }
                            }
                        }
                    }

                    // Deletion removes the last character of carNumStr. When the string is already
                    // empty, it only switches the keyboard back to list[0] and calls
                    // dialog.showToast("").
                    override fun onDelte(dialog: PlateNumberDialog, build: PlateNumberDialog.Build<String>?) {
                        if (TextUtils.isEmpty(carNumStr)) {
//                            当前车牌号是空的
                            dialog.changeData(list[0])
                            dialog.showToast("")
                            return
                        } else {
//                            还有车牌号，就在原先的车牌号上删除，然后重新拼接上，并回显，获取到删除之前是多少位
                            val size = carNumStr.length
//                            当为一般的七位普通车牌的时候
                            if (check != 8) {
//                                删除的时候，依旧需要在最原始的数据上删除
                                carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                                // In the 7-character case the keyboard stays on list[1] even after
                                // the last character is removed. It returns to list[0] only on the
                                // next delete press, through the empty-string branch above.
                                tvSelectPlate?.setText(carNumStr)
                                dialog.setShowTitleText(carNumStr)
                            } else {
//                                当为绿牌
//                                当之前车牌号长度大于两位，证明地市简称和省份简称都输入了。删除的时候，只去截取删除之前的数据
                                if (size > 2) {
//                                    回显删除后的车牌号，就是当前车牌号长度减1
                                    dialog.setShowTitleText1(carNumStr.substring(0, 2))
                                    // Title 2 gets the characters after the first two with the
                                    // last one dropped, computed before carNumStr itself is
                                    // shortened. For example, "粤B1234" shows "123" and carNumStr
                                    // becomes "粤B123".
                                    dialog.setShowTitleText2(carNumStr.substring(2, carNumStr.length - 1))
//                                    当前将车牌改为删除后的车牌号
                                    carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                                } else {
//                                    此时删除的是前两位中的内容
                                    carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                                    // With two or fewer characters only title 1 changes, so "粤B"
                                    // becomes "粤". When the string becomes empty, the check below
                                    // goes straight back to the province keys, unlike the
                                    // 7-character path.
                                    dialog.setShowTitleText1(carNumStr)
                                }
                                tvSelectPlate?.setText(carNumStr)
                                if (TextUtils.isEmpty(carNumStr)) {
                                    dialog.changeData(list[0])
                                    dialog.showToast("")
                                }
                            }
                        }
                    }
                }).show()
    }

    /**
     * Handles the submit and template buttons. Submit copies the screen state into updateVehicle
     * and stops with a toast at the first missing required image. Most images are required only
     * when their URL is empty and their audit flag is "1"; the first proof material is required
     * whenever ownFlag is "0", and the third also needs originateBy "2".
     */
    override fun onClick(view: View) {
        if (view.id == R.id.tv_submit) {
            if (TextUtils.equals(finalExamine, "1")){
                updateVehicle.setGotoFinalExamine(true)
            }
            updateVehicle.setVehicleId(vehicleId)
            updateVehicle.setVehicleOwner(vehicleOwner!!.getContent())
            // onVehicleDetail cleared the URL of a rejected image, and only upLoadPicSuccess gives
            // it a new one. This check therefore blocks submit until the replacement upload has
            // finished, while an image that was never rejected may be sent empty.
            if (TextUtils.isEmpty(transportCertificateUrl)) {
                if (TextUtils.equals(roadTransportPermitRiskAudit,"1")) {
                    showToast("请上传道路运输证！")
                    return
                }
            }
            updateVehicle.setRoadTransportPermitUrl(transportCertificateUrl)
            updateVehicle.setVehicleFlag(vehicleFlag)  //设置单车还是牵引车
            // For vehicleFlag "1", the single driving licence goes to setTriverPermitUrl. For "2",
            // the head licence goes to the same setter and is checked against the same
            // triverPermitRiskAudit flag, while the body licence goes to setTrailerNewUrl. For
            // example, flag "2", trailerNewRiskAudit "1" and no new body image give the
            // body-licence toast and no request.
            if (TextUtils.equals(vehicleFlag, "1")) {
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    if (TextUtils.equals(triverPermitRiskAudit,"1")) {
                        showToast("请上传行驶证主副页！")
                        return
                    }
                }
                updateVehicle.setTriverPermitUrl(driveringLicenseUrl)  //行驶证主副页
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    if (TextUtils.equals(triverPermitRiskAudit,"1")) {
                        showToast("请上传车头行驶证！")
                        return
                    }
                }
                updateVehicle.setTriverPermitUrl(carheadDriverLicenseUrl)  //车头行驶证
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    if (TextUtils.equals(trailerNewRiskAudit,"1")) {
                        showToast("请上传车身行驶证！")
                        return
                    }
                }
                updateVehicle.setTrailerNewUrl(carbodyDriverLicenseUrl)  //车身行驶证
            }
            // The carriage type is always "4"; no input on the screen changes it.
            updateVehicle.setCarriageType("4") //当前默认是4
            //自有车辆 / 非自有车辆（需证明所属）
            updateVehicle.setOwnFlag(ownFlag)
            // The first two proof materials and the private-car photo are sent only for a vehicle
            // marked as not self-owned ("0"). For "1" or any other value they are skipped, and the
            // shared request keeps whatever an earlier attempt set.
            if (TextUtils.equals("0",ownFlag)) {
                if (TextUtils.isEmpty(proofMaterialOneUrl)) {
                    showToast("证明材料一不能为空")
                    return
                }
                if (TextUtils.isEmpty(proofMaterialOneUrl)) {
                    if (TextUtils.equals(proofPicture1RiskAudit,"1")) {
                        showToast("请上传证明材料一！")
                        return
                    }
                }
                updateVehicle.setProofPictureUrl1(proofMaterialOneUrl)
                if (TextUtils.isEmpty(proofMaterialTwoUrl)) {
                    if (TextUtils.equals(proofPicture2RiskAudit,"1")) {
                        showToast("请上传证明材料二！")
                        return
                    }
                }
                // The second proof material is optional unless it was rejected, and an empty value
                // is never written into the request.
                if (!TextUtils.isEmpty(proofMaterialTwoUrl)) {
                    updateVehicle.setProofPictureUrl2(proofMaterialTwoUrl)
                }

                //私家车登记照
                updateVehicle.setPersonCarPictureUrl(personCarUrl)
            }
            // The third proof material is checked outside the ownership block. It is required only
            // when it was rejected and originateBy is "2", and it is written to the request
            // whenever it is non-empty.
            if (TextUtils.isEmpty(proofMaterialThreeUrl)) {
                //照片编号为2时，证明材料三为必传
                if (TextUtils.equals(proofPicture3RiskAudit,"1") && TextUtils.equals("2", originateBy)) {
                    showToast("请上传证明材料三！")
                    return
                }
            }

            // The plate number and colour come straight from the two text views, whether
            // onVehicleDetail filled them or the user changed them through the pickers.
            var plateNumberContent = tvSelectPlate?.text
            val plateNumberColor = tvSelectPlateColor?.text
            updateVehicle.setPlateNumber(plateNumberContent as String?)
            updateVehicle.setPlateNumberColor(plateNumberColor.toString())

            if (!TextUtils.isEmpty(proofMaterialThreeUrl)) {
                updateVehicle.setProofPictureUrl3(proofMaterialThreeUrl)
            }

            // The reply to this request arrives in onUpdateCteVehicleSuccess.
            viewModel!!.updateCteVehicle(updateVehicle)

        } else if (view.id == R.id.tv_look_model) {
            CarOwnerCertificationMaterialTemplateActivity.startContentUI(this)
        }
    }

    /**
     * Handles a delete reply typed as BaseRsp. It posts CarOwnerDeleteVehicleEvent(true) through
     * the activity's postEvent for bus subscribers, then closes the screen.
     */
    @LiveDataMatch
    fun onDeleteVehicleInfo(rspBase: BaseRsp<ResultData>?) {
        postEvent(CarOwnerDeleteVehicleEvent(true))
        finish()
    }

    /**
     * After a successful update, it posts CarOwnerUpdateVehicleEvent(true) on RxBusEventManager,
     * opens CarOwnerAddcarSubmitSuccessActivity and closes this screen, so Back does not return to
     * the submitted form.
     */
    @LiveDataMatch
    fun onUpdateCteVehicleSuccess(rspBase: BaseRsp<ResultData>?) {
        //通知车辆已更新
        RxBusEventManager.postEvent(CarOwnerUpdateVehicleEvent(true))
        CarOwnerAddcarSubmitSuccessActivity.start(this)
        finish()
    }

    /**
     * Fills the screen from one VehicleDetailsBean and does nothing when the data is null. Each
     * image goes through the same steps: store the server URL and audit flag; for flag "1", turn
     * on the widget's warning, clear the URL, and show the reason only if its text is non-empty;
     * then load the image only if a URL is left. Clearing the URL is what forces a re-upload,
     * because onClick treats an empty URL with flag "1" as missing.
     */
    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>) {
        val data = baseRsp.data
        if (null != data) {
            this.vehicleFlag = data.vehicleFlag
            // vehicleFlag is replaced first because the title here, the licence visibility near
            // the end and every later onClick read it. For a value other than "1" or "2", the
            // title stays as the layout set it.
            if (TextUtils.equals(vehicleFlag, "1")) {  //单车——道路运输证：道路运输证
                tranportCertificatePic!!.setTitle("道路运输证", true)
            } else if (TextUtils.equals(vehicleFlag, "2")) { //挂车——道路运输证：牵引车道路运输证
                tranportCertificatePic!!.setTitle("牵引车道路运输证", true)
            }

            tvSelectPlateColor?.setText(data.plateNumberColor)
            tvSelectPlate?.setText(data.plateNumber)
            vehicleOwner!!.setContent(data.vehicleOwner)

            //            道路运输证
            transportCertificateUrl = data.roadTransportPermitUrl
            roadTransportPermitRiskAudit = data.roadTransportPermitRiskAudit
            if (TextUtils.equals(roadTransportPermitRiskAudit,"1")) {
                tranportCertificatePic!!.setWarning(true)
                transportCertificateUrl = ""
                if (!TextUtils.isEmpty(data.roadTransportPermitRiskAuditText)) {
                    llTransportDetailReason!!.visibility = View.VISIBLE
                    tvTransportDetailReason!!.text = Utils.formatString(data.roadTransportPermitRiskAuditText)
                }
            } else {
                llTransportDetailReason!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                tranportCertificatePic!!.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
            }
//            行驶证主副页
            driveringLicenseUrl = data.triverPermitUrl
            // The one server field triverPermitUrl feeds both the single driving licence and the
            // head licence, and one audit flag and one reason text drive both. Which of the two
            // stays visible is decided further down by vehicleFlag.
            carheadDriverLicenseUrl = data.triverPermitUrl
            triverPermitRiskAudit = data.triverPermitRiskAudit
            if (TextUtils.equals(triverPermitRiskAudit, "1")) {
                driveringLicensePic!!.setWarning(true)
                carheadDriverLicensePic!!.setWarning(true)
                driveringLicenseUrl = ""
                carheadDriverLicenseUrl = ""
                if (!TextUtils.isEmpty(data.triverPermitRiskAuditText)) {
                    llCarHeadDriverDetailReason!!.visibility = View.VISIBLE
                    llDriveringDetailReason!!.visibility = View.VISIBLE
                    tvCarHeadDriverDetailReason!!.text = Utils.formatString(data.triverPermitRiskAuditText)
                    tvDriveringDetailReason!!.text = Utils.formatString(data.triverPermitRiskAuditText)
                }
            } else {
                llCarHeadDriverDetailReason!!.visibility = View.GONE
                llDriveringDetailReason!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                driveringLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))
            }
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                carheadDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
            }
//            挂车行驶证
            carbodyDriverLicenseUrl = data.trailerNewUrl
            trailerNewRiskAudit = data.trailerNewRiskAudit
            if (TextUtils.equals(trailerNewRiskAudit, "1")) {
                carbodyDriverLicensePic!!.setWarning(true)
                carbodyDriverLicenseUrl = ""
                if (!TextUtils.isEmpty(data.trailerNewRiskAuditText)) {
                    llCarBodyDriverDetailReason!!.visibility = View.VISIBLE
                    tvCarBodyDriverDetailReason!!.text = Utils.formatString(data.trailerNewRiskAuditText)
                }
            } else {
                llCarBodyDriverDetailReason!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                carbodyDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl))
            }
//            证明材料一
            proofMaterialOneUrl = data.proofPictureUrl1
            // For the three proof materials, the reject note is hidden in every case except flag
            // "1" with a non-empty reason. The first proof material's reason goes through
            // Utils.formatString; the other two are shown as received.
            proofPicture1RiskAudit = data.proofPicture1RiskAudit
            if (TextUtils.equals(proofPicture1RiskAudit,"1")) {
                proofMaterialOne!!.setWarning(true)
                proofMaterialOneUrl = ""
                if (!TextUtils.isEmpty(data.proofPicture1RiskAuditText)) {
                    erProofMaterialOne!!.visibility = View.VISIBLE
                    val reason = Utils.formatString(data.proofPicture1RiskAuditText)
                    erProofMaterialOne!!.setTvRejectContentStr(reason)
                } else {
                    erProofMaterialOne!!.visibility = View.GONE
                }
            } else {
                erProofMaterialOne!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(proofMaterialOneUrl)) {
                proofMaterialOne!!.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialOneUrl))
            }
//            证明材料二
            proofMaterialTwoUrl = data.proofPictureUrl2
            proofPicture2RiskAudit = data.proofPicture2RiskAudit
            if (TextUtils.equals(proofPicture2RiskAudit,"1")) {
                proofMaterialTwo!!.setWarning(true)
                proofMaterialTwoUrl = ""
                if (!TextUtils.isEmpty(data.proofPicture2RiskAuditText)) {
                    erProofMaterialTwo!!.visibility = View.VISIBLE
                    erProofMaterialTwo!!.setTvRejectContentStr(data.proofPicture2RiskAuditText)
                } else {
                    erProofMaterialTwo!!.visibility = View.GONE
                }
            } else {
                erProofMaterialTwo!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(proofMaterialTwoUrl)) {
                proofMaterialTwo!!.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialTwoUrl))
            }
//            证明材料三
            proofMaterialThreeUrl = data.proofPictureUrl3
            proofPicture3RiskAudit = data.proofPicture3RiskAudit
            if (TextUtils.equals(proofPicture3RiskAudit,"1")) {
                proofMaterialThree!!.setWarning(true)
                proofMaterialThreeUrl = ""
                val proofPicture3RiskAuditText = data.proofPicture3RiskAuditText
                if (!TextUtils.isEmpty(proofPicture3RiskAuditText)) {
                    erProofMaterialThree!!.visibility = View.VISIBLE
                    erProofMaterialThree!!.setTvRejectContentStr(proofPicture3RiskAuditText)
                } else {
                    erProofMaterialThree!!.visibility = View.GONE
                }
            } else {
                erProofMaterialThree!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(proofMaterialThreeUrl)) {
                proofMaterialThree!!.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialThreeUrl))
            }
//            私家车
            personCarUrl = data.personCarPictureUrl
            // For the private-car photo, the reject note is turned on only here, and hidden only
            // when the flag is not "1". A rejection without reason text leaves the note as the
            // layout set it.
            personCarRiskAudit = data.personCarRiskAudit
            if (TextUtils.equals(personCarRiskAudit,"1")) {
                personCar!!.setWarning(true)
                personCarUrl = ""
                if (!TextUtils.isEmpty(data.personCarRiskAuditText)) {
                    erPersonCar!!.visibility = View.VISIBLE
                    val reason = Utils.formatString(data.personCarRiskAuditText)
                    erPersonCar!!.setTvRejectContentStr(reason)
                }
            } else {
                erPersonCar!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(personCarUrl)) {
                personCar!!.setImgUrl(HttpURLConfig.getUrlImage(personCarUrl))
            }

            //车头车身的行驶证只有挂车显示，单车不显示
            if (TextUtils.equals(vehicleFlag, "1")) {
                // A single vehicle ("1") hides the head and body licences along with their
                // reasons, and a "2" hides the single licence and its reason. Any other value
                // leaves all three licences showing.
                carheadDriverLicensePic!!.setVisibility(View.GONE)
                llCarHeadDriverDetailReason!!.visibility = View.GONE
                carbodyDriverLicensePic!!.setVisibility(View.GONE)
                llCarBodyDriverDetailReason!!.visibility = View.GONE
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                driveringLicensePic!!.setVisibility(View.GONE)
                llDriveringDetailReason!!.visibility = View.GONE
            }

            //原因
            val notPassReason = Utils.formatString(data.notPassReason)
            // The general rejection note and its heading appear only when the formatted reason is
            // non-empty. They are never hidden here, so otherwise they keep the layout's default.
            if (!TextUtils.isEmpty(notPassReason)) {
                llContent!!.text = notPassReason
                llContent!!.visibility = View.VISIBLE
                tvReasonTip!!.visibility = View.VISIBLE
            }

            // "1" hides the proof section and "0" shows it. Any other value shows "--" and leaves
            // the section as the layout set it. onClick sends the first two proof materials only
            // for "0".
            ownFlag = data.ownFlag //是否为私有车辆（1：是；0：否）
            if (TextUtils.equals("1", ownFlag)) {
                ic_belong!!.setContent("自有车辆")
                ll_prove_bottom!!.visibility = View.GONE
            } else if (TextUtils.equals("0", ownFlag)) {
                ic_belong!!.setContent("非自有车辆")
                ll_prove_bottom!!.visibility = View.VISIBLE
            } else {
                ic_belong!!.setContent("--")
            }
        }

    }

    /**
     * A second delete handler, taking ResultData. For a non-null reply it closes the screen first
     * and then posts a plain true on RxBusEventManager; a null reply is ignored.
     */
    @LiveDataMatch
    fun deleteVehicleInfo(rspBase: ResultData?) {
        if (rspBase != null) {
            finish()
            RxBusEventManager.postEvent(true)
        }
    }

    /**
     * The widget already shows the selected local path, set through Utils.setImageViewUrl in
     * setImageViewData. This method only updates the address field that onClick sends.
     */
    @LiveDataMatch
    fun upLoadPicSuccess(picUrl: String) {
        // uploadFlagPic, recorded when the upload started, decides which URL receives the
        // uploaded address. Until this runs, the field keeps its
        // previous value, which is empty for a rejected image, so submit stays blocked until the
        // upload succeeds. Any other value is ignored.
        when (uploadFlagPic) {
            0 -> this.transportCertificateUrl = picUrl
            1 -> this.driveringLicenseUrl = picUrl
            3 -> this.carheadDriverLicenseUrl = picUrl
            4 -> this.carbodyDriverLicenseUrl = picUrl
            5 -> this.proofMaterialOneUrl = picUrl
            6 -> this.proofMaterialTwoUrl = picUrl
            7 -> this.personCarUrl = picUrl
            13 -> this.proofMaterialThreeUrl = picUrl
        }
    }


    /**
     * Only RESULT_OK results are used, so a cancelled picker leaves flagPic set but changes
     * nothing else. Request codes 1 and 2 are handled the same way: each passes ImageSelector's
     * path list to setImageViewData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != android.app.Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1 -> {
                val stringList = ImageSelector.obtainPathResult(data)
                setImageViewData(stringList)
            }
            2 -> {
                val stringList1 = ImageSelector.obtainPathResult(data)
                setImageViewData(stringList1)
            }
            else -> {
            }
        }
    }

    /**
     * Takes the first selected path, or "" when the list is null or empty, and shows it on the
     * widget for the current flagPic. An empty path clears that slot's URL. A non-empty path
     * leaves the old URL in place and starts an upload, so the field changes only when
     * upLoadPicSuccess runs. For example, after a tap on the second proof material (slot 6) and
     * one chosen image, proofMaterialTwo shows the file, uploadFlagPic becomes 6 and the upload
     * starts.
     */
    private fun setImageViewData(stringList: List<String>?) {
        var picUrl: String?
        picUrl = ""
        if (stringList != null && stringList.size > 0) {
            picUrl = stringList[0]
        }
        when (flagPic) {
            0 -> {
                Utils.setImageViewUrl(tranportCertificatePic, picUrl)
                if (TextUtils.isEmpty(picUrl)) transportCertificateUrl = ""
            }
            1 -> {
                Utils.setImageViewUrl(driveringLicensePic, picUrl)
                if (TextUtils.isEmpty(picUrl)) driveringLicenseUrl = ""
            }
            3 -> {
                Utils.setImageViewUrl(carheadDriverLicensePic, picUrl)
                if (TextUtils.isEmpty(picUrl)) carheadDriverLicenseUrl = ""
            }
            4 -> {
                Utils.setImageViewUrl(carbodyDriverLicensePic, picUrl)
                if (TextUtils.isEmpty(picUrl)) carbodyDriverLicenseUrl = ""
            }
            5 -> {
                Utils.setImageViewUrl(proofMaterialOne, picUrl)
                if (TextUtils.isEmpty(picUrl)) proofMaterialOneUrl = ""
            }
            6 -> {
                Utils.setImageViewUrl(proofMaterialTwo, picUrl)
                if (TextUtils.isEmpty(picUrl)) proofMaterialTwoUrl = ""
            }
            7 -> {
                Utils.setImageViewUrl(personCar, picUrl)
                if (TextUtils.isEmpty(picUrl)) personCarUrl = ""
            }
            13 -> {
                Utils.setImageViewUrl(proofMaterialThree, picUrl)
                if (TextUtils.isEmpty(picUrl)) proofMaterialThreeUrl = ""
            }
        }
        if (!TextUtils.isEmpty(picUrl)) {
            uploadFlagPic = flagPic
            viewModel!!.upLoadPic(picUrl)
        }
    }

    /**
     * start builds the Intent with the three extras under the same keys that onCreate reads. Any
     * of them may be null; a missing originateBy hides the third proof material.
     */
    companion object {
        @JvmStatic
        fun start(activity: Activity, vehicleId: String?, finalExamine: String?,originateBy: String?) {
            //照片判断来源，来自不同的模板
            val intent = Intent(activity, CarOwnerVehicleVertifyFinalJudgmentActivity::class.java)
            intent.putExtra("vehicleId", vehicleId)
            intent.putExtra("finalExamine",finalExamine)
            intent.putExtra("originateBy",originateBy)
            activity.startActivity(intent)
        }
    }
}
