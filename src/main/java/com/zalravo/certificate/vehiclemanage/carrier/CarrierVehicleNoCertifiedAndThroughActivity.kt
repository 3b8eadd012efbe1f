/*
 * Shows one carrier vehicle's details, loaded by id, and lets the user change them according to
 * the review status passed in the launch intent. onCreate binds the views and listeners, then asks
 * the view model for the details. The response fills the plate text, four license image slots and
 * the remark, and sets what is visible and editable by status and by vehicle flag "1" or "2". An
 * image pick goes through flagPic, onActivityResult, an upload, and then upLoadPicSuccess. The
 * bottom button submits the whole vehicle or only the remark, and each delete, save or remark
 * result posts an RxBus event and closes the screen.
 */
package com.zalravo.certificate.vehiclemanage.carrier

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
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
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqSaveVehicle
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqUpdateVehicleAttribute
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV3
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV4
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
import com.zalravo.comm.widget.inputv2.InputViewImage

class CarrierVehicleNoCertifiedAndThroughActivity : AbstractLifecycleActivity<VehicleDeatailsModel>() {


    companion object {
        @JvmStatic
        fun start(activity: Activity, vehicleId: String?, vehicleExamineType: String?) {
            val intent = Intent(activity, CarrierVehicleNoCertifiedAndThroughActivity::class.java)
            intent.putExtra("vehicleId", vehicleId)
            intent.putExtra("vehicleExamineType", vehicleExamineType)
            activity.startActivity(intent)
        }
    }

    private var appToolber: AppToolber? = null //标题栏
    private var transportCertificateUrl: String? = null  //道路运输证
    private var driveringLicenseUrl: String? = null   //行驶本
    private var carheadDriverLicenseUrl: String? = null  //车头行驶本
    private var carbodyDriverLicenseUrl: String? = null  //车身行驶本
    private var tvSelectPlateColor: TextView? = null
    internal var tvSelectPlate: TextView? = null
    private var noteTv: EditText? = null
    private var sizeTv: TextView? = null
    internal var vehicleId: String? = null //车辆ID
    private var vehicleFlag: String? = null //车型标识
    /**
     * Compared as a string in onVehicleDetail and in the bottom button handler; "2" has no branch
     * of its own there.
     */
    private var vehicleExamineType: String? = null //车辆审核状态（0：未认证 1：认证中 2：认证失败 3：审核成功）

    private var rlCarType: RelativeLayout? = null
    private var tvNext: TextView? = null
    private var tranportCertificatePic: InputViewImage? = null
    private var driveringLicensePic: InputViewImage? = null
    private var carheadDriverLicensePic: InputViewImage? = null
    private var carbodyDriverLicensePic: InputViewImage? = null
    /**
     * Passed as the fourth argument to ImagePreviewActivity.start; onVehicleDetail sets it false
     * for statuses "0" and "1" and true for "3", otherwise it keeps this initial true.
     */
    private var delete = true
    /**
     * One request object is reused across clicks, so a field not assigned on a later submit keeps
     * the value from an earlier one, e.g. trailerNewUrl after switching the flag from "2" to "1".
     */
    private val saveOrUpdateVehicle = ReqSaveVehicle()
    private var radioCar: RadioButton? = null
    private var radioCarBg: RadioButton? = null
    /**
     * Image slot targeted by the last click: 0 transport permit, 1 driving license, 3 head
     * license, 4 body license; onActivityResult reads it to know which view and URL to change.
     */
    private var flagPic: Int = 0
    /**
     * Copy of flagPic taken when an upload starts, so a later click that changes flagPic does not
     * redirect the URL that upLoadPicSuccess stores.
     */
    private var uploadFlagPic = 0

    private val imageViewListener = object : InputViewImage.Listener() {
        // Every slot follows the same rule: with no URL yet it opens Utils.showDialog with the
        // slot code; with a URL it opens a preview of that image, and the trailing 2 there matches
        // the requestCode 2 branch of onActivityResult, which clears the slot.
        override fun onClickImg(id: Int, view: InputViewImage) {
            if (id == R.id.transport_certificate_pic) { //道路运输证
                flagPic = 0
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, this@CarrierVehicleNoCertifiedAndThroughActivity, null)
                } else {
                    ImagePreviewActivity.start(
                        this@CarrierVehicleNoCertifiedAndThroughActivity,
                        Utils.getImageList(transportCertificateUrl),
                        0,
                        delete,
                        2)
                }
            } else if (id == R.id.drivering_license_pic) {//行驶本
                flagPic = 1
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, this@CarrierVehicleNoCertifiedAndThroughActivity, null)
                } else {
                    ImagePreviewActivity.start(
                        this@CarrierVehicleNoCertifiedAndThroughActivity,
                        Utils.getImageList(driveringLicenseUrl),
                        0,
                        delete,
                        2)
                }

            } else if (id == R.id.carhead_driver_license_pic) {//车头行驶本
                flagPic = 3
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic,
                        this@CarrierVehicleNoCertifiedAndThroughActivity,
                        null)
                } else {
                    ImagePreviewActivity.start(
                        this@CarrierVehicleNoCertifiedAndThroughActivity,
                        Utils.getImageList(carheadDriverLicenseUrl),
                        0,
                        delete,
                        2)
                }
            } else if (id == R.id.body_driver_license_pic) {//车身行驶本
                flagPic = 4
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic,
                        this@CarrierVehicleNoCertifiedAndThroughActivity,
                        null)
                } else {
                    ImagePreviewActivity.start(
                        this@CarrierVehicleNoCertifiedAndThroughActivity,
                        Utils.getImageList(carbodyDriverLicenseUrl),
                        0,
                        delete,
                        2)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // initView must run before initListener, because the listeners dereference the views with
        // !!; both run before the query so the handlers exist when the detail arrives.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vehicledetails_nocertified_through_activity)
        UtilStatus.initStatus(this, -1)
        initView()
        initListener()
        vehicleId = intent.getStringExtra("vehicleId")
        vehicleExamineType = intent.getStringExtra("vehicleExamineType")
        // The detail response is handled in onVehicleDetail; vehicleId is also reused later for
        // delete and remark updates.
        viewModel!!.queryVehicleDetail(vehicleId)
    }


    private fun initView() {
        appToolber = findViewById<View>(R.id.appToolber) as AppToolber
        rlCarType = findViewById(R.id.rl_carType)
        tranportCertificatePic = findViewById(R.id.transport_certificate_pic)
        radioCar = findViewById<View>(R.id.radioCar) as RadioButton
        radioCarBg = findViewById<View>(R.id.radioCarBg) as RadioButton
        driveringLicensePic = findViewById(R.id.drivering_license_pic)
        carheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic)
        carbodyDriverLicensePic = findViewById(R.id.body_driver_license_pic)
        noteTv = findViewById(R.id.noteTv)
        tvSelectPlateColor = findViewById(R.id.tvSelectPlateColor)
        tvSelectPlate = findViewById(R.id.tvSelectPlate)
        // Limits the remark to 200 characters; the watcher in initListener shows the count against
        // this same limit.
        noteTv?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        sizeTv = findViewById(R.id.sizeTv)
        tvNext = findViewById(R.id.tv_next)
        // Starts in a read-only state: remark disabled, delete button and bottom button hidden,
        // until onVehicleDetail enables parts of it by status.
        rlCarType?.visibility = View.GONE
        noteTv?.isEnabled = false
        appToolber!!.tvRight.visibility = View.GONE
        tvNext?.visibility = View.GONE
    }


    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>) {
        val bean = baseRsp.data

        if (bean != null) {
            if (tvSelectPlateColor != null) {
                tvSelectPlateColor?.setText(bean.plateNumberColor)
            }
            if (tvSelectPlate != null) {
                tvSelectPlate?.setText(bean.plateNumber)
            }
            transportCertificateUrl = bean.roadTransportPermitUrl
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                tranportCertificatePic!!.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
            }
            driveringLicenseUrl = bean.triverPermitUrl
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                driveringLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))
            }
            // The head license slot loads from the same triverPermitUrl as the driving license
            // slot, matching the submit path, which writes the head URL back to triverPermitUrl
            // for flag "2".
            carheadDriverLicenseUrl = bean.triverPermitUrl
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                carheadDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
            }
            carbodyDriverLicenseUrl = bean.trailerNewUrl
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                carbodyDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(
                    carbodyDriverLicenseUrl))
            }
            // Setting the text fires the watcher added in initListener, so the counter also shows
            // the length of the loaded remark.
            noteTv!!.setText(bean.remark)

            // For statuses other than "0", "1" and "3" no branch runs, so the defaults from
            // initView stay in place.
            if (TextUtils.equals(vehicleExamineType, "0")) {  //未认证
                delete = false
                rlCarType!!.visibility = View.GONE

                // These two GONE settings are overridden when the flag block below runs with
                // vehicleFlag "2", because that block runs afterwards and makes both visible.
                carheadDriverLicensePic!!.visibility = View.GONE
                carbodyDriverLicensePic!!.visibility = View.GONE
            } else if (TextUtils.equals(vehicleExamineType, "3")) {  //认证通过
                delete = true
                noteTv!!.isEnabled = true
                tvNext!!.visibility = View.VISIBLE //才能保存&修改
                tvNext!!.text = "提交审核"
                appToolber!!.tvRight.visibility = View.VISIBLE
            } else if (TextUtils.equals(vehicleExamineType, "1")) {  //认证中
                delete = false
                noteTv!!.isEnabled = true
                appToolber!!.tvRight.visibility = View.VISIBLE
                tvNext!!.visibility = View.VISIBLE
                tvNext!!.text = "保存修改"
            }
            // Because the radio listeners are already attached, setting isChecked here also runs
            // them, applying the same visibility and title a second time; any flag other than "1"
            // or "2" leaves the radios and slots as they were.
            vehicleFlag = bean.vehicleFlag
            if (TextUtils.equals(vehicleFlag, "1")) {
                radioCar!!.isChecked = true
                radioCarBg!!.isChecked = false
                driveringLicensePic!!.visibility = View.VISIBLE
                carheadDriverLicensePic!!.visibility = View.GONE
                carbodyDriverLicensePic!!.visibility = View.GONE
                tranportCertificatePic!!.setTitle("道路运输证", true)
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                radioCar!!.isChecked = false
                radioCarBg!!.isChecked = true
                driveringLicensePic!!.visibility = View.GONE
                carheadDriverLicensePic!!.visibility = View.VISIBLE
                carbodyDriverLicensePic!!.visibility = View.VISIBLE
                tranportCertificatePic!!.setTitle("牵引车道路运输证", true)
            }
        }

    }

    private fun initListener() {
        tranportCertificatePic!!.setListener(imageViewListener)
        driveringLicensePic!!.setListener(imageViewListener)
        carheadDriverLicensePic!!.setListener(imageViewListener)
        carbodyDriverLicensePic!!.setListener(imageViewListener)
        if (tvSelectPlateColor != null) {
            // The tap only starts the dictionary query; the picker itself is built in
            // onQueryDictSuccess when the records arrive.
            tvSelectPlateColor!!.setOnClickListener {
                getViewModel(VehicleDeatailsModel::class.java).queryDict()
            }
        }
        if (tvSelectPlate != null) {
            UtilRxView.clicks(tvSelectPlate!!, 500, object : IResultSuccess<Any> {
                override fun onSuccess(result: Any) {
                    selectPlateNumber()
                }
            })
        }
        noteTv!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence,
                                           start: Int,
                                           count: Int,
                                           after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence,
                                       start: Int,
                                       before: Int,
                                       count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // The LengthFilter on noteTv already caps input at 200, so the counter normally
                // reads from (0/200) to (200/200), e.g. "abc" shows (3/200).
                if (editable.length > 200) {
                    return
                }
                sizeTv!!.text = "(" + editable.length + "/200)"
            }
        })
        // Asks for confirmation first; only the OK button starts deleteVehicleInfo, and
        // onDeleteVehicleInfo handles the result.
        appToolber!!.tvRight.setOnClickListener {
            val dialogBuilder = DialogBuilder()
                .setTitle("温馨提示")
                .setMessageGravity("确定要删除该车辆吗?", Gravity.CENTER)
                .setOkListener { dialog, which ->
                    viewModel!!.deleteVehicleInfo(vehicleId)
                    dialog.dismiss()
                }
            showDialog(dialogBuilder)
        }
        // The two RadioButtons are kept mutually exclusive by hand: checking one unchecks the
        // other and switches between the single driving license slot and the head plus body slots.
        radioCar!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                radioCarBg!!.isChecked = false
                driveringLicensePic!!.visibility = View.VISIBLE
                carheadDriverLicensePic!!.visibility = View.GONE
                carbodyDriverLicensePic!!.visibility = View.GONE
                tranportCertificatePic!!.setTitle("道路运输证", true)
            }
        }
        radioCarBg!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                radioCar!!.isChecked = false
                driveringLicensePic!!.visibility = View.GONE
                carheadDriverLicensePic!!.visibility = View.VISIBLE
                carbodyDriverLicensePic!!.visibility = View.VISIBLE
                tranportCertificatePic!!.setTitle("牵引车道路运输证", true)
            }
        }
        tvNext!!.setOnClickListener {
            // Status "3" sends the full vehicle through saveOrUpdateVehicleInfo; any other status
            // that shows this button ("1") only updates the remark.
            if (TextUtils.equals(vehicleExamineType, "3")) {
                // The plate values are read from the TextViews as shown, so the strings written by
                // the picker and the plate dialog are what gets sent.
                saveOrUpdateVehicle.plateNumber = tvSelectPlate?.text.toString()
                saveOrUpdateVehicle.plateNumberColor = tvSelectPlateColor?.text.toString()
                saveOrUpdateVehicle.roadTransportPermitUrl = transportCertificateUrl

                saveOrUpdateVehicle.vehicleFlag = vehicleFlag
                // Flag "1" sends only the driving license URL; flag "2" sends the head license as
                // triverPermitUrl and the body license as trailerNewUrl.
                if (TextUtils.equals(vehicleFlag, "1")) {
                    saveOrUpdateVehicle.triverPermitUrl = driveringLicenseUrl
                } else if (TextUtils.equals(vehicleFlag, "2")) {
                    saveOrUpdateVehicle.triverPermitUrl = carheadDriverLicenseUrl
                    saveOrUpdateVehicle.trailerNewUrl = carbodyDriverLicenseUrl
                }
                saveOrUpdateVehicle.carriageType = "1"
                // The trim drops every character at or below a space at both ends, so a remark of
                // only spaces or control characters is sent as an empty string.
                saveOrUpdateVehicle.remark = noteTv!!.text.toString().trim { it <= ' ' }
                viewModel!!.saveOrUpdateVehicleInfo(saveOrUpdateVehicle)
            } else {
                val req = ReqUpdateVehicleAttribute()
                // Uses the same trimming rule as the full save path.
                val reMark = noteTv!!.text.toString().trim { it <= ' ' }
                req.vehicleId = vehicleId
                // The remark is always sent, so an empty remark clears the stored one.
                req.remark = reMark
                viewModel!!.updateVehicleAttribute(req)
            }
        }
    }

    private var carNumStr: String = ""
    /**
     * Lets the user enter the plate one character at a time in a dialog; it needs a plate colour
     * first, because the colour decides the length.
     */
    fun selectPlateNumber() {
        val plateNumberColor = tvSelectPlateColor?.text.toString()
        if (TextUtils.isEmpty(plateNumberColor)) {
            showToast("请选择车牌颜色！")
            return
        }
        // 每次打开弹窗都从空车牌号开始输入
        var carNumStr = ""
        // A colour containing 绿牌 needs 8 characters, any other colour 7; the dialog is also built
        // with check == 8 for that layout.
        val check: Int = if (plateNumberColor.contains("绿牌")) {
            8
        } else {
            7
        }
        var mPlateNumberDialog: PlateNumberDialog? = null
        // list[0] holds the province choices and list[1] the letter choices; the handlers compare
        // the build they get against these entries to tell which list the pick came from.
        val list = ArrayList<PlateNumberDialog.Build<String>>()
        val provinceBuild = PlateNumberDialog.Build.getPalteProvinceData()
        val letterBuild = PlateNumberDialog.Build.getPalteLetterData()
        list.add(provinceBuild)
        list.add(letterBuild)

        mPlateNumberDialog = PlateNumberDialog(this, check == 8)

        mPlateNumberDialog!!.setData(list)
            .setISelect(object : PlateNumberDialog.ISelect<String> {
                override fun onItemSelect(dialog: PlateNumberDialog?,
                                          build: PlateNumberDialog.Build<String>,
                                          v: View,
                                          t: String,
                                          position: Int) {
                    // Empty picks are ignored, so they neither move to the next list nor add to
                    // the string.
                    if (TextUtils.isEmpty(t)) {
                        return
                    }
                    // 7-character path: a province pick restarts the string with that one
                    // character and switches to letters, each letter pick appends, and at length 7
                    // the dialog closes; e.g. province plus six letters reaches 7 and dismisses.
                    if (check != 8) {
                        if (build == list[0]) {
                            carNumStr = t
                            dialog?.changeData(list[1])
                        } else {
                            carNumStr = carNumStr + t
                        }
                        val length = carNumStr.length
                        if (tvSelectPlate != null) {
                            tvSelectPlate!!.text = carNumStr
                        }
                        dialog?.setShowTitleText(carNumStr)
                        if (length == check) {
                            dialog?.dismiss()
                        }
                    } else {
                        // 8-character path: the first two characters go to the first title and
                        // everything from index 2 to the second; e.g. at length 3 the second title
                        // shows one character, and the dialog closes at length 8.
                        if (build == list[0]) {
                            carNumStr = t
                            dialog?.changeData(list[1])
                            dialog?.setShowTitleText1(carNumStr)
                        } else {
                            // 获取长度
                            if (carNumStr.length == 1) {
                                carNumStr += t
                                dialog?.setShowTitleText1(carNumStr)
                            } else {
                                carNumStr += t
                                dialog?.setShowTitleText2(carNumStr.substring(2))

                                if (tvSelectPlate != null) {
                                    tvSelectPlate!!.text = carNumStr
                                }
                                if (carNumStr.length == check) {
                                    dialog?.dismiss()
                                }
                            }
                        }
                    }
                }

                override fun onDelte(dialog: PlateNumberDialog,
                                     build: PlateNumberDialog.Build<String>) {
                    // With nothing entered, deleting switches back to the province list.
                    if (TextUtils.isEmpty(carNumStr)) {
                        dialog.changeData(list[0])
                        dialog.showToast("")
                    } else {
                        val length = carNumStr.length
                        if (check != 8) {
                            // In the 7-character path, removing the last character can leave an
                            // empty string while the letter list is still shown; the next delete
                            // then takes the empty branch above and returns to the province list.
                            carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                            if (tvSelectPlate != null) {
                                tvSelectPlate!!.text = carNumStr
                            }
                            dialog.setShowTitleText(carNumStr)
                        } else {
                            // Titles are rebuilt from the string before the last character is
                            // removed; e.g. "ABCDE" shows "AB" and "CD" and becomes "ABCD".
                            if (length > 2) {
                                dialog.setShowTitleText1(carNumStr.substring(0, 2))
                                dialog.setShowTitleText2(carNumStr.substring(2,
                                    carNumStr.length - 1))
                                carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                            } else {
                                carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                                dialog.setShowTitleText1(carNumStr)
                            }
                            if (tvSelectPlate != null) {
                                tvSelectPlate!!.text = carNumStr
                            }
                            // When the last character is deleted in this path, the dialog goes
                            // back to the province list at once.
                            if (TextUtils.isEmpty(carNumStr)) {
                                dialog.changeData(list[0])
                                dialog.showToast("")
                            }
                        }
                    }
                }

            })
            .show()
    }


    @LiveDataMatch
    fun onDeleteVehicleInfo(rspBase: BaseRsp<ResultData>?) {
        // Posts DriverDeleteVehicleEvent on the RxBus event manager and closes; the response body
        // is not checked.
        RxBusEventManager.postEvent(DriverDeleteVehicleEvent(true))
        finish()
    }

    @LiveDataMatch
    fun updateVehicleAttributeSuccess(baseRsp: BaseRsp<ResultData>?) {
        // Same pattern for the remark-only update started by the bottom button for statuses other
        // than "3".
        RxBusEventManager.postEvent(DriverUpdateAttributeVehicleEvent(true))
        finish()
    }

    /**
     * 车辆保存数据成功后
     */
    @LiveDataMatch
    fun onSaveOrUpdateSuccess(rspBase: BaseRsp<ResultData>?) {
        // Same pattern for the full save started by the bottom button for status "3".
        RxBusEventManager.postEvent(DriverSaveOrUpdateVehicleEvent(true))
        finish()
    }


    /**
     * Stores the uploaded URL only in the slot recorded when the upload started. Any other value
     * is ignored.
     */
    @LiveDataMatch
    fun upLoadPicSuccess(picUrl: String?) {
        // A null picUrl is stored as is; on submit it is sent as that slot's URL.
        if (uploadFlagPic == 0) {
            transportCertificateUrl = picUrl
        } else if (uploadFlagPic == 1) {
            driveringLicenseUrl = picUrl
        } else if (uploadFlagPic == 3) {
            carheadDriverLicenseUrl = picUrl
        } else if (uploadFlagPic == 4) {
            carbodyDriverLicenseUrl = picUrl
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results change nothing, so neither the image slot nor its URL is touched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Request code 1 returns picked files; only the first path is used, and an empty or null
        // list does nothing.
        if (requestCode == 1) {
            val pictureList = ImageSelector.obtainPathResult(data)
            if (pictureList != null && pictureList.size > 0) {
                val filePath = pictureList[0]
                // The view shows the local file at once, while the slot's URL changes only when
                // upLoadPicSuccess runs.
                if (flagPic == 0) {
                    tranportCertificatePic!!.setImgFile(filePath)
                } else if (flagPic == 1) {
                    driveringLicensePic!!.setImgFile(filePath)
                } else if (flagPic == 3) {
                    carheadDriverLicensePic!!.setImgFile(filePath)
                } else if (flagPic == 4) {
                    carbodyDriverLicensePic!!.setImgFile(filePath)
                }
                if (TextUtils.isEmpty(filePath)) {
                    showDialogToast("文件损坏，请重新选择文件")
                    return
                }
                //上传图片
                uploadFlagPic = flagPic
                viewModel!!.upLoadPic(filePath)
            }
        } else if (requestCode == 2) {
            // Request code 2 comes back from the preview opened with that code; it clears the
            // image and sets the URL to an empty string, so a submit then sends "" for that slot.
            if (flagPic == 0) {
                tranportCertificatePic!!.clearImg()
                transportCertificateUrl = ""
            } else if (flagPic == 1) {
                driveringLicensePic!!.clearImg()
                driveringLicenseUrl = ""
            } else if (flagPic == 3) {
                carheadDriverLicensePic!!.clearImg()
                carheadDriverLicenseUrl = ""
            } else if (flagPic == 4) {
                carbodyDriverLicensePic!!.clearImg()
                carbodyDriverLicenseUrl = ""
            }
        }
    }


    @LiveDataMatch(tag = "查询准驾车型")
    fun onQueryDictSuccess(data:RspQueryDictConfigV3) {
        // Builds the display list from each record's value, with a null value shown as an empty
        // row; null records give an empty picker.
        val mList: List<RspQueryDictConfigV4>? = data.records
        val list = ArrayList<String>()
        if (mList != null) {
            for (l in mList) {
                val value = l.value ?: ""
                list.add(value)
            }
        }
        /**
         * 条件选择器
         */
        val pickerView = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, options2, options3, v ->

                val drivingReadyModel: RspQueryDictConfigV4?

                if (mList != null) {
                    // options1 indexes mList directly; this stays in step because list was built
                    // from mList in the same order, one entry per record.
                    drivingReadyModel = mList[options1]
                } else {
                    drivingReadyModel = null
                }
                // Writes the chosen value into the colour text, which selectPlateNumber later
                // reads to pick the 7- or 8-character layout.
                tvSelectPlateColor?.text = drivingReadyModel?.value ?: ""
            }).setTitleText("请选择")
            .setContentTextSize(20)
            .setDividerColor(Color.GRAY)
            .setSelectOptions(0, 1)
            .isCenterLabel(false)
            .build<Any>()
        // A new picker is built and shown on each query response, each time from the records that
        // response returned.
        pickerView.setPicker(list)
        pickerView.show()
    }


}
