/*
 * Runs the screen where an enterprise registers a new vehicle: the plate number is entered through
 * a province/letter keyboard dialog, and radio groups set the vehicle type, whether it is
 * new-energy and how it belongs to the enterprise. Photo slots follow a fixed chain: a tap records
 * the slot code in flagPic and opens a picker or a preview, onActivityResult passes the result to
 * setImageViewData, and that method shows the image, copies the code into uploadFlagPic and calls
 * viewModel.upLoadPic. upLoadPicSuccess then stores the returned URL in the field for that slot.
 * On submit, onClick checks the fields in a fixed order, fills one reused ReqEnterPriseNewVehicle
 * and calls addCteVehicle. The success callback opens the confirmation screen and closes this one.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import android.app.Activity
import android.content.Context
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
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerAddcarSubmitSuccessActivity
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerCertificationMaterialTemplateActivity
import com.zalravo.certificate.vehiclemanage.enterprise.model.EnterPriseVehicleModelV1
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseNewVehicle
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.dialog.PlateNumberDialog
import com.zalravo.comm.widget.inputv2.InputViewCheckV2
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewImage

class EnterPriseNewVehicleActivityV1 : AbstractLifecycleActivity<EnterPriseVehicleModelV1>(),
    View.OnClickListener {

    /**
     * A single request object is reused across submit taps, so a field written by an earlier
     * attempt stays set unless a later attempt overwrites it.
     */
    private val reqNewVehicle = ReqEnterPriseNewVehicle()
    /**
     * A check value of 2 means new-energy (see the submit code), and 3 is treated as "not chosen
     * yet" when the plate keyboard opens.
     */
    internal val checkNewEnergy by lazy { findViewById<InputViewCheckV2>(R.id.check_new_energy) }
    private val llNewEnergyDescription by lazy { findViewById<LinearLayout>(R.id.ll_new_energy_description) }
    internal val licensePlateNumber by lazy { findViewById<InputViewClick>(R.id.license_plate_number) }
    private val icVehicleType by lazy { findViewById<InputViewCheckV2>(R.id.ic_vehicle_type) }
    /**
     * The default "2" matches icVehicleType.setCheck(2) in initListener; the type listener
     * rewrites it, and submit copies it into the request.
     */
    private var vehicleFlag = "2"
    private val tranportCertificatePic by lazy { findViewById<InputViewImage>(R.id.transport_certificate_pic) }
    private val driveringLicensePic by lazy { findViewById<InputViewImage>(R.id.drivering_license_pic) }
    private val carheadDriverLicensePic by lazy { findViewById<InputViewImage>(R.id.carhead_driver_license_pic) }
    private val carbodyDriverLicensePic by lazy { findViewById<InputViewImage>(R.id.body_driver_license_pic) }
    private val icBelong by lazy { findViewById<InputViewCheckV2>(R.id.ic_belong) }
    private val llProveBottom by lazy { findViewById<LinearLayout>(R.id.ll_prove_bottom) }
    private val tvAlertBottom by lazy { findViewById<TextView>(R.id.tv_alert_bottom) }
    private val proofMaterialOne by lazy { findViewById<InputViewImage>(R.id.proof_material_one) }
    private val proofMaterialTwo by lazy { findViewById<InputViewImage>(R.id.proof_material_two) }

    private val appToolber by lazy { findViewById<AppToolber>(R.id.appToolber) }
    private val tvLookModel by lazy { findViewById<TextView>(R.id.tv_look_model) }
    private val imgHelp by lazy { findViewById<ImageView>(R.id.img_help) }
    private val tvSubmit by lazy {
        findViewById<TextView>(R.id.tv_submit)
    }

    //图片所属字段
    private var transportCertificateUrl: String? = null
    /**
     * Each of these URL fields is set only by upLoadPicSuccess and reset to empty by
     * setImageViewData when a slot is cleared; submit reads them, not the images shown in the
     * views.
     */
    private var driveringLicenseUrl: String? = null
    private var carheadDriverLicenseUrl: String? = null
    private var carbodyDriverLicenseUrl: String? = null
    private var proofMaterialOneUrl: String? = null
    private var proofMaterialTwoUrl: String? = null

    /**
     * These are slot codes set on tap: 0 transport permit, 1 driving license, 3 tractor license, 4
     * trailer license, 5 proof one, 6 proof two. setImageViewData reads the code when the picker
     * or preview result comes back.
     */
    private var flagPic: Int = 0
    /**
     * This copies flagPic at the moment an upload starts, so tapping another slot while an upload
     * is pending does not change which field upLoadPicSuccess fills. A second upload started
     * before the first returns replaces the copy.
     */
    private var uploadFlagPic = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_prise_newvehicle_activity_v1)
        UtilStatus.initStatus(this,Color.WHITE)
        // This runs after setContentView because the lazy findViewById properties resolve on first
        // access inside initListener; touching them before the layout is set would give null
        // views.
        initListener()
    }

    private fun initListener() {
        // Html.fromHtml turns the <br> and <font color> tags in the message into line breaks and
        // coloured spans for the dialog.
        imgHelp.setOnClickListener {
            val msg =
                "所有车辆需由物流企业添加注册认证，除标准认证信息外，物流企业还需要提供相关材料，证明其与车辆之间的从属关系，材料如下:<br><br><font color =\"#ff602e\">1.购车证明、贷款买车证明、租车证明、挂靠证明;</font><br><br>2.以上四种里面任意一种可以证明车辆权属的材料，<font color =\"#ff602e\">该证明中必须包括车辆的\n车架号或车牌号，以及物流企业名称。</font>"
            val dialogBuilder1 = DialogBuilder().setTitle("温馨提示").setOKText("我知道了")
                .setGravity(Gravity.START).setMessage(Html.fromHtml(msg)).setHideCancel(true)
                .setOkListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
            showDialog(dialogBuilder1)
        }
        // chooseViewListener and imageViewListener are property initializers that run at
        // construction, so they are already built here even though they are declared further down.
        licensePlateNumber.setListener(chooseViewListener)
        tranportCertificatePic.setListener(imageViewListener)
        driveringLicensePic.setListener(imageViewListener)
        carheadDriverLicensePic.setListener(imageViewListener)
        carbodyDriverLicensePic.setListener(imageViewListener)
        proofMaterialOne.setListener(imageViewListener)
        proofMaterialTwo.setListener(imageViewListener)
        // If the plugin server is absent, the safe call skips the call and the button does
        // nothing.
        appToolber.setRightOnClickListener {
            val pluginServer = AMainServer.getPluginServer()
            pluginServer?.showLineServerPhone(this)
        }
        tvSubmit.setOnClickListener(this)
        tvLookModel.setOnClickListener(this)
        checkNewEnergy.setListener(object : InputViewCheckV2.Listener {
            override fun onClickCheck(
                viewId: Int,
                view: InputViewCheckV2,
                check: Int,
                radioStr: String
            ): Boolean {
                // Only value 2 shows the new-energy description, so both 1 and the unchosen state
                // 3 hide it.
                val isNewEnergy = check == 2
                if (!isNewEnergy) {
                    llNewEnergyDescription.visibility = View.GONE
                } else {
                    llNewEnergyDescription.visibility = View.VISIBLE
                }
                // The plate is cleared because ordinary and new-energy plates use different
                // lengths (7 vs 8) and different dialog title layouts, so a half-typed plate from
                // the other mode can't be reused.
                carNumStr = ""
                licensePlateNumber.setContent("")
                return true
            }
        })

        // The listener is attached after this call, so the slot-visibility switch inside it runs
        // only on later taps; the first visibility state comes from the layout.
        icVehicleType.setCheck(2)
        icVehicleType.setListener(object : InputViewCheckV2.Listener {
            override fun onClickCheck(
                viewId: Int,
                view: InputViewCheckV2,
                check: Int,
                radioStr: String
            ): Boolean {
                // Type 1 needs a transport permit and a driving license; type 2 needs a tractor
                // transport permit plus tractor and trailer licenses. Hidden slots keep any URL
                // they already have, but submit reads only the slots for the current type.
                when (check) {
                    1 -> {
                        tranportCertificatePic.setTitle("道路运输证", true)
                        driveringLicensePic.visibility = View.VISIBLE
                        carheadDriverLicensePic.visibility = View.GONE
                        carbodyDriverLicensePic.visibility = View.GONE
                        vehicleFlag = "1"
                    }
                    2 -> {
                        tranportCertificatePic.setTitle("牵引车道路运输证", true)
                        driveringLicensePic.visibility = View.GONE
                        carheadDriverLicensePic.visibility = View.VISIBLE
                        carbodyDriverLicensePic.visibility = View.VISIBLE
                        vehicleFlag = "2"
                    }
                }
                return true
            }
        })
        // Choice 1 (own vehicle) shows the proof-upload section and maps to ownFlag "0" on submit;
        // choice 2 shows the bottom alert instead and needs no proof.
        icBelong.setCheck(1)
        icBelong.setListener(object : InputViewCheckV2.Listener {
            override fun onClickCheck(
                viewId: Int,
                view: InputViewCheckV2,
                check: Int,
                radioStr: String
            ): Boolean {
                when (check) {
                    1 -> {
                        llProveBottom.visibility = View.VISIBLE
                        tvAlertBottom.visibility = View.GONE
                    }
                    2 -> {
                        llProveBottom.visibility = View.GONE
                        tvAlertBottom.visibility = View.VISIBLE
                    }
                }
                return true
            }
        })
    }

    override fun onClick(v: View) {
        val id = v.id
        // Checks run in this order: photos for the chosen type, plate not empty, plate length,
        // then proof material. The first failure shows a message and returns, so nothing is sent.
        // The plate is written into the request before it is checked.
        if (id == R.id.tv_submit) {
            val plateNumber =
                licensePlateNumber.content
            reqNewVehicle.plateNumber = plateNumber
            //普通车：道路运输证、行驶证
            //牵引车：牵引车道路运输证、牵引车行驶证、挂车行驶证
            when (icVehicleType.check) {
                1 -> {
                    if (TextUtils.isEmpty(transportCertificateUrl)) {
                        showToast("道路运输证照片不能为空")
                        return
                    }
                    reqNewVehicle.roadTransportPermitUrl = transportCertificateUrl
                    if (TextUtils.isEmpty(driveringLicenseUrl)) {
                        showToast("行驶证照片不能为空")
                        return
                    }
                    reqNewVehicle.triverPermitUrl = driveringLicenseUrl
                }
                2 -> {
                    if (TextUtils.isEmpty(transportCertificateUrl)) {
                        showToast("牵引车道路运输证照片不能为空")
                        return
                    }
                    reqNewVehicle.roadTransportPermitUrl = transportCertificateUrl
                    if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                        showToast("牵引车行驶证照片不能为空")
                        return
                    }
                    reqNewVehicle.triverPermitUrl = carheadDriverLicenseUrl

                    if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                        showToast("挂车行驶证照片不能为空")
                        return
                    }
                    reqNewVehicle.trailerNewUrl = carbodyDriverLicenseUrl
                }
            }
            reqNewVehicle.vehicleFlag = vehicleFlag
            // The carriage type is always "2" from this screen, whatever the user chose.
            reqNewVehicle.carriageType = "2"
            val check: Int = checkNewEnergy.check //2：新能源车
            // Only check 2 maps to "1"; both 1 and the unchosen 3 send "0".
            reqNewVehicle.newEnergyType = if (check == 2) "1" else "0"
            // Because this check comes after the photo checks, a user missing both photos and a
            // plate is told about the photos first.
            if (TextUtils.isEmpty(plateNumber)) {
                showDialogToast("车牌号码不能为空！")
                return
            }
            if(check != 2) {//非新能源汽车
                // Length counts UTF-16 chars, and a province character counts as one. For example,
                // a province plus "A12345" gives 7 and passes here, while a new-energy plate needs
                // one more character for a total of 8.
                if (plateNumber.length != 7) {
                    val dialogBuilder = DialogBuilder()
                    dialogBuilder.setMessage("请输入正确的车牌号!")
                        .setHideCancel(true).setOKTextColor("知道了", R.color.text_blue)
                        .setTitle("温馨提示")
                    showDialog(dialogBuilder)
                    return
                }
            }else{//新能源汽车
                if (plateNumber.length != 8) {
                    val dialogBuilder = DialogBuilder()
                    dialogBuilder.setMessage("请输入正确的新能源汽车车牌号!")
                        .setHideCancel(true).setOKTextColor("知道了", R.color.text_blue)
                        .setTitle("温馨提示")
                    showDialog(dialogBuilder)
                    return
                }
            }
            //0是自己的车辆--- 1是挂靠车辆
            //物流与车辆的关系
            if (icBelong.check == 1) {
                reqNewVehicle.ownFlag = "0"
                if (TextUtils.isEmpty(proofMaterialOneUrl)) {
                    showToast("请上传证明材料一!")
                    return
                }
                reqNewVehicle.proofPictureUrl1 = proofMaterialOneUrl
                if (!TextUtils.isEmpty(proofMaterialTwoUrl)) {
                    reqNewVehicle.proofPictureUrl2 = proofMaterialTwoUrl
                }
            } else {
                reqNewVehicle.ownFlag = "1"
            }
            // The success response arrives at onAddCteVehicleSuccess; if viewModel is null,
            // nothing is sent and no message is shown.
            viewModel?.addCteVehicle(reqNewVehicle)
        } else if (id == R.id.tv_look_model) {
            CarOwnerCertificationMaterialTemplateActivity.startContentUI(this)
        }
    }

    /**
     * The response body is ignored; finish() takes the form off the back stack, so Back from the
     * success screen does not return to it.
     */
    @LiveDataMatch
    fun onAddCteVehicleSuccess(rspBase: BaseRsp<ResultData?>?) {
        CarOwnerAddcarSubmitSuccessActivity.start(this)
        finish()
    }

    /**
     * Each branch sets flagPic before opening anything, because the result comes back
     * asynchronously and setImageViewData relies on flagPic to pick the slot. An empty URL opens a
     * chooser (Utils.showDialog for license slots, ImageSelector.open for proof slots), and a
     * filled one opens a preview of the stored URL. While an upload is still pending, the URL is
     * empty, so a second tap opens the chooser again.
     */
    private val imageViewListener: InputViewImage.Listener = object : InputViewImage.Listener() {
        override fun onClickImg(viewId: Int, view: InputViewImage) {
            if (viewId == R.id.transport_certificate_pic) {
                flagPic = 0
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseNewVehicleActivityV1, null)
                } else {
                    val imageList = Utils.getImageList(transportCertificateUrl)
                    ImagePreviewActivity.start(this@EnterPriseNewVehicleActivityV1, imageList, 0, true, 2)
                }
            } else if (viewId == R.id.drivering_license_pic) {
                flagPic = 1
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseNewVehicleActivityV1, null)
                } else {
                    val imageList = Utils.getImageList(driveringLicenseUrl)
                    ImagePreviewActivity.start(this@EnterPriseNewVehicleActivityV1, imageList, 0, true, 2)
                }
            } else if (viewId == R.id.carhead_driver_license_pic) {
                flagPic = 3
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseNewVehicleActivityV1, null)
                } else {
                    val imageList = Utils.getImageList(carheadDriverLicenseUrl)
                    ImagePreviewActivity.start(this@EnterPriseNewVehicleActivityV1, imageList, 0, true, 2)
                }
            } else if (viewId == R.id.body_driver_license_pic) {
                flagPic = 4
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseNewVehicleActivityV1, null)
                } else {
                    val imageList = Utils.getImageList(carbodyDriverLicenseUrl)
                    ImagePreviewActivity.start(this@EnterPriseNewVehicleActivityV1, imageList, 0, true, 2)
                }
            } else if (viewId == R.id.proof_material_one) {
                flagPic = 5
                if (TextUtils.isEmpty(proofMaterialOneUrl)) {
                    ImageSelector.open(this@EnterPriseNewVehicleActivityV1, 1, true, 1)
                } else {
                    val imageList = Utils.getImageList(proofMaterialOneUrl)
                    ImagePreviewActivity.start(this@EnterPriseNewVehicleActivityV1, imageList, 0, true, 2)
                }
            } else if (viewId == R.id.proof_material_two) {
                flagPic = 6
                if (TextUtils.isEmpty(proofMaterialTwoUrl)) {
                    ImageSelector.open(this@EnterPriseNewVehicleActivityV1, 1, true, 1)
                } else {
                    val imageList = Utils.getImageList(proofMaterialTwoUrl)
                    ImagePreviewActivity.start(this@EnterPriseNewVehicleActivityV1, imageList, 0, true, 2)
                }
            }
        }
    }

    @LiveDataMatch
    fun upLoadPicSuccess(picUrl: String?) {
        // The URL field is filled only here, after the upload reports success. Until then, submit
        // still sees the field's earlier value, which is empty on a first pick. The slot is the
        // one recorded when the upload started.
        when (uploadFlagPic) {
            // Code 2 has no field, so an upload that somehow carried it is dropped; the codes
            // match those set in imageViewListener.
            0 -> transportCertificateUrl = picUrl
            1 -> driveringLicenseUrl = picUrl
            3 -> carheadDriverLicenseUrl = picUrl
            4 -> carbodyDriverLicenseUrl = picUrl
            5 -> proofMaterialOneUrl = picUrl
            6 -> proofMaterialTwoUrl = picUrl
        }
    }

    //拼接起来的车牌号
    internal var carNumStr: String? = ""
    /**
     * The keyboard opens only after the new-energy choice is made; check 3 stops here with a
     * message. The dialog gets the new-energy flag, which decides how its title is split.
     */
    private val chooseViewListener: InputViewClick.Listener = object : InputViewClick.Listener() {
        override fun onClick(viewId: Int, view: InputViewClick, content: String) {
            if (viewId == R.id.license_plate_number) {
                // list[0] holds the provinces and list[1] the letters; the callbacks compare build
                // by identity (===) against these entries to tell which keyboard produced the key.
                val list = ArrayList<PlateNumberDialog.Build<String>>()
                val provinceData = PlateNumberDialog.Build.getPalteProvinceData()
                val letterData = PlateNumberDialog.Build.getPalteLetterData()
                list.add(provinceData)
                list.add(letterData)
                val check: Int = checkNewEnergy.check
                if(check == 3){
                    showDialogToast("请选择是否为新能源汽车!")
                    return
                }
                val plateNumberDialog = PlateNumberDialog(this@EnterPriseNewVehicleActivityV1,check == 2)
                plateNumberDialog.setData(list).setISelect(object : PlateNumberDialog.ISelect<String> {
                    override fun onItemSelect(
                        dialog: PlateNumberDialog?,
                        build: PlateNumberDialog.Build<String>?,
                        v: View?,
                        t: String?,
                        position: Int
                    ) {
                        // Empty keys are ignored, so they neither change carNumStr nor advance the
                        // keyboard.
                        if (TextUtils.isEmpty(t)) {
                            return
                        }
                        // Picking a province always restarts the plate with that character, and
                        // any other key is appended. Example: province, "A", then five digits
                        // grows the length 1→7, and the dialog closes at 7.
                        if(check != 2){//普通车牌号
                            if (build === list[0]) {
                                carNumStr = t
                                //显示字符键盘
                                dialog?.changeData(list[1])
                            } else {
                                carNumStr = carNumStr + t
                            }
                            licensePlateNumber.content = carNumStr.toString()
                            dialog?.setShowTitleText(carNumStr)
                            if (carNumStr?.length == 7) {
                                dialog?.dismiss()
                            }
                        }else{//新能源车牌号
                            // For new-energy plates, title 1 shows the first two chars (province
                            // and letter) and title 2 shows the rest. The input field is updated
                            // only once the plate passes two chars. Example: province, "B", then
                            // six more gives length 8, title 2 shows the six, and the dialog
                            // closes.
                            if (build === list[0]) {//第一次点击省份
                                carNumStr = t
                                //显示字符键盘
                                dialog?.changeData(list[1])
                                dialog?.setShowTitleText1(carNumStr)
                            } else {//第二次
                                if(carNumStr?.length == 1){//选中省份之后，第一个字母
                                    carNumStr =  carNumStr + t
                                    dialog?.setShowTitleText1(carNumStr)
                                }else{//省份和字母之后
                                    carNumStr = carNumStr + t
                                    dialog?.setShowTitleText2(carNumStr?.substring(2))
                                    licensePlateNumber.content = carNumStr.toString()
                                    if (carNumStr?.length == 8) {
                                        dialog?.dismiss()
                                    }
                                }

                            }
                        }
                    }

                    override fun onDelte(
                        dialog: PlateNumberDialog?,
                        build: PlateNumberDialog.Build<String>?
                    ) {
                        // Deleting with nothing typed switches back to the province keyboard and
                        // changes nothing else.
                        if (TextUtils.isEmpty(carNumStr)) {
                            dialog?.changeData(list[0])
                            dialog?.showToast("")
                            return
                        }
                        // The size is taken before trimming, so a size of 3 or more means at least
                        // one char exists beyond the province-letter pair.
                        val size = carNumStr?.length ?: 0
                        if(check != 2){//普通车牌号
                            // The last char is dropped; when only the province is left, deleting
                            // it empties the string, but the keyboard stays on letters until the
                            // next delete.
                            carNumStr = carNumStr?.let { it.substring(0, it.length - 1) }
                            licensePlateNumber.content = carNumStr.toString()
                            dialog?.setShowTitleText(carNumStr)
                        }else{//新能源车牌号
                            // Title 2 is computed from the old string, cutting from index 2 to one
                            // before the end, so it already shows the trimmed tail. Example:
                            // province, "B", then "123" (size 5) shows "12", and carNumStr becomes
                            // the first four chars.
                            if(size > 2){//字母和省份字段
                                dialog?.setShowTitleText1(carNumStr?.substring(0,2))
                                dialog?.setShowTitleText2(carNumStr?.let { it.substring(2, it.length - 1) })
                                carNumStr = carNumStr?.let { it.substring(0, it.length - 1) }
                            }else{//新能源车牌只有省份一个字段
                                // With one or two chars, the last is removed and the remainder
                                // stays in title 1; for example, province plus "B" becomes just
                                // the province.
                                carNumStr = carNumStr?.let { it.substring(0, it.length - 1) }
                                dialog?.setShowTitleText1(carNumStr)
                            }
                            licensePlateNumber.content = carNumStr.toString()
                            // Once the new-energy plate is empty, the province keyboard comes back
                            // at once, unlike the ordinary branch.
                            if (TextUtils.isEmpty(carNumStr)) {
                                dialog?.changeData(list[0])
                                dialog?.showToast("")
                            }
                        }
                    }
                })
                plateNumberDialog.show()
                // Reopening the dialog restores the titles from carNumStr, so typing continues
                // where it stopped. For new-energy plates, one or two chars go only to title 1,
                // and longer ones split at index 2.
                if(!TextUtils.isEmpty(carNumStr)){
                    if(check != 2){//普通车牌号
                        plateNumberDialog.setShowTitleText(carNumStr)
                    }else{//新能源车牌号
                        val length = carNumStr?.length
                        if(length == 1 || length == 2){//省份
                            plateNumberDialog.setShowTitleText1(carNumStr)
                        }else{//省份和字符
                            plateNumberDialog.setShowTitleText1(carNumStr?.substring(0,2))
                            plateNumberDialog.setShowTitleText2(carNumStr?.substring(2))
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or preview is ignored, so the slot keeps its image and URL, and
        // flagPic keeps its last value.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Code 1 results are read as local paths through ImageSelector; code 2 results are read
        // through ImagePreviewActivity and mapped to their netUrl values.
        if (requestCode == 1) {
            val stringList = ImageSelector.obtainPathResult(data)
            //图片给view 显示并上传
            setImageViewData(stringList)
        } else if (requestCode == 2) {
            val listResult = ImagePreviewActivity.onActivityResult(data)
            val list = listResult.map {
                it.netUrl
            }
            //图片给view 显示并上传
            setImageViewData(list)
        }
    }

    /**
     * Only the first entry is used, and a null or empty list gives "", which clears the slot and
     * its URL field. A non-empty value from either request code is uploaded. Example: flagPic 4
     * with one picked path shows the trailer slot, sets uploadFlagPic to 4 and uploads; on success
     * carbodyDriverLicenseUrl is filled.
     */
    private fun setImageViewData(stringList: List<String>?) {
        val picUrl =
            if (stringList != null && stringList.isNotEmpty()) stringList[0] else ""
        // A filled slot's URL field is not set here; it stays as before until upLoadPicSuccess
        // runs for this upload.
        when (flagPic) {
            0 -> {
                Utils.setImageViewUrl(tranportCertificatePic, picUrl)
                if (TextUtils.isEmpty(picUrl)) {
                    transportCertificateUrl = ""
                }
            }

            1 -> {
                Utils.setImageViewUrl(driveringLicensePic, picUrl)
                if (TextUtils.isEmpty(picUrl)) {
                    driveringLicenseUrl = ""
                }
            }

            3 -> {
                Utils.setImageViewUrl(carheadDriverLicensePic, picUrl)
                if (TextUtils.isEmpty(picUrl)) {
                    carheadDriverLicenseUrl = ""
                }
            }

            4 -> {
                Utils.setImageViewUrl(carbodyDriverLicensePic, picUrl)
                if (TextUtils.isEmpty(picUrl)) {
                    carbodyDriverLicenseUrl = ""
                }
            }

            5 -> {
                Utils.setImageViewUrl(proofMaterialOne, picUrl)
                if (TextUtils.isEmpty(picUrl)) {
                    proofMaterialOneUrl = ""
                }
            }

            6 -> {
                Utils.setImageViewUrl(proofMaterialTwo, picUrl)
                if (TextUtils.isEmpty(picUrl)) {
                    proofMaterialTwoUrl = ""
                }
            }
        }
        if (!TextUtils.isEmpty(picUrl)) {
            uploadFlagPic = flagPic
            viewModel?.upLoadPic(picUrl)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, EnterPriseNewVehicleActivityV1::class.java)
            context.startActivity(intent)
        }
    }
}
