/*
 * Collects the data for registering a vehicle and sends it to the view model as one
 * ReqSaveVehicle: a plate colour picked from a dictionary list, a plate number typed on a keyboard
 * dialog, a note, and the licence photos. Two radio buttons switch between a single vehicle
 * (vehicleFlag "1", one driving licence) and a tractor with trailer ("2", two licences). Tapping a
 * photo records its slot in flagPic. The picked file comes back in onActivityResult and is
 * uploaded, and upLoadPicSuccess stores the returned URL in the slot copied to uploadFlagPic. The
 * @LiveDataMatch methods take the view model's results for the colour list, the uploads and the
 * final save.
 */
package com.zalravo.certificate.vehiclemanage.carrier

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.rx.IResultSuccess
import com.calvidor.lib.rx.ui.UtilRxView
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqSaveVehicle
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV3
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV4
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.dialog.PlateNumberDialog
import com.zalravo.comm.widget.inputv2.InputViewImage

/**
 * 增加車輛
 */
class CarrierNewVehicleActivity : AbstractLifecycleActivity<VehicleDeatailsModel>() {
    private var appToolber: AppToolber? = null
    private var tranportCertificatePic: InputViewImage? = null
    private var radioCar: RadioButton? = null
    private var radioCarBg: RadioButton? = null
    private var driveringLicensePic: InputViewImage? = null
    private var carheadDriverLicensePic: InputViewImage? = null
    private var carbodyDriverLicensePic: InputViewImage? = null
    private var noteTv: EditText? = null
    private var sizeTv: TextView? = null
    private var tvNext: TextView? = null
    private var tvSelectPlateColor: TextView? = null
    var tvSelectPlate: TextView? = null
    /**
     * Comes from the intent extra written by start, may be null, and is copied into the request
     * unchanged at submit time.
     */
    private var carriageType: String? = null
    /**
     * One request object is reused across taps on tvNext; each tap overwrites the fields it sets
     * before validating, so a rejected tap still leaves those values in it.
     */
    private val saveOrUpdateVehicle = ReqSaveVehicle()
    /**
     * Each URL stays null until an upload succeeds and is set to "" when a preview result clears
     * the image; TextUtils.isEmpty treats both as missing at submit.
     */
    private var transportCertificateUrl: String? = null
    private var driveringLicenseUrl: String? = null
    private var carheadDriverLicenseUrl: String? = null
    private var carbodyDriverLicenseUrl: String? = null
    /**
     * Slot codes used here are 0 (transport certificate), 1 (driving licence), 3 (tractor licence)
     * and 4 (trailer licence); set on each image tap and read by onActivityResult.
     */
    private var flagPic = 0
    /**
     * Copy of flagPic taken when an upload starts, so tapping another image before the upload
     * answers does not send the URL to the wrong slot.
     */
    private var uploadFlagPic = 0
    /**
     * Starts as "2", the tractor-and-trailer case, until a radio button changes it.
     */
    private var vehicleFlag = "2"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.management_newvehicle_activity)
        UtilStatus.initStatus(this, -1)
        carriageType = intent.getStringExtra("carriageType")
        // Must run before initListener, which dereferences every view with !!.
        initView()
        initListener()
        val login = CommServer.getUserServer().login
        login?.userId
    }

    private fun initView() {
        appToolber = findViewById(R.id.appToolber)
        tranportCertificatePic = findViewById(R.id.transport_certificate_pic)
        radioCar = findViewById(R.id.radioCar)
        radioCarBg = findViewById(R.id.radioCarBg)
        driveringLicensePic = findViewById(R.id.drivering_license_pic)
        carheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic)
        carbodyDriverLicensePic = findViewById(R.id.carbody_driver_license_pic)
        noteTv = findViewById(R.id.noteTv)
        sizeTv = findViewById(R.id.sizeTv)
        tvNext = findViewById(R.id.tv_next)
        tvSelectPlateColor = findViewById(R.id.tvSelectPlateColor)
        tvSelectPlate = findViewById(R.id.tvSelectPlate)
    }

    private fun initListener() {
        // All four image views share one listener, which tells them apart by view id.
        tranportCertificatePic!!.setListener(imageViewListener)
        driveringLicensePic!!.setListener(imageViewListener)
        carheadDriverLicensePic!!.setListener(imageViewListener)
        carbodyDriverLicensePic!!.setListener(imageViewListener)
        noteTv!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // The counter only updates while the text is at most 200 characters, e.g. 150
                // characters shows "(150/200)"; longer text leaves the last value shown.
                if (editable.length > 200) {
                    return
                }
                sizeTv!!.text = "(" + editable.length + "/200)"
            }
        })
        // Each radio button unchecks the other, keeping exactly one vehicle type active, and
        // toggles which licence views are visible to match vehicleFlag.
        radioCar!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tranportCertificatePic!!.setTitle("道路运输证", true)
                radioCarBg!!.isChecked = false
                driveringLicensePic!!.visibility = View.VISIBLE
                carheadDriverLicensePic!!.visibility = View.GONE
                carbodyDriverLicensePic!!.visibility = View.GONE
                vehicleFlag = "1"
            }
        }
        radioCarBg!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tranportCertificatePic!!.setTitle("牵引车道路运输证", true)
                radioCar!!.isChecked = false
                driveringLicensePic!!.visibility = View.GONE
                carheadDriverLicensePic!!.visibility = View.VISIBLE
                carbodyDriverLicensePic!!.visibility = View.VISIBLE
                vehicleFlag = "2"
            }
        }
        // Checks run in a fixed order and stop at the first failure: plate colour, the licence
        // photos for the current vehicleFlag, plate number, then transport certificate.
        tvNext!!.setOnClickListener(View.OnClickListener {
            val plateNumberContent: CharSequence? = tvSelectPlate?.text
            var plateNumberColor: CharSequence? = null
            if (this.tvSelectPlateColor != null) {
                plateNumberColor = this.tvSelectPlateColor!!.text
            }
            saveOrUpdateVehicle.plateNumber = plateNumberContent as String?
            saveOrUpdateVehicle.plateNumberColor = plateNumberColor.toString()
            saveOrUpdateVehicle.roadTransportPermitUrl = transportCertificateUrl
            saveOrUpdateVehicle.vehicleFlag = vehicleFlag
            if (TextUtils.isEmpty(plateNumberColor)) {
                showDialogToast("请选择车牌颜色")
                return@OnClickListener
            }
            // Flag "1" needs only the driving licence URL; flag "2" needs the tractor licence and
            // then the trailer licence.
            if (TextUtils.equals(vehicleFlag, "1")) {
                saveOrUpdateVehicle.triverPermitUrl = driveringLicenseUrl
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    showDialogToast("行驶证主副页不能为空！")
                    return@OnClickListener
                }
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                saveOrUpdateVehicle.triverPermitUrl = carheadDriverLicenseUrl
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    showDialogToast("牵引车行驶证主副页不能为空！")
                    return@OnClickListener
                }
                saveOrUpdateVehicle.trailerNewUrl = carbodyDriverLicenseUrl
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    showDialogToast("挂车行驶证主副页不能为空！")
                    return@OnClickListener
                }
            }
            saveOrUpdateVehicle.carriageType = carriageType
            // trim with it <= ' ' drops leading and trailing spaces and control characters.
            saveOrUpdateVehicle.remark = noteTv!!.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(plateNumberContent)) {
                showDialogToast("车牌号码不能为空！")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(transportCertificateUrl)) {
                showDialogToast("运输证照片不能为空！")
                return@OnClickListener
            }
            // Only an exact match with the green-plate text marks the vehicle as new energy ("1");
            // every other colour sends "0".
            if (TextUtils.equals("绿牌", plateNumberColor)) {
                saveOrUpdateVehicle.newEnergyType = "1"
            } else {
                saveOrUpdateVehicle.newEnergyType = "0"
            }
            // Reached only after every check passed; the success answer arrives in
            // onSaveOrUpdateSuccess.
            viewModel.saveOrUpdateVehicleInfo(saveOrUpdateVehicle)
        })
        // Shows the service phone through the plugin server; when getPluginServer returns null the
        // tap does nothing.
        appToolber!!.setRightOnClickListener(View.OnClickListener {
            val server = AMainServer.getPluginServer()
            server?.showLineServerPhone(this@CarrierNewVehicleActivity)
        })
        if (tvSelectPlateColor != null) {
            // The dictionary list is requested on every tap and shown by onQueryDictSuccess.
            tvSelectPlateColor!!.setOnClickListener { getViewModel(VehicleDeatailsModel::class.java).queryDict() }
        }
        tvSelectPlate?.let {
            // Clicks are throttled to one per 500 ms, so a quick double tap opens a single plate
            // dialog.
            UtilRxView.clicks(it, 500L, object : IResultSuccess<Any> {
                override fun onSuccess(t: Any) {
                    selectPlateNumber()
                }
            })
        }

    }

    /**
     * An empty slot opens Utils.showDialog with that slot's code to pick a photo; a filled slot
     * opens ImagePreviewActivity with a one-item list built from the stored URL.
     */
    private val imageViewListener = object : InputViewImage.Listener() {
        override fun onClickImg(id: Int, inputViewImage: InputViewImage) {
            if (id == R.id.transport_certificate_pic) {
                flagPic = 0
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, this@CarrierNewVehicleActivity, null)
                } else {
                    ImagePreviewActivity.start(this@CarrierNewVehicleActivity, Utils.getImageList(transportCertificateUrl), 0, true, 2)
                }
            } else if (id == R.id.drivering_license_pic) {
                flagPic = 1
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, this@CarrierNewVehicleActivity, null)
                } else {
                    ImagePreviewActivity.start(this@CarrierNewVehicleActivity, Utils.getImageList(driveringLicenseUrl), 0, true, 2)
                }
            } else if (id == R.id.carhead_driver_license_pic) {
                flagPic = 3
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@CarrierNewVehicleActivity, null)
                } else {
                    ImagePreviewActivity.start(this@CarrierNewVehicleActivity, Utils.getImageList(carheadDriverLicenseUrl), 0, true, 2)
                }
            } else if (id == R.id.carbody_driver_license_pic) {
                flagPic = 4
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@CarrierNewVehicleActivity, null)
                } else {
                    ImagePreviewActivity.start(this@CarrierNewVehicleActivity, Utils.getImageList(carbodyDriverLicenseUrl), 0, true, 2)
                }
            }
        }
    }

    private var carNumStr: String = ""
    fun selectPlateNumber() {
        // The colour must be chosen first because it fixes the plate length: 8 characters for a
        // green plate, 7 otherwise.
        val tvContent = tvSelectPlateColor?.text.toString()
        if (TextUtils.isEmpty(tvContent)) {
            showToast("请选择车牌颜色！")
            return
        }
        //每次打开键盘都从空车牌号开始输入
        var carNumStr = ""
        //判断是否是绿牌
        var check = if (tvContent.contains("绿牌")) 8 else 7
        // data[0] holds the province keys and data[1] the letter keys; the callbacks tell which
        // row was tapped by reference identity with these entries.
        var data = mutableListOf<PlateNumberDialog.Build<String>>()
        var palteProvinceData = PlateNumberDialog.Build.getPalteProvinceData()
        var palteLetterData = PlateNumberDialog.Build.getPalteLetterData()
        data.add(palteProvinceData)
        data.add(palteLetterData)
        // The second argument is true only for green plates.
        PlateNumberDialog(this, check == 8).setData(data).setISelect(object : PlateNumberDialog.ISelect<String> {
            override fun onItemSelect(dialog: PlateNumberDialog?, build: PlateNumberDialog.Build<String>, v: View, t: String, position: Int) {
                // Empty keys are ignored so they never add to the plate.
                if (TextUtils.isEmpty(t)) {
                    return
                }
                //判断是否是绿牌
                if (check == 8) {
                    //选中省份
                    if (build === data[0]) {
                        // Picking a province restarts the plate from that character and switches
                        // the keyboard to letters.
                        carNumStr = t
                        dialog?.changeData(data[1])
                        //设置上显示的省份
                        dialog?.setShowTitleText1(carNumStr)
                    } else {
                        // Green-plate trace with province "P": "P" then "A" gives "PA" in the
                        // first title; "D" gives "PAD", the second title shows "D" and the field
                        // shows "PAD"; six more keys reach length 8 and close the dialog.
                        if (carNumStr.length == 1) {
                            carNumStr += t
                            //设置上显示的字母
                            dialog?.setShowTitleText1(carNumStr)
                        } else {
                            carNumStr += t
                            var substring = carNumStr.substring(2)
                            //设置上显示的数字
                            dialog?.setShowTitleText2(substring)
                            //显示到底部的editText上
                            tvSelectPlate?.text = carNumStr
                            //车牌号满就关闭dialog
                            if (carNumStr.length == check) {
                                dialog?.dismiss()
                            }
                        }
                    }
                } else {
                    //普通车牌的处理
                    if (build === data[0]) {
                        carNumStr = t
                        dialog?.changeData(data[1])
                    } else {
                        carNumStr += t
                    }
                    // Normal plates update the field and title on every key, e.g. "P" plus six
                    // keys reaches length 7 and closes the dialog.
                    var length = carNumStr.length
                    //设置底部显示车牌号内容
                    tvSelectPlate?.text = carNumStr
                    //设置上显示的省份、数字和字母
                    dialog?.setShowTitleText(carNumStr)
                    //车牌号满就关闭dialog
                    if (length == check) {
                        dialog?.dismiss()
                    }

                }
            }

            // Delete removes the last character; on an already empty plate it only switches back
            // to the province row.
            override fun onDelte(dialog: PlateNumberDialog, build: PlateNumberDialog.Build<String>?) {
                //判断车牌号是否为空
                if (TextUtils.isEmpty(carNumStr)) {
                    //为空时，切换为第一排显示省份
                    dialog.changeData(data[0])
                    dialog.showToast("")
                    return
                }
                //获取车牌号长度
                var length = carNumStr.length
                // Green-plate trace: "PAD1" shows "PA" and "D" in the titles and becomes "PAD";
                // "PA" becomes "P", and deleting "P" leaves an empty plate that switches back to
                // provinces at once.
                if (check == 8) {
                    if (length > 2) {
                        var substring = carNumStr.substring(0, 2)
                        dialog.setShowTitleText1(substring)
                        var substring1 = carNumStr.substring(2, carNumStr.length - 1)
                        dialog.setShowTitleText2(substring1)
                        carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                    } else {
                        carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                        dialog.setShowTitleText1(carNumStr)
                    }
                    tvSelectPlate?.text = carNumStr
                    if (TextUtils.isEmpty(carNumStr)) {
                        //为空时，切换为第一排显示省份
                        dialog.changeData(data[0])
                        dialog.showToast("")
                    }
                } else {
                    // For normal plates, reaching empty does not switch rows here; the next delete
                    // hits the empty check above and does it.
                    carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                    tvSelectPlate?.text = carNumStr
                    dialog.setShowTitleText(carNumStr)
                }


            }

        }).show()
    }

    /**
     * The uploaded URL goes to the slot recorded in uploadFlagPic when the upload started. An
     * unknown flag drops the URL.
     */
    @LiveDataMatch
    fun upLoadPicSuccess(url: String) {
        if (uploadFlagPic == 0) {
            transportCertificateUrl = url
        } else if (uploadFlagPic == 1) {
            driveringLicenseUrl = url
        } else if (uploadFlagPic == 3) {
            carheadDriverLicenseUrl = url
        } else if (uploadFlagPic == 4) {
            carbodyDriverLicenseUrl = url
        }
    }

    @LiveDataMatch(tag = "查询准驾车型")
    fun onQueryDictSuccess(result: RspQueryDictConfigV3) {
        // Null records give an empty picker.
        val mList: List<RspQueryDictConfigV4?>? = result.records
        val data: MutableList<String?> = ArrayList()
        if (mList != null) {
            for (item in mList) {
                // Null items become "" so data keeps the same indexes as mList, letting options1
                // index straight back into mList.
                val name: String = item?.value ?: ""
                data.add(name)
            }
        }
        //条件选择器
        val pvOptions: OptionsPickerView<String?> = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, _, _, _ ->
                    //返回的分别是三个级别的选中位置
                    val drivingReadyModel: RspQueryDictConfigV4? = mList?.get(options1)
                    tvSelectPlateColor?.text = drivingReadyModel?.value ?: ""
                })
                .setTitleText("请选择")
                .setContentTextSize(20) //设置滚轮文字大小
                .setDividerColor(Color.GRAY) //设置分割线的颜色
                .setSelectOptions(0, 1) //设置默认选中项
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build()
        pvOptions.setPicker(data)
        pvOptions.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored and leave the slot as it was.
        if (resultCode != RESULT_OK) {
            return
        }
        // Request code 1 carries picked image paths; only the first path is used.
        if (requestCode == 1) {
            val itemURLs = ImageSelector.obtainPathResult(data)
            if (itemURLs != null && itemURLs.size > 0) {
                val url = itemURLs[0]
                when (flagPic) {
                    // The image view shows the file before the empty-path check, so an empty path
                    // is previewed but never uploaded.
                    0 -> tranportCertificatePic!!.setImgFile(url)
                    1 -> driveringLicensePic!!.setImgFile(url)
                    3 -> carheadDriverLicensePic!!.setImgFile(url)
                    4 -> carbodyDriverLicensePic!!.setImgFile(url)
                }
                if (TextUtils.isEmpty(url)) {
                    showDialogToast("文件损坏，请重新选择文件")
                    return
                }
                uploadFlagPic = flagPic
                // The URL comes back in upLoadPicSuccess, routed by uploadFlagPic.
                viewModel.upLoadPic(url)
            }
        } else if (requestCode == 2) {
            // Request code 2 clears the image in the slot from flagPic and resets its URL to "",
            // so submitting needs a new photo for that slot.
            when (flagPic) {
                0 -> {
                    tranportCertificatePic!!.clearImg()
                    transportCertificateUrl = ""
                }
                1 -> {
                    driveringLicensePic!!.clearImg()
                    driveringLicenseUrl = ""
                }
                3 -> {
                    carheadDriverLicensePic!!.clearImg()
                    carheadDriverLicenseUrl = ""
                }
                4 -> {
                    carbodyDriverLicensePic!!.clearImg()
                    carbodyDriverLicenseUrl = ""
                }
            }
        }
    }

    @LiveDataMatch
    fun onSaveOrUpdateSuccess(data: BaseRsp<ResultData>) {
        // finish removes this form, so going back from the success screen skips it.
        CarrierAddcarSubmitSuccessActivity.start(this)
        finish()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, carriageType: String?) {
            // Callers pass carriageType here; onCreate reads it back under the same key.
            val intent = Intent(activity, CarrierNewVehicleActivity::class.java)
            intent.putExtra("carriageType", carriageType)
            activity.startActivity(intent)
        }
    }
}
