/*
 * Shows a reviewed vehicle's details and lets the carrier edit a few attributes, save them or
 * delete the vehicle. onCreate binds the views, wires the listeners, asks the view model for the
 * vehicle by id and builds the date picker. onVehicleDetail then fills the form and stores the
 * picture URLs and vehicleFlag, which the save handler reads back later. Saving and deleting go
 * through the view model, and their success handlers post a bus event and close the screen. A
 * plate-number keypad dialog and a plate-colour picker write into the two plate text views.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqUpdateVehicleAttribute
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV3
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV4
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverUpdateAttributeVehicleEvent
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.dialog.PlateNumberDialog
import com.zalravo.comm.widget.dialog.PlateNumberDialog.Build
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.inputv2.InputViewImage
import java.util.Calendar
import java.util.Date

class CarrierVehicleDetailsRevewPassActivity : AbstractLifecycleActivity<VehicleDeatailsModel>() {

    companion object {

        /**
         * The extra keys "vehicleId" and "expireFlag" must match the ones onCreate reads; a null
         * argument simply arrives as a null extra.
         */
        @JvmStatic
        fun start(activity: Activity, vehicleId: String?,expireFlag:String?) {
            val intent = Intent(activity, CarrierVehicleDetailsRevewPassActivity::class.java)
            intent.putExtra("vehicleId", vehicleId)
            intent.putExtra("expireFlag", expireFlag)
            activity.startActivity(intent)
        }
    }

    private var appToolber: AppToolber? = null
    private var transportNumber: InputViewClick? = null
    private var transportValidity: InputViewClick? = null
    private var businessLicense: InputViewEdit? = null
    private var tranportCertificatePic: InputViewImage? = null
    /**
     * Read from the intent in onCreate and used by the detail query, the delete confirmation and
     * the save request, always at the moment they run.
     */
    var vehicleId: String? = null
    /**
     * The raw intent value decides the expiry banner in initView; only afterwards is an empty
     * value replaced by "0", which is what the save request carries.
     */
    private var expireFlag: String? = null
    private var driveringLicensePic: InputViewImage? = null
    private var carheadDriverLicensePic: InputViewImage? = null
    private var bodyDriverLicensePic: InputViewImage? = null
    private var carLengthModel: InputViewClick? = null
    private var carWidth: InputViewClick? = null
    private var carHeight: InputViewClick? = null
    private var carCarryingCapacity: InputViewClick? = null
    private var noteTv: EditText? = null
    private var sizeTv: TextView? = null

    private var tvNext: TextView? = null
    private var tvSelectPlateColor: TextView? = null
    internal var tvSelectPlate: TextView? = null

    /**
     * These four URLs are set only by onVehicleDetail; the picture listener previews them and the
     * save handler copies them into the request.
     */
    private var transportCertificateUrl: String? = null
    private var driveringLicenseUrl: String? = null
    private var carheadDriverLicenseUrl: String? = null
    private var carbodyDriverLicenseUrl: String? = null
    /**
     * Copied from the detail response; "1" selects the single driving-licence picture both on
     * display and on save, while any other value uses the head and trailer pair on save.
     */
    private var vehicleFlag: String? = null
    private var flagPic = 0
    private var llExpire: LinearLayout? = null
    private var ivClose: ImageView? = null

    /**
     * Opens a preview of the tapped picture's URL, starting at index 0; taps on ids not listed
     * here do nothing.
     */
    private val imageViewListener: InputViewImage.Listener = object : InputViewImage.Listener() {
        override fun onClickImg(viewId: Int, view: InputViewImage) {
            if (viewId == R.id.transport_certificate_pic) {
                ImagePreviewActivity.start(
                        this@CarrierVehicleDetailsRevewPassActivity,
                        Utils.getImageList(transportCertificateUrl),
                        0
                )
            } else if (viewId == R.id.drivering_license_pic) {
                ImagePreviewActivity.start(
                        this@CarrierVehicleDetailsRevewPassActivity,
                        Utils.getImageList(driveringLicenseUrl),
                        0
                )
            } else if (viewId == R.id.carhead_driver_license_pic) {
                ImagePreviewActivity.start(
                        this@CarrierVehicleDetailsRevewPassActivity,
                        Utils.getImageList(carheadDriverLicenseUrl),
                        0
                )
            } else if (viewId == R.id.body_driver_license_pic) {
                ImagePreviewActivity.start(
                        this@CarrierVehicleDetailsRevewPassActivity,
                        Utils.getImageList(carbodyDriverLicenseUrl),
                        0
                )
            }
        }
    }


    /**
     * Built at the end of onCreate, so it already exists by the time the validity field can be
     * tapped.
     */
    private var pvTime: TimePickerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vehicle_details_reviewpass_activity)
        UtilStatus.initStatus(this, Color.WHITE)
        // initView shows the expiry banner from this flag, so it is read first.
        expireFlag = intent.getStringExtra("expireFlag")
        initView()
        initListener()
        // Read after initListener, which is fine because every listener reads vehicleId only when
        // it fires.
        vehicleId = intent.getStringExtra("vehicleId")
        // This default is applied after initView, so the banner reacts only to an explicit "1",
        // while the save request always carries a non-empty flag.
        if (TextUtils.isEmpty(expireFlag)) {
            expireFlag = "0"
        }
        // The form is not filled here; until onVehicleDetail runs, the URL fields and vehicleFlag
        // stay null.
        viewModel!!.queryVehicleDetail(vehicleId)
        initTimePicker()
    }

    private fun initListener() {
        transportValidity!!.setListener(viewClickListener)
        tranportCertificatePic!!.setListener(imageViewListener)
        driveringLicensePic!!.setListener(imageViewListener)
        carheadDriverLicensePic!!.setListener(imageViewListener)
        bodyDriverLicensePic!!.setListener(imageViewListener)
        // The filter keeps the remark at 200 characters at most, including text set from code, so
        // the counter below never goes past (200/200).
        noteTv!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        noteTv!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length > 200) return
                // Also fires when onVehicleDetail sets the loaded remark, so the counter matches
                // the text shown at load time.
                sizeTv!!.text = "(" + s.length + "/200)"
            }
        })

        //删除
        appToolber!!.tvRight.setOnClickListener { v ->
            val dialogBuilder = DialogBuilder()
                    .setTitle("温馨提示")
                    .setMessageGravity("确定要删除该车辆吗?", Gravity.CENTER)
                    .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                            viewModel!!.deleteVehicleInfo(vehicleId)
                            dialog.dismiss()
                        }
                    })
            showDialog(dialogBuilder)
        }

        //保存
        tvNext!!.setOnClickListener { v ->
            val req = ReqUpdateVehicleAttribute()
            // Trimming removes leading and trailing characters up to and including the space; an
            // all-blank remark leaves req.remark unassigned instead of sending empty text.
            val reMark = noteTv!!.text.toString().trim { it <= ' ' }
            req.vehicleId = vehicleId
            if (!TextUtils.isEmpty(reMark)) {
                req.remark = reMark
            }
            // Blank date and permit fields are not assigned, so only values the form actually
            // holds go into the request.
            if (!TextUtils.isEmpty(transportValidity!!.content)) {
                req.roadTransportDate = transportValidity!!.content
            }
            if (!TextUtils.isEmpty(businessLicense!!.content)) {
                req.businessPermit = businessLicense!!.content
            }
            // The transport certificate URL is always assigned, even when it is null.
            req.roadTransportPermitUrl = transportCertificateUrl
            // Flag "1" sends only the single licence; any other flag, null included, sends head
            // and trailer. driveringLicenseUrl and carheadDriverLicenseUrl are both loaded from
            // triverPermitUrl, so triverPermitUrl gets the loaded value either way.
            if (TextUtils.equals(vehicleFlag, "1")) {
                req.triverPermitUrl = driveringLicenseUrl
            } else {
                req.trailerPermitUrl = carbodyDriverLicenseUrl
                req.triverPermitUrl = carheadDriverLicenseUrl
            }
            req.expireFlag = expireFlag
            viewModel!!.updateVehicleAttribute(req)
        }

        // Only hides the banner; expireFlag itself is unchanged and still goes into the save
        // request.
        ivClose!!.setOnClickListener(View.OnClickListener {
            llExpire!!.visibility = View.GONE
        })
    }

    /**
     * A plate colour must be chosen first. A colour containing "绿牌" makes the plate 8 characters
     * long and any other colour makes it 7; check == 8 also tells the dialog which layout to use.
     */
    fun selectPlateNumber() {
        val carColor: String = tvSelectPlateColor?.text.toString()
        if (TextUtils.isEmpty(carColor)) {
            showToast("请选择车牌颜色！")
            return
        }
        // carNumStr is the plate being typed. Both callbacks capture it, and it starts empty each
        // time the dialog opens, not from the current tvSelectPlate text.
        var carNumStr = ""
        val check: Int = if (carColor.contains("绿牌")) 8 else 7
        var list: MutableList<Build<String>> = mutableListOf()
        var palteProvinceData = Build.getPalteProvinceData()
        var palteLetterData = Build.getPalteLetterData()
        // list[0] holds the province characters and list[1] the letter keys; the callbacks compare
        // build by identity against these entries to tell which keypad sent a key.
        list.add(palteProvinceData)
        list.add(palteLetterData)
        var plateNumberDialog = PlateNumberDialog(this, check == 8)
        plateNumberDialog
            .setData(list)
            .setISelect(object : PlateNumberDialog.ISelect<String> {
                override fun onItemSelect(
                    dialog: PlateNumberDialog?,
                    build: Build<String>,
                    v: View,
                    t: String,
                    position: Int
                ) {
                    if (TextUtils.isEmpty(t)) {
                        return
                    }
                    // 7-character plate: a province key restarts the plate and switches to the
                    // letter keypad, and any other key appends. For example, a province followed
                    // by 6 letters reaches length 7 and closes the dialog.
                    if (check != 8) {
                        if (build === list[0]) {
                            carNumStr = t
                            dialog?.changeData(list[1])
                        } else {
                            carNumStr += t
                        }
                        var size: Int = carNumStr.length
                        tvSelectPlate?.setText(carNumStr)
                        dialog?.setShowTitleText(carNumStr)
                        if (size == check) { //当车牌号填写完整时，退出
                            dialog?.dismiss()
                        }
                    } else {
                        // 8-character plate: the title is split in two, with title1 holding the
                        // first two characters and title2 everything from index 2. tvSelectPlate
                        // is updated only from the third character on, and the dialog closes at
                        // length 8.
                        if (build === list[0]) {
                            carNumStr = t
                            dialog?.changeData(list[1])
                            dialog?.setShowTitleText1(carNumStr)
                        } else {
                            if (carNumStr.length == 1) {
                                carNumStr += t
                                dialog?.setShowTitleText1(carNumStr)
                            } else {
                                carNumStr += t
                                dialog?.setShowTitleText2(carNumStr.substring(2))
                                tvSelectPlate?.setText(carNumStr)
                                if (carNumStr.length == check) { //当车牌号填写完整时，退出
                                    dialog?.dismiss()
                                }
                            }
                        }
                    }
                }
                override fun onDelte(dialog: PlateNumberDialog, build: Build<String>?) {
                    // With nothing typed, delete switches back to the province keypad and shows an
                    // empty toast.
                    if (TextUtils.isEmpty(carNumStr)) {
                        dialog?.changeData(list[0])
                        dialog?.showToast("")
                        return
                    }
                    val size: Int = carNumStr.length
                    // 7-character mode just drops the last character; once the plate is empty, it
                    // returns to the province keypad only on the next delete.
                    if (check != 8) {
                        carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                        tvSelectPlate?.setText(carNumStr)
                        dialog.setShowTitleText(carNumStr)
                    } else {
                        // 8-character mode recomputes both halves for the shortened plate. With
                        // "ABCDE" (size 5), title1 gets "AB" and title2 gets substring(2, 4) =
                        // "CD", and then carNumStr becomes "ABCD".
                        if (size > 2) {
                            dialog.setShowTitleText1(carNumStr.substring(0, 2))
                            dialog.setShowTitleText2(carNumStr.substring(2, carNumStr.length - 1))
                            carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                        } else {
                            carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                            dialog.setShowTitleText1(carNumStr)
                        }
                        tvSelectPlate?.setText(carNumStr)
                        // Unlike 7-character mode, emptying the plate here returns to the province
                        // keypad straight away.
                        if (TextUtils.isEmpty(carNumStr)) {
                            dialog?.changeData(list[0])
                            dialog?.showToast("")
                        }
                    }
                }
            })
            .show()
    }

    /**
     * The listeners and onVehicleDetail dereference most of these fields with !!, so each of those
     * ids must exist in the layout.
     */
    private fun initView() {
        appToolber = findViewById(R.id.appToolber)
        transportNumber = findViewById(R.id.transport_number)
        transportValidity = findViewById(R.id.transport_validity)
        businessLicense = findViewById(R.id.business_license)
        tranportCertificatePic = findViewById(R.id.transport_certificate_pic)
        driveringLicensePic = findViewById(R.id.drivering_license_pic)
        carheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic)
        bodyDriverLicensePic = findViewById(R.id.body_driver_license_pic)
        carLengthModel = findViewById(R.id.car_length_model)
        carWidth = findViewById(R.id.car_width)
        carHeight = findViewById(R.id.car_height)
        carCarryingCapacity = findViewById(R.id.car_carrying_capacity)
        noteTv = findViewById(R.id.noteTv)
        sizeTv = findViewById(R.id.sizeTv)
        tvNext = findViewById(R.id.tv_next)
        tvSelectPlateColor = findViewById<TextView?>(R.id.tvSelectPlateColor)
        tvSelectPlate = findViewById<TextView?>(R.id.tvSelectPlate)
        llExpire = findViewById(R.id.ll_expire)
        ivClose = findViewById(R.id.iv_close)
        // Checks the raw intent value, so the banner is shown only when the caller passed "1".
        if (TextUtils.equals(expireFlag, "1")) {
            if (llExpire != null) {
                llExpire!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing when data is null. Inside run the bean is the receiver, so bare names such as
     * vehicleFlag read the bean's properties, and the activity's own field needs the this@ label.
     * Each local val only copies the bean property of the same name.
     */
    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>) {
        baseRsp.data?.run {
            this@CarrierVehicleDetailsRevewPassActivity.vehicleFlag = vehicleFlag
            tvSelectPlateColor?.text = plateNumberColor
            tvSelectPlate?.text = plateNumber
            val roadCertificateNum = roadCertificateNum
            transportNumber!!.content = roadCertificateNum
            val roadTransportDate = roadTransportDate
            transportValidity!!.content = roadTransportDate
            val businessLicenseNumber = businessPermit
            businessLicense!!.content = businessLicenseNumber
            val vehicleLength = vehicleLength
            var vehicleType = vehicleType
            // A null or empty type becomes "" so the template never prints "null". For example,
            // type "X" with length "4.2" gives "X4.2米", and with no length the field shows just
            // the type.
            if (TextUtils.isEmpty(vehicleType)) vehicleType = ""
            if (!TextUtils.isEmpty(vehicleLength)) {
                carLengthModel!!.content = "$vehicleType${vehicleLength}米"
            } else {
                carLengthModel!!.content = vehicleType
            }
            val vehicleWidth = vehicleWidth
            carWidth!!.content = vehicleWidth
            val vehicleHeight = vehicleHeight
            carHeight!!.content = vehicleHeight
            val vehicleCarrying = vehicleLoad
            carCarryingCapacity!!.content = vehicleCarrying
            transportCertificateUrl = roadTransportPermitUrl
            val roadTransportPermitRiskAudit = roadTransportPermitRiskAudit
            // A risk-audit value of "10" marks the picture with a warning; nothing in this handler
            // clears a warning once it is set.
            if (TextUtils.equals(roadTransportPermitRiskAudit, "10")) {
                tranportCertificatePic!!.setWarning(true)
            }
            // A picture is loaded only when its URL is non-empty, and the stored value goes
            // through HttpURLConfig.getUrlImage first.
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                tranportCertificatePic!!.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
            }
            driveringLicenseUrl = triverPermitUrl
            val triverPermitRiskAudit = triverPermitRiskAudit
            if (TextUtils.equals(triverPermitRiskAudit, "10")) {
                driveringLicensePic!!.setWarning(true)
            }
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                driveringLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))
            }
            // The head picture reuses triverPermitUrl and the same audit value, so it mirrors the
            // single driving-licence picture; vehicleFlag below decides which of the two stays
            // visible.
            carheadDriverLicenseUrl = triverPermitUrl
            if (TextUtils.equals(triverPermitRiskAudit, "10")) {
                carheadDriverLicensePic!!.setWarning(true)
            }
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                carheadDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
            }
            // The trailer picture comes from trailerNewUrl and its own audit value, and its URL is
            // sent back as trailerPermitUrl on save.
            carbodyDriverLicenseUrl = trailerNewUrl
            val trailerNewRiskAudit = trailerNewRiskAudit
            if (TextUtils.equals(trailerNewRiskAudit, "10")) {
                bodyDriverLicensePic!!.setWarning(true)
            }
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                bodyDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl))
            }
            val note = remark
            noteTv!!.setText(note)
            // Flag "1" keeps only the single licence picture; "2" keeps the head and body pair and
            // retitles the certificate for the tractor. Any other value leaves all four pictures
            // visible with their layout titles.
            if (TextUtils.equals(vehicleFlag, "1")) {
                carheadDriverLicensePic!!.visibility = View.GONE
                bodyDriverLicensePic!!.visibility = View.GONE
                tranportCertificatePic!!.setTitle("道路运输证", true)
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                driveringLicensePic!!.visibility = View.GONE
                tranportCertificatePic!!.setTitle("牵引车道路运输证", true)
            }
        }
    }

    /**
     * The response content is not inspected: reaching this handler counts as success, so
     * DriverDeleteVehicleEvent is posted for other screens and this one closes.
     */
    @LiveDataMatch
    fun onDeleteVehicleInfo(rspBase: BaseRsp<ResultData?>?) {
        postEvent(DriverDeleteVehicleEvent(true))
        finish()
    }

    /**
     * As with delete, the response body is ignored; the update event goes out through
     * RxBusEventManager directly, and then the screen closes.
     */
    @LiveDataMatch
    fun updateVehicleAttributeSuccess(baseRsp: BaseRsp<ResultData?>?) {
        RxBusEventManager.postEvent(DriverUpdateAttributeVehicleEvent(true))
        finish()
    }

    /**
     * As a property initializer it is assigned during construction, before onCreate runs
     * initListener and hands it to the validity field. Only that field's id opens the date picker.
     */
    var viewClickListener: InputViewClick.Listener = object : InputViewClick.Listener() {
        override fun onClick(viewId: Int, view: InputViewClick, content: String) {
            if (viewId == R.id.transport_validity) {
                pvTime!!.show()
            }
        }
    }

    private fun initTimePicker() {
        // The picker opens on today and is limited to 23 Jan 2013 – 28 Dec 2038. The indexed set
        // calls Calendar.set(year, month, day), and months are zero-based, so 0 is January and 11
        // is December.
        val selectedDate = Calendar.getInstance() //系统当前时间
        val startDate = Calendar.getInstance()
        startDate[2013, 0] = 23
        val endDate = Calendar.getInstance()
        endDate[2038, 11] = 28
        //时间选择器
        pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) { //选中事件回调
                // The chosen date is formatted by Utils.getTime and written to the field, and the
                // save handler later sends that text as roadTransportDate.
                transportValidity!!.content = Utils.getTime(date)
            }
        }) //年月日时分秒 的显示与否，不设置则默认全部显示
            .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .setTitleText("时间选择")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate) //起始终止年月日设定
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build()
    }


    /**
     * Builds a one-column picker from the record values, showing null values as "". The chosen
     * record's value is written into the plate-colour text, which selectPlateNumber then reads to
     * choose 7 or 8 characters.
     */
    @LiveDataMatch(tag = "查询准驾车型")
    fun onQueryDictSuccess(data: RspQueryDictConfigV3) {
        var mList: MutableList<RspQueryDictConfigV4>? = data.records
        val list = mutableListOf<String>()
        // A null record list gives an empty loop and so an empty picker.
        for (index in mList?.indices ?: emptyList()) {
            list.add(mList?.get(index)?.value ?: "")
        }
        var pickerViewDrivingReady =
                OptionsPickerBuilder(
                        this@CarrierVehicleDetailsRevewPassActivity,
                        OnOptionsSelectListener
                        { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                            var driverReadyModel: RspQueryDictConfigV4? = mList?.get(options1)
                            tvSelectPlateColor?.text = driverReadyModel?.value ?: ""
                        }).setTitleText("请选择")
                        .setContentTextSize(20)
                        .setDividerColor(Color.GRAY)
                        .setSelectOptions(0, 1)
                        .isCenterLabel(false)
                        .build<String>()
        pickerViewDrivingReady.setPicker(list)
        pickerViewDrivingReady.show()
    }
}
