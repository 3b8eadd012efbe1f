/*
 * Shows one vehicle's details for a logistics enterprise. Depending on the vehicleExamineType
 * extra, the details stay read-only ("0"), only the remark can be edited ("1"), or the plate
 * number, photos and remark can be resubmitted ("3"). onCreate reads the id and type from the
 * intent and requests the detail, and onVehicleDetail fills the inputs and sets what is visible
 * and editable. A photo tap records its slot in flagPic, and the picked file is uploaded, after
 * which upLoadPicSuccess stores the returned URL. The bottom button sends a full save or a
 * remark-only update, and each success handler posts a bus event and closes the screen.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqSaveVehicle
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqUpdateVehicleAttribute
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverSaveOrUpdateVehicleEvent
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverUpdateAttributeVehicleEvent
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

/******
 ****  功  用：   物流企业没有认证状态 和 认证通过状态 的查看详情 、修改 车辆 、 提交 车辆
 ******/
@Deprecated("物流企业没有未认证状态")
class EnterPriseNoCertifiedAndThroughActivityV1 : AbstractLifecycleActivity<VehicleDeatailsModel>() {
    private val appToolber by lazy {  findViewById<AppToolber>( R.id.appToolber) }
     val licensePlateNumber by lazy {  findViewById<InputViewClick>( R.id.license_plate_number) }// 车牌号
    private val tranportCertificatePic by lazy {  findViewById<InputViewImage>( R.id.transport_certificate_pic) }// 道路运输证 照片
    private val radioCar by lazy {  findViewById<RadioButton>( R.id.radioCar) }// 非牵引车
    private val radioCarBg by lazy {  findViewById<RadioButton>( R.id.radioCarBg) }// 牵引车
    private val driveringLicensePic by lazy {  findViewById<InputViewImage>( R.id.drivering_license_pic) }// 行驶证照片
    private val carheadDriverLicensePic by lazy {  findViewById<InputViewImage>( R.id.carhead_driver_license_pic) }//车头行驶证照片
    private val carbodyDriverLicensePic by lazy {  findViewById<InputViewImage>( R.id.body_driver_license_pic) }// 车身行驶证照片
    private val noteTv by lazy {  findViewById<EditText>( R.id.noteTv) }
    private val sizeTv by lazy {  findViewById<TextView>( R.id.sizeTv) }
    private val tvNext by lazy {  findViewById<TextView>( R.id.tv_next) }
    private val rlCarType by lazy {  findViewById<RelativeLayout>( R.id.rl_carType) }
    /**
     * These four fields hold URLs from the loaded detail or from a finished upload, and "" after a
     * photo is deleted in preview. An empty value makes a tap open the source dialog instead of
     * the preview.
     */
    private var carbodyDriverLicenseUrl: String? = null
    private var driveringLicenseUrl: String? = null
    private var carheadDriverLicenseUrl: String? = null
    private var transportCertificateUrl: String? = null
    /**
     * Overwritten in onCreate from the "vehicleId" extra, which may be null. It is sent with the
     * delete and the remark-update requests.
     */
    var vehicleId: String? = ""
    /**
     * Compared as a string: "0" is read-only, "1" allows only the remark, and "3" allows full
     * editing. Any other value keeps the initView state, with the bottom button and the delete
     * action hidden.
     */
    var vehicleExamineType: String? = null//当前车辆状态
    /**
     * onVehicleDetail sets this to true only for type "3". It is passed to every
     * ImagePreviewActivity.start call.
     */
    private var delete = true// 预览图片时是否可删除
    /**
     * A single request object is reused on every submit, so a field not assigned in one submit
     * keeps any value from an earlier one.
     */
    private val saveOrUpdateVehicle = ReqSaveVehicle()
    private var flagPic = 0// 图片上传标记
    /**
     * Copy of flagPic taken when an upload starts, so tapping another photo while the upload runs
     * does not change where the result is stored.
     */
    private var uploadFlagPic = 0
    /**
     * Set only from the loaded detail. The radio buttons change visibility but not this value, and
     * the submit sends this value.
     */
    private var vehicleFlag: String? = null //车辆标记 1：非牵引车；2：牵引车
    /**
     * Each tap first records the slot in flagPic. It then opens the source dialog if that slot has
     * no URL, or a preview of the current URL otherwise.
     */
    private val imageViewListener = object : InputViewImage.Listener() {
        override fun onClickImg(viewId: Int, view: InputViewImage) {
            if (viewId == R.id.transport_certificate_pic) {// 道路运输证
                // flagPic values are 0, 1, 3 and 4; 2 is never used. onActivityResult reads the
                // value from the most recent tap; upLoadPicSuccess uses the slot recorded when the
                // upload started.
                flagPic = 0
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseNoCertifiedAndThroughActivityV1, null)
                } else {
                    ImagePreviewActivity.start(this@EnterPriseNoCertifiedAndThroughActivityV1, Utils.getImageList(transportCertificateUrl), 0, delete, 2)
                }
            } else if (viewId == R.id.drivering_license_pic) {// 非牵引车：行驶证
                flagPic = 1
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseNoCertifiedAndThroughActivityV1, null)
                } else {
                    ImagePreviewActivity.start(this@EnterPriseNoCertifiedAndThroughActivityV1, Utils.getImageList(driveringLicenseUrl), 0, delete, 2)
                }
            } else if (viewId == R.id.carhead_driver_license_pic) {// 牵引车：车头行驶证
                flagPic = 3
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseNoCertifiedAndThroughActivityV1, null)
                } else {
                    ImagePreviewActivity.start(this@EnterPriseNoCertifiedAndThroughActivityV1, Utils.getImageList(carheadDriverLicenseUrl), 0, delete, 2)
                }
            } else if (viewId == R.id.body_driver_license_pic) {// 牵引车：车身行驶证
                flagPic = 4
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseNoCertifiedAndThroughActivityV1, null)
                } else {
                    ImagePreviewActivity.start(this@EnterPriseNoCertifiedAndThroughActivityV1, Utils.getImageList(carbodyDriverLicenseUrl), 0, delete, 2)
                }
            }
        }
    }
    /**
     * The plate built in the dialog. It starts empty rather than from the loaded plate, and the
     * first pick from the province list resets it.
     */
    var carNumStr: String? = ""
    private val chooseViewListener = object : InputViewClick.Listener() {
        override fun onClick(viewId: Int, view: InputViewClick, content: String) {
            // The picker opens only for type "3". In any other state a tap does nothing and the
            // plate stays as loaded.
            if (viewId == R.id.license_plate_number && TextUtils.equals(vehicleExamineType, "3")) {// 车牌号
                val list = ArrayList<PlateNumberDialog.Build<String>>()
                val palteProvinceData = PlateNumberDialog.Build.getPalteProvinceData()
                val palteLetterData = PlateNumberDialog.Build.getPalteLetterData()
                // Order matters: list[0] is the province list and list[1] the letter list. Both
                // callbacks tell them apart by reference identity.
                list.add(palteProvinceData)
                list.add(palteLetterData)
                val plateNumberDialog = PlateNumberDialog(this@EnterPriseNoCertifiedAndThroughActivityV1, false)
                plateNumberDialog.setData(list)
                        .setISelect(object : PlateNumberDialog.ISelect<String> {
                            override fun onItemSelect(dialog: PlateNumberDialog?, build: PlateNumberDialog.Build<String>?, v: View?, t: String?, position: Int) {
                                if (TextUtils.isEmpty(t)) {
                                    return
                                }
                                // A pick from the first list starts a new plate and moves the
                                // dialog to the second list, and later picks append. Example: one
                                // province pick plus six more picks gives length 7, which closes
                                // the dialog; any other length leaves it open.
                                if (build === list[0]) {
                                    carNumStr = t
                                    dialog?.changeData(list[1])
                                } else {
                                    carNumStr = carNumStr + t
                                }
                                val len = carNumStr?.length
                                licensePlateNumber.content = carNumStr?:""
                                dialog?.setShowTitleText(carNumStr)
                                if (len == 7) {
                                    dialog?.dismiss()
                                }
                            }

                            override fun onDelte(dialog: PlateNumberDialog?, build: PlateNumberDialog.Build<String>?) {
                                // Removes the last character. Once the plate is empty, the dialog
                                // returns to the first list, so the next pick starts a fresh
                                // plate.
                                if (!TextUtils.isEmpty(carNumStr)) {
                                    carNumStr = carNumStr?.substring(0, carNumStr!!.length - 1)
                                }
                                if (TextUtils.isEmpty(carNumStr)) {
                                    dialog?.changeData(list[0])
                                    dialog?.showToast("")
                                }
                                licensePlateNumber.content = carNumStr?:""
                                dialog?.setShowTitleText(carNumStr)

                            }
                        })
                        .show()
            }
        }
    }


    private fun initView() {
        // Caps the remark at 200 characters, which matches the counter text. The remark starts
        // disabled, and the delete action and bottom button start hidden, until onVehicleDetail
        // enables them for types "1" and "3".
        noteTv.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        rlCarType.setVisibility(View.GONE)
        noteTv.isEnabled=false
         appToolber.getTvRight().visibility = View.GONE
        tvNext.visibility = View.GONE

    }


    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>?) {
        // A null response or null data leaves the screen in its initView state.
        val detail = baseRsp?.data
        if (detail != null) {
            licensePlateNumber.content = detail.plateNumber
            transportCertificateUrl = detail.roadTransportPermitUrl
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                tranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
            }
            driveringLicenseUrl = detail.triverPermitUrl
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                driveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))
            }
            // The single licence slot and the head slot both load from triverPermitUrl, and the
            // submit sends whichever one matches vehicleFlag back as triverPermitUrl.
            carheadDriverLicenseUrl = detail.triverPermitUrl
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                carheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
            }
            carbodyDriverLicenseUrl = detail.trailerNewUrl
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                carbodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl))
            }
            noteTv.setText(detail.remark)
            // Type "0" hides the head and body photos. The vehicleFlag branch below runs
            // afterwards, though, so for flag "2" they are shown again.
            when (vehicleExamineType) {
                "0" -> {
                    delete = false
                    rlCarType.setVisibility(View.GONE)
                    carheadDriverLicensePic.setVisibility(View.GONE)
                    carbodyDriverLicensePic.setVisibility(View.GONE)
                }
                "1" -> {
                    delete = false
                    noteTv.setEnabled(true)
                    appToolber.getTvRight().visibility = View.VISIBLE
                    tvNext.setVisibility(View.VISIBLE)
                    tvNext.setText("保存修改")
                }
                "3" -> {
                    delete = true
                    noteTv.setEnabled(true)
                    tvNext.setVisibility(View.VISIBLE)
                    tvNext.setText("提交审核")
                     appToolber.getTvRight().visibility = View.VISIBLE
                }
            }
            vehicleFlag = detail.vehicleFlag

            // Any other flag value leaves both radio buttons and all photo visibility as set
            // above.
            if (vehicleFlag != null) {
                when (vehicleFlag) {
                    "1" -> {
                        radioCar.setChecked(true)
                        radioCarBg.setChecked(false)
                        driveringLicensePic.setVisibility(View.VISIBLE)
                        carheadDriverLicensePic.setVisibility(View.GONE)
                        carbodyDriverLicensePic.setVisibility(View.GONE)
                        tranportCertificatePic.setTitle("道路运输证", true)
                    }
                    "2" -> {
                        radioCar.setChecked(false)
                        radioCarBg.setChecked(true)
                        driveringLicensePic.setVisibility(View.GONE)
                        carheadDriverLicensePic.setVisibility(View.VISIBLE)
                        carbodyDriverLicensePic.setVisibility(View.VISIBLE)
                        tranportCertificatePic.setTitle("牵引车道路运输证", true)
                    }
                }
            }
        }
    }


    private fun initListener() {
        licensePlateNumber.setListener(chooseViewListener)
        tranportCertificatePic!!.setListener(imageViewListener)
        driveringLicensePic!!.setListener(imageViewListener)
        carheadDriverLicensePic!!.setListener(imageViewListener)
        carbodyDriverLicensePic!!.setListener(imageViewListener)
        noteTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Example: 57 characters shows "(57/200)". The LengthFilter keeps the text at 200
            // characters or fewer, so the return for longer text does not normally trigger.
            override fun afterTextChanged(s: Editable) {
                if (s.length > 200) {
                    return
                }
                val str = "(" + s.length + "/200)"
                sizeTv.text = str
            }
        })
         // Deleting asks for confirmation first. Only the OK button sends the delete request, and
         // onDeleteVehicleInfo then closes the screen.
         appToolber.getTvRight().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val dialogBuilder = DialogBuilder().setTitle("温馨提示").setMessageGravity("确定要删除该车辆吗?", Gravity.CENTER)
                        .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                                viewModel?.deleteVehicleInfo(vehicleId)
                                dialog.dismiss()
                            }
                        })
                showDialog(dialogBuilder)
            }
        })
        // The two radio listeners keep the buttons exclusive by unchecking the other one. They
        // also switch between the single licence photo and the head-and-body pair, and retitle the
        // transport permit.
        radioCar.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    radioCarBg.isChecked=false
                    driveringLicensePic.visibility=View.VISIBLE
                    carheadDriverLicensePic.visibility=View.GONE
                    carbodyDriverLicensePic.visibility=View.GONE
                    tranportCertificatePic.setTitle("道路运输证", true)
                }
            }
        })
        radioCarBg.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    radioCar.isChecked=false
                    driveringLicensePic.visibility=View.GONE
                    carheadDriverLicensePic.visibility=View.VISIBLE
                    carbodyDriverLicensePic.visibility=View.VISIBLE
                    tranportCertificatePic.setTitle("牵引车道路运输证", true)
                }
            }
        })
        tvNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Type "3" sends the whole vehicle. Any other state that shows this button sends
                // only the remark with the vehicle id.
                if (TextUtils.equals(vehicleExamineType, "3")) {
                    saveOrUpdateVehicle.plateNumber=licensePlateNumber.content
                    saveOrUpdateVehicle.roadTransportPermitUrl=transportCertificateUrl
                    saveOrUpdateVehicle.vehicleFlag=vehicleFlag
                    // Flag "1" sends the single licence photo. Flag "2" sends the head photo as
                    // triverPermitUrl and the body photo as trailerNewUrl. Any other flag sets
                    // neither field.
                    if (TextUtils.equals(vehicleFlag, "1")) {
                        saveOrUpdateVehicle.triverPermitUrl=driveringLicenseUrl
                    } else if (TextUtils.equals(vehicleFlag, "2")) {
                        saveOrUpdateVehicle.triverPermitUrl=carheadDriverLicenseUrl
                        saveOrUpdateVehicle.trailerNewUrl=carbodyDriverLicenseUrl
                    }
                    saveOrUpdateVehicle.carriageType="1"
                    // The predicate it <= ' ' trims leading and trailing spaces and control
                    // characters, not only spaces.
                    saveOrUpdateVehicle.remark=noteTv.text.toString().trim({ it <= ' ' })
                    viewModel?.saveOrUpdateVehicleInfo(saveOrUpdateVehicle)
                } else {
                    val req = ReqUpdateVehicleAttribute()
                    val reMark = noteTv.text.toString().trim({ it <= ' ' })
                    req.vehicleId=vehicleId
                    // The remark is always sent, so an empty remark clears the stored one.
                    req.remark=reMark
                    viewModel?.updateVehicleAttribute(req)
                }
            }
        })
    }

    /**
     * Posts the event and closes the screen whatever the response holds. The response itself is
     * never read.
     */
    @LiveDataMatch
    fun onDeleteVehicleInfo(rspBase: BaseRsp<ResultData?>?) {
        RxBusEventManager.postEvent(DriverDeleteVehicleEvent(true))
        finish()
    }

    @LiveDataMatch
    fun updateVehicleAttributeSuccess(baseRsp: BaseRsp<ResultData?>?) {
        // Lets other screens listening on the bus refresh after the remark update before this one
        // closes.
        RxBusEventManager.postEvent(DriverUpdateAttributeVehicleEvent(true))
        finish()
    }

    @LiveDataMatch
    fun onSaveOrUpdateSuccess(rspBase: BaseRsp<ResultData?>?) {
        RxBusEventManager.postEvent(DriverSaveOrUpdateVehicleEvent(true))
        finish()
    }

    /**
     * Stores the uploaded URL in the slot recorded when the upload started.
     */
    @LiveDataMatch
    fun upLoadPicSuccess(picUrl: String?) {
        // The photo view already shows the local file from onActivityResult, so only the URL field
        // changes here. If an upload never succeeds, the field keeps its previous URL.
        when (uploadFlagPic) {
            0 -> transportCertificateUrl = picUrl
            1 -> driveringLicenseUrl = picUrl
            3 -> carheadDriverLicenseUrl = picUrl
            4 -> carbodyDriverLicenseUrl = picUrl
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_prise_vehicledetails_nocertified_through_activity)
        UtilStatus.initStatus(this, -1)
        // initView runs before the detail request, so the read-only defaults hold until
        // onVehicleDetail changes them. Listeners are attached before any data arrives.
        initView()
        initListener()
        vehicleId = intent.getStringExtra("vehicleId")
        vehicleExamineType = intent.getStringExtra("vehicleExamineType")
        viewModel?.queryVehicleDetail(vehicleId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or preview leaves every slot unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            1 -> {
                // Only the first returned path is used, and an empty result list does nothing.
                val stringList = ImageSelector.obtainPathResult(data)
                if (stringList != null && stringList.size > 0) {
                    val picUrl = stringList[0]
                    when (flagPic) {
                        0 -> tranportCertificatePic.setImgFile(picUrl)
                        1 -> driveringLicensePic.setImgFile(picUrl)
                        3 -> carheadDriverLicensePic.setImgFile(picUrl)
                        4 -> carbodyDriverLicensePic.setImgFile(picUrl)
                    }
                    // An empty path stops here, before uploadFlagPic is set or any upload starts.
                    if (TextUtils.isEmpty(picUrl)) {
                        showDialogToast("文件损坏，请重新选择文件")
                        return
                    }
                    uploadFlagPic = flagPic
                    viewModel?.upLoadPic(picUrl)
                }

            }
            // Request code 2 clears the slot chosen by the last tap, both the view and its URL.
            // The next tap on that slot then opens the source dialog again.
            2 -> when (flagPic) {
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
            }
        }
    }

    companion object {
        /**
         * The extra keys must match those read in onCreate. A null activity means nothing is
         * started.
         */
        @JvmStatic
        fun start(activity: Activity?, vehicleId: String?, vehicleExamineType: String?) {
            val intent = Intent(activity, EnterPriseNoCertifiedAndThroughActivityV1::class.java)
            intent.putExtra("vehicleId", vehicleId)
            intent.putExtra("vehicleExamineType", vehicleExamineType)
            activity?.startActivity(intent)
        }
    }
}
