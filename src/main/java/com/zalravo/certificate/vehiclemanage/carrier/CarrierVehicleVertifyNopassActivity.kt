/*
 * Lets a carrier correct and resubmit a vehicle whose review was rejected. onCreate reads the
 * vehicleId extra and asks VehicleDeatailsModel for details, and onVehicleDetail fills the plate
 * fields and loads the document images. For each image whose risk flag is "1", onVehicleDetail
 * clears the stored URL and shows a warning and the reason text. Tapping an image slot records it
 * in flagPic; onActivityResult then shows the picked file and starts an upload, and
 * upLoadPicSuccess stores the returned URL in the slot captured in uploadFlagPic. The next button
 * checks the URLs, plate color and vehicle type, fills the shared ReqSubmitVehicle and submits it,
 * and success is handled in onSaveOrUpdateSuccess.
 */
package com.zalravo.certificate.vehiclemanage.carrier

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.jakewharton.rxbinding2.widget.RxTextView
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
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqSubmitVehicle
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV3
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.dialog.PlateNumberDialog
import com.zalravo.comm.widget.inputv2.InputViewImage

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 重新提交车辆审核 未通过 Activity
 */
class CarrierVehicleVertifyNopassActivity : AbstractLifecycleActivity<VehicleDeatailsModel>() {
    /**
     * Slot for the road transport certificate; its reason row and text are made visible only when
     * the server flags this image with "1" and sends a reason.
     */
    private var tranportCertificatePic: InputViewImage? = null//道路运输证
    private var llTransportDetailReason: LinearLayout? = null  //道路运输证 详细原因
    private var tvTransportDetailReason: TextView? = null //道路运输证 详细原因

    /**
     * Single-truck slot; it is filled from the same server triverPermitUrl as the tractor slot, so
     * both start with the same image and the same risk state.
     */
    private var driveringLicensePic: InputViewImage? = null//行驶证
    private var llDriveringDetailReason: View? = null  //行驶证 详细原因
    private var tvDriveringDetailReason: TextView? = null  //行驶证 详细原因

    private var carheadDriverLicensePic: InputViewImage? = null//牵引车：路行驶证主页（编辑）
    private var llCarHeadDriverDetailReason: LinearLayout? = null  //牵引车：路行驶证主页 详细原因
    private var tvCarHeadDriverDetailReason: TextView? = null //牵引车：路行驶证主页 详细原因

    /**
     * Trailer slot, filled from trailerNewUrl and checked against trailerNewRiskAudit; it is
     * visible only while vehicleFlag is "2".
     */
    private var carbodyDriverLicensePic: InputViewImage? = null//挂车行驶证主页（编辑）
    private var llCarBodyDriverDetailReason: LinearLayout? = null //挂车行驶证主页 详细原因
    private var tvCarBodyDriverDetailReason: TextView? = null //挂车行驶证主页 详细原因

    /**
     * Remark input, capped at 200 characters in initView; sizeTv shows the running count.
     */
    private var noteTv: EditText? = null//备注
    private var sizeTv: TextView? = null
    /**
     * radioCar and radioCarBg work as a pair: checking one unchecks the other and switches
     * vehicleFlag between "1" and "2".
     */
    private var radioCar: RadioButton? = null
    private var radioCarBg: RadioButton? = null
    private var appToolber: AppToolber? = null
    private var tvNext: TextView? = null
    private var llContent: TextView? = null //不通过原因
    private var tvReasonTip: TextView? = null  //不通过原因 的提示文字

    private var tvSelectPlateColor: TextView? = null//车牌颜色
    internal var tvSelectPlate: TextView? = null //车牌号

    /**
     * An empty or null URL means the slot has no usable image. It is set empty when the server
     * flags the image and when the user removes it, and the submit checks test for that emptiness.
     */
    private var transportCertificateUrl: String? = null//道路运输证URL
    private var driveringLicenseUrl: String? = null//行驶证图片URL
    private var carheadDriverLicenseUrl: String? = null//牵引车：路行驶证主页 图片URL
    private var carbodyDriverLicenseUrl: String? = null//挂车行驶证主页（编辑）图片URL

    /**
     * Risk flags copied from the detail response; only the value "1" counts as rejected, which
     * clears the slot and makes a new upload mandatory on submit.
     */
    private var roadTransportPermitRiskAudit: String? = null //道路运输证 图片风险标签
    private var triverPermitRiskAudit: String? = null//行驶证 、 路行驶证主页 图片风险标签
    private var trailerNewRiskAudit: String? = null//挂车行驶证主页 图片风险标签

    /**
     * One request object reused by every tap of the next button; fields not assigned on a given
     * tap keep the values from an earlier tap.
     */
    private val saveOrUpdateVehicle = ReqSubmitVehicle()


    /**
     * The click listener assigns only 0, 1, 3 or 4, and onActivityResult branches on the same
     * values.
     */
    private var flagPic: Int = 0//0 = 道路运输证 ， 1 =  行驶证图片URL ， 3 = 牵引车路行驶证 , 4 = 挂车路行驶证
    /**
     * Copy of flagPic taken when an upload starts, so upLoadPicSuccess still writes into the right
     * slot if the user taps another slot before the upload returns.
     */
    private var uploadFlagPic = 0

    /**
     * Starts from the server value and is then changed by the radio buttons; submit branches on
     * it, and a value other than "1" or "2" skips the licence checks.
     */
    private var vehicleFlag: String? = null//1:单车   2:挂车
    internal var vehicleId: String? = null//车辆id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vehicledetails_vertifynopass_activity)
        UtilStatus.initStatus(this, -1)
        initView()
        initListener()

        // The detail query runs after initView and initListener, so its result finds all views
        // bound; onVehicleDetail and the listeners dereference them with !!.
        vehicleId = intent.getStringExtra("vehicleId")
        viewModel!!.queryVehicleDetail(vehicleId)


    }

    private fun initView() {
        appToolber = findViewById(R.id.appToolber)

        tranportCertificatePic = findViewById(R.id.transport_certificate_pic)
        llTransportDetailReason = findViewById(R.id.llTransportDetailReason)
        tvTransportDetailReason = findViewById(R.id.tvTransportDetailReason)

        driveringLicensePic = findViewById(R.id.drivering_license_pic)
        llDriveringDetailReason = findViewById(R.id.llDriveringDetailReason)
        tvDriveringDetailReason = findViewById(R.id.tvDriveringDetailReason)

        carheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic)
        llCarHeadDriverDetailReason = findViewById(R.id.llCarHeadDriverDetailReason)
        tvCarHeadDriverDetailReason = findViewById(R.id.tvCarHeadDriverDetailReason)

        carbodyDriverLicensePic = findViewById(R.id.body_driver_license_pic)
        llCarBodyDriverDetailReason = findViewById(R.id.llCarBodyDriverDetailReason)
        tvCarBodyDriverDetailReason = findViewById(R.id.tvCarBodyDriverDetailReason)

        noteTv = findViewById(R.id.noteTv)
        // Limits the remark to 200 characters, the same bound the counter text in initListener
        // shows.
        noteTv?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        sizeTv = findViewById(R.id.sizeTv)
        tvNext = findViewById(R.id.tv_next)
        llContent = findViewById(R.id.ll_content)
        tvReasonTip = findViewById(R.id.tv_reason_tip)

        radioCar = findViewById(R.id.radioCar)
        radioCarBg = findViewById(R.id.radioCarBg)

        tvSelectPlateColor = findViewById(R.id.tvSelectPlateColor)
        tvSelectPlate = findViewById(R.id.tvSelectPlate)
    }

    /**
     * A null data leaves the screen unchanged. The per-document risk blocks run first and the
     * vehicle type block runs after them, so the visibility it sets overrides the reason rows the
     * risk blocks opened.
     */
    @LiveDataMatch
    open fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>) {
        val bean = baseRsp.data
        if (bean != null) {

            //车辆审核类型
            val vehicleExamineType = bean.vehicleExamineType
            tvSelectPlateColor?.text = bean.plateNumberColor
            tvSelectPlate?.text = bean.plateNumber
            run {
                //道路运输证
                transportCertificateUrl = bean!!.roadTransportPermitUrl
                roadTransportPermitRiskAudit = bean.roadTransportPermitRiskAudit
                // Example: flag "1" with a non-empty URL and reason text gives a warned slot, an
                // empty URL, a visible reason row and no image loaded; any other flag hides the
                // row and loads the image through HttpURLConfig.getUrlImage.
                if (TextUtils.equals(roadTransportPermitRiskAudit, "1")) {//上传图片不通过，设置原因、警告显示
                    tranportCertificatePic!!.setWarning(true)
                    transportCertificateUrl = ""
                    if (!TextUtils.isEmpty(bean.roadTransportPermitRiskAuditText)) {
                        llTransportDetailReason!!.visibility = View.VISIBLE
                        tvTransportDetailReason!!.text = Utils.formatString(bean.roadTransportPermitRiskAuditText)
                    }
                } else {
                    llTransportDetailReason!!.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(transportCertificateUrl)) {
                    tranportCertificatePic!!.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
                }
            }

            run {
                //行驶证 、 路行驶证
                driveringLicenseUrl = bean!!.triverPermitUrl
                // Both the single-truck and tractor slots take the same server URL; only one of
                // them stays visible after the vehicle type block.
                carheadDriverLicenseUrl = bean!!.triverPermitUrl
                triverPermitRiskAudit = bean.triverPermitRiskAudit//图片风险标签
                // One flag covers both slots, so both are warned and both URLs are cleared
                // together.
                if (TextUtils.equals(triverPermitRiskAudit, "1")) {
                    //单车 、 挂车
                    driveringLicensePic!!.setWarning(true)
                    carheadDriverLicensePic!!.setWarning(true)
                    driveringLicenseUrl = ""
                    carheadDriverLicenseUrl = ""
                    if (!TextUtils.isEmpty(bean.triverPermitRiskAuditText)) {
                        llCarHeadDriverDetailReason!!.visibility = View.VISIBLE
                        llDriveringDetailReason!!.visibility = View.VISIBLE

                        tvCarHeadDriverDetailReason!!.text = Utils.formatString(bean.triverPermitRiskAuditText)
                        tvDriveringDetailReason!!.text = Utils.formatString(bean.triverPermitRiskAuditText)
                    }
                } else {
                    llCarHeadDriverDetailReason!!.visibility = View.GONE
                    llDriveringDetailReason!!.visibility = View.GONE
                }
                //牵引车
                if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    carheadDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
                }
                //单车
                if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                    driveringLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))
                }
            }

            run {
                //挂车行驶证主页（编辑）：
                carbodyDriverLicenseUrl = bean!!.trailerNewUrl
                trailerNewRiskAudit = bean.trailerNewRiskAudit
                if (TextUtils.equals(trailerNewRiskAudit, "1")) {
                    carbodyDriverLicensePic!!.setWarning(true)
                    carbodyDriverLicenseUrl = ""
                    if (!TextUtils.isEmpty(bean.trailerNewRiskAuditText)) {
                        llCarBodyDriverDetailReason!!.visibility = View.VISIBLE
                        tvCarBodyDriverDetailReason!!.text = Utils.formatString(bean.trailerNewRiskAuditText)
                    }
                } else {
                    llCarBodyDriverDetailReason!!.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    carbodyDriverLicensePic!!.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl))
                }
            }
            run {
                //备注
                noteTv!!.setText(bean.remark)
            }

            run {
                // For "1" the tractor and trailer reason rows are hidden even if flagged above;
                // for "2" the single-truck reason row is hidden. Any other value leaves visibility
                // as the risk blocks set it and checks no radio button.
                vehicleFlag = bean!!.vehicleFlag //1:单车   2:挂车
                if (TextUtils.equals(vehicleFlag, "1")) {//单车
                    driveringLicensePic!!.visibility = View.VISIBLE
                    carheadDriverLicensePic!!.visibility = View.GONE
                    llCarHeadDriverDetailReason!!.visibility = View.GONE
                    llCarBodyDriverDetailReason!!.visibility = View.GONE
                    carbodyDriverLicensePic!!.visibility = View.GONE
                    tranportCertificatePic!!.setTitle("道路运输证", true)
                    // The radio listeners from initListener are already attached, so checking a
                    // radio here also runs its listener, which sets the same visibilities and
                    // vehicleFlag again.
                    radioCar!!.isChecked = true
                } else if (TextUtils.equals(vehicleFlag, "2")) {//挂车
                    driveringLicensePic!!.visibility = View.GONE
                    carheadDriverLicensePic!!.visibility = View.VISIBLE
                    carbodyDriverLicensePic!!.visibility = View.VISIBLE
                    llDriveringDetailReason!!.visibility = View.GONE
                    tranportCertificatePic!!.setTitle("牵引车道路运输证", true)
                    radioCarBg!!.isChecked = true
                }
            }

            run {//不通过原因
                // The row and tip are only ever made visible here, so an empty reason leaves them
                // in their layout state.
                val notPassReason = Utils.formatString(bean!!.notPassReason)
                if (!TextUtils.isEmpty(notPassReason)) {
                    llContent!!.text = notPassReason
                    llContent!!.visibility = View.VISIBLE
                    tvReasonTip!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 删除车辆信息 返回的数据
     */
    @LiveDataMatch
    fun deleteVehicleInfo(resultData: ResultData?) {
        // A null result is ignored; otherwise the screen closes and a boolean event is posted
        // through RxBusEventManager.
        if (resultData != null) {
            finish()
            RxBusEventManager.postEvent(true)
        }
    }

    /**
     * Shared by all four image slots, with the view id selecting the slot. An empty slot passes
     * its slot number to Utils.showDialog; a filled slot opens ImagePreviewActivity with the
     * single stored URL, and the last argument 2 is the same number onActivityResult treats as the
     * removal request code.
     */
    private val imageViewListener = object : InputViewImage.Listener() {
        override fun onClickImg(viewId: Int, view: InputViewImage) {
            if (viewId == R.id.transport_certificate_pic) {//道路运输证
                // Set before branching so that onActivityResult knows which slot a returning
                // result belongs to.
                flagPic = 0
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, this@CarrierVehicleVertifyNopassActivity, null)
                } else {
                    ImagePreviewActivity.start(this@CarrierVehicleVertifyNopassActivity, Utils.getImageList(transportCertificateUrl), 0, true, 2)
                }
            } else if (viewId == R.id.drivering_license_pic) {//单车行驶证主页
                flagPic = 1
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, this@CarrierVehicleVertifyNopassActivity, null)
                } else {
                    ImagePreviewActivity.start(this@CarrierVehicleVertifyNopassActivity,
                            Utils.getImageList(driveringLicenseUrl), 0, true, 2)
                }
            } else if (viewId == R.id.carhead_driver_license_pic) {//牵引车：路行驶证主页（编辑）
                flagPic = 3
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@CarrierVehicleVertifyNopassActivity, null)
                } else {
                    ImagePreviewActivity.start(this@CarrierVehicleVertifyNopassActivity, Utils.getImageList(carheadDriverLicenseUrl), 0, true, 2)
                }
            } else if (viewId == R.id.body_driver_license_pic) {//挂车行驶证主页（编辑）
                flagPic = 4
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@CarrierVehicleVertifyNopassActivity, null)
                } else {
                    ImagePreviewActivity.start(this@CarrierVehicleVertifyNopassActivity, Utils.getImageList(carbodyDriverLicenseUrl), 0, true, 2)
                }
            }
        }

    }

    /**
     * Reads the view fields with !!, so initView must run before this.
     */
    private fun initListener() {
        tranportCertificatePic!!.setListener(imageViewListener)
        driveringLicensePic!!.setListener(imageViewListener)
        carheadDriverLicensePic!!.setListener(imageViewListener)
        carbodyDriverLicensePic!!.setListener(imageViewListener)

        // Only the checked transition acts; the uncheck fired when the other radio gets checked is
        // ignored, which stops the two listeners from bouncing. Reason rows are not touched here.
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
        // Example: typing 15 characters shows "(15/200)"; the subscription is handed to
        // putDisposable.
        val disposable = RxTextView.textChanges(noteTv!!).observeOn(AndroidSchedulers.mainThread())
                .subscribe { charSequence -> sizeTv!!.text = "(" + charSequence.length + "/200)" }
        putDisposable(disposable)


        // Deletion is requested only after the user confirms; the model's result is delivered to
        // the LiveDataMatch handlers below.
        appToolber!!.tvRight.setOnClickListener {
            val dialogBuilder = DialogBuilder()
            dialogBuilder.setMessage("确认删除吗?")
            dialogBuilder.setOkListener { dialog, which ->
                dialog.dismiss()
                viewModel!!.deleteVehicleInfo(vehicleId)
            }
            showDialog(dialogBuilder)
        }

        appToolber!!.setLeftOnClickListener { view ->
            val builder = DialogBuilder()
            builder.setMessage("确定要放弃修改吗？")
            builder.setOkListener { dialogInterface, i ->
                dialogInterface.dismiss()
                finish()
            }
            showDialog(builder)
        }

        // Each check stops at its first failure with a toast, and the request is sent only after
        // every check passes.
        tvNext!!.setOnClickListener {

            saveOrUpdateVehicle.vehicleId = vehicleId

            // An empty slot is rejected only when the server flagged it: an empty but unflagged
            // certificate passes and is sent as an empty URL.
            if (TextUtils.isEmpty(transportCertificateUrl) && TextUtils.equals(roadTransportPermitRiskAudit, "1")) {
                showToast("请上传道路运输证！")
                return@setOnClickListener
            }


            val plateNumberContent = tvSelectPlate?.text
            val plateNumberColor = tvSelectPlateColor?.text
            //3.车牌号
            saveOrUpdateVehicle.plateNumber = plateNumberContent as String?
            //4.车牌颜色
            saveOrUpdateVehicle.plateNumberColor = plateNumberColor.toString()
            //车牌颜色text
            if (TextUtils.isEmpty(plateNumberColor)) {
                showDialogToast("请选择车牌颜色")
                return@setOnClickListener
            }

            // Exact text match: only "绿牌" sets newEnergyType "1", and any other color sends "0".
            if (TextUtils.equals("绿牌", plateNumberColor)) {
                saveOrUpdateVehicle.newEnergyType = "1"//新能源
            } else {
                saveOrUpdateVehicle.newEnergyType = "0"
            }

            saveOrUpdateVehicle.roadTransportPermitUrl = transportCertificateUrl
            saveOrUpdateVehicle.vehicleFlag = vehicleFlag //车辆类型- 1:单车   2:挂车

            // For a single truck the driving licence comes from the single-truck slot; for a
            // trailer combination it comes from the tractor slot, and the trailer slot is checked
            // against its own flag.
            if (TextUtils.equals(vehicleFlag, "1")) {
                //单车
                if (TextUtils.isEmpty(driveringLicenseUrl) && TextUtils.equals(triverPermitRiskAudit, "1")) {
                    showToast("请上传行驶证主副页！")
                    return@setOnClickListener
                }
                //行驶证主页URL
                saveOrUpdateVehicle.triverPermitUrl = driveringLicenseUrl
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                //挂车
                if (TextUtils.isEmpty(carheadDriverLicenseUrl) && TextUtils.equals(triverPermitRiskAudit, "1")) {
                    showToast("请上传牵引车行驶证主副页！")
                    return@setOnClickListener
                }
                saveOrUpdateVehicle.triverPermitUrl = carheadDriverLicenseUrl

                if (TextUtils.isEmpty(carbodyDriverLicenseUrl) && TextUtils.equals(trailerNewRiskAudit, "1")) {
                    showToast("请上传挂车行驶证主副页！")
                    return@setOnClickListener
                }

                //挂车行驶证主页URL
                saveOrUpdateVehicle.trailerNewUrl = carbodyDriverLicenseUrl
            }

            // This screen always sends carriageType "1".
            saveOrUpdateVehicle.carriageType = "1"
            //备注
            saveOrUpdateVehicle.remark = noteTv!!.text.toString().trim { it <= ' ' }

            //执行订单车辆信息修改
            viewModel!!.submitVehicleInfo(saveOrUpdateVehicle)
        }

        // Each tap runs the plate color dictionary query again; the picker opens in
        // onQueryDictSuccess.
        tvSelectPlateColor?.setOnClickListener(View.OnClickListener { getViewModel(VehicleDeatailsModel::class.java).queryDict() })

        if (tvSelectPlate != null) {
            // Plate entry needs a color first, which selectPlateNumber checks before opening the
            // dialog.
            UtilRxView.clicks(tvSelectPlate, 500, object : IResultSuccess<Any> {
                override fun onSuccess(o: Any) {
                    selectPlateNumber()
                }
            })
        }

    }

    /**
     * Builds the plate text in carNumStr through PlateNumberDialog and mirrors it into
     * tvSelectPlate as keys are pressed. The target length is 8 when the color text contains "绿牌"
     * and 7 otherwise, and the dialog closes once the length is reached.
     */
    fun selectPlateNumber(){
        val strPlateNumberColor = tvSelectPlateColor?.text.toString()
        if(TextUtils.isEmpty(strPlateNumberColor)){
            showToast("请选择车牌颜色！")
            return;
        }
        //车牌位数
        var check = 7;
        if (strPlateNumberColor.contains("绿牌")) {
            check = 8;//绿牌
        }else{
            check = 7;//蓝牌
        }

        // carNumStr is captured by the dialog callbacks and starts empty for each dialog, not from
        // the current tvSelectPlate text.
        var carNumStr = ""
        //车牌对话框
        val arrayList = arrayListOf<PlateNumberDialog.Build<String>>()
        // Page 0 holds provinces and page 1 letters; the callbacks compare build against these two
        // objects to tell which page was tapped.
        val data1 = PlateNumberDialog.Build.getPalteProvinceData()//加载省份数据
        val data2 = PlateNumberDialog.Build.getPalteLetterData()
        arrayList.add(data1)
        arrayList.add(data2)
        PlateNumberDialog(this, check == 8)//用于绿牌
                .setData(arrayList)
                .setISelect(object : PlateNumberDialog.ISelect<String> {
                    override fun onItemSelect(dialog: PlateNumberDialog?, build: PlateNumberDialog.Build<String>, v: View, t: String, position: Int) {
                        // Empty keys are ignored without changing the plate.
                        if (TextUtils.isEmpty(t)) {
                            return
                        }

                        // Blue example: a province tap sets carNumStr to one character and
                        // switches to page 1; six more taps bring the length to 7 and close the
                        // dialog.
                        if (check != 8) {//蓝牌规则
                            if (build == arrayList[0]) {
                                carNumStr = t
                                dialog?.changeData(arrayList[1])
                            } else {
                                carNumStr += t
                            }
                            val lenght = carNumStr.length

                            tvSelectPlate?.text = carNumStr
                            dialog?.setShowTitleText(carNumStr)//更新标题
                            if (lenght == check) {
                                dialog?.dismiss()//将对话框取消掉
                            }
                        } else {
                            //绿牌规则
                            if (build == arrayList[0]) {
                                carNumStr = t
                                dialog?.changeData(arrayList[1])
                                dialog?.setShowTitleText1(carNumStr)
                            } else {
                                if (carNumStr.length == 1) {
                                    carNumStr += t
                                    dialog?.setShowTitleText1(carNumStr)
                                } else {
                                    carNumStr += t
                                    dialog?.setShowTitleText2(carNumStr.substring(2))
                                    tvSelectPlate?.text = carNumStr
                                    if (carNumStr.length == check) {
                                        dialog?.dismiss()//将对话框取消掉
                                    }
                                }
                            }
                        }
                    }

                    // Removes one character; with nothing left to remove, it switches back to the
                    // province page.
                    override fun onDelte(dialog: PlateNumberDialog, build: PlateNumberDialog.Build<String>) {
                        //重置对话框
                        if (TextUtils.isEmpty(carNumStr)) {
                            dialog.changeData(arrayList[0])
                            dialog.showToast("")
                            return
                        }
                        val lenght = carNumStr.length
                        if (check != 8) {
                            carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                            tvSelectPlate?.text = carNumStr
                            dialog.setShowTitleText(carNumStr)//更新标题
                        } else {
                            //删除绿牌
                            if (lenght > 2) {
                                dialog.setShowTitleText1(carNumStr.substring(0, 2))
                                val sn = carNumStr.substring(2, carNumStr.length - 1)
                                dialog.setShowTitleText2(sn)
                                carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                            } else {
                                // With one or two characters only the prefix shrinks; once it is
                                // empty, the check below returns the dialog to page 0.
                                carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                                dialog.setShowTitleText1(carNumStr)
                            }
                            tvSelectPlate?.text = carNumStr

                            if (TextUtils.isEmpty(carNumStr)) {
                                dialog.changeData(arrayList[0])
                                dialog.showToast("")
                            }
                        }
                    }
                }).show()
    }

    /**
     * 更新车辆信息 返回的数据
     */
    @LiveDataMatch(tag = "车辆信息更新成功")
    fun onSaveOrUpdateSuccess(rspBase: BaseRsp<ResultData>) {
        // Opens the success screen before closing this one.
        CarrierAddcarSubmitSuccessActivity.start(this)
        finish()
    }

    /**
     * 删除车辆信息
     */
    @LiveDataMatch(tag = "删除车辆成功")
    fun onDeleteVehicleInfo(rspBase: BaseRsp<ResultData>) {
        // Posts DriverDeleteVehicleEvent(true) for other subscribers, then closes.
        postEvent(DriverDeleteVehicleEvent(true))
        finish()
    }

    /**
     * 图片上传成功
     */
    @LiveDataMatch
    open fun upLoadPicSuccess(picUrl: String) {
        // Routed by the slot recorded when the upload started. The shown thumbnail was already
        // set in onActivityResult.
        if (uploadFlagPic == 0) {//道路运输证
            // The URL stored here is what submit sends and what the image click listener previews.
            transportCertificateUrl = picUrl
        } else if (uploadFlagPic == 1) {//行驶证主页
            driveringLicenseUrl = picUrl
        } else if (uploadFlagPic == 3) {//牵引车路行驶证主页
            carheadDriverLicenseUrl = picUrl
        } else if (uploadFlagPic == 4) {//挂车的路行驶证主页
            carbodyDriverLicenseUrl = picUrl
        }
    }

    /**
     * Cancelled results are ignored. Request code 1 carries a picked image, and request code 2
     * removes the image in the slot last tapped.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1) {//选择图片
            val stringList = ImageSelector.obtainPathResult(data)
            // Only the first path is used; the thumbnail is set from the local path before the
            // upload, and an empty path stops before any upload starts.
            if (stringList != null && stringList.size > 0) {
                val picUrl = stringList[0]
                if (flagPic == 0) {//道路运输证
                    tranportCertificatePic!!.setImgFile(picUrl)
                } else if (flagPic == 1) {//行驶证正页
                    driveringLicensePic!!.setImgFile(picUrl)
                } else if (flagPic == 3) {//牵引车的路行驶证
                    carheadDriverLicensePic!!.setImgFile(picUrl)
                } else if (flagPic == 4) {//挂车的路行驶证
                    carbodyDriverLicensePic!!.setImgFile(picUrl)
                }
                if (TextUtils.isEmpty(picUrl)) {
                    showDialogToast("文件损坏，请重新选择文件")
                    return
                }

                //上传图片
                uploadFlagPic = flagPic
                viewModel!!.upLoadPic(picUrl)
            }
        } else if (requestCode == 2) {//删除图片
            // Clearing the URL makes the slot count as empty, so submit asks for a new image if
            // the server flagged it.
            if (flagPic == 0) {//道路运输证
                tranportCertificatePic!!.clearImg()
                transportCertificateUrl = ""
            } else if (flagPic == 1) {//行驶证正页
                driveringLicensePic!!.clearImg()
                driveringLicenseUrl = ""
            } else if (flagPic == 3) {//牵引车的路行驶证
                carheadDriverLicensePic!!.clearImg()
                carheadDriverLicenseUrl = ""
            } else if (flagPic == 4) {//挂车的路行驶证
                carbodyDriverLicensePic!!.clearImg()
                carbodyDriverLicenseUrl = ""
            }
        }
    }

    /**
     * 查询车牌颜色数据字典
     */
    @LiveDataMatch(tag = "查询准驾车型")
    fun onQueryDictSuccess(data: RspQueryDictConfigV3) {
        // A null value becomes an empty entry rather than being skipped, which keeps picker
        // positions equal to indexes into records; the select callback relies on that.
        val mList = data.records
        val optionsItemArrList = ArrayList<String>()
        if (mList != null && mList.size > 0) {
            for (model in mList) {
                val value1 = model.value
                optionsItemArrList.add(if (value1 == null) "" else value1)
            }
        }
        //条件选择器
        val pickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            val drivingReadyModel = mList?.get(options1)
            if (tvSelectPlateColor != null) {
                val value = drivingReadyModel?.value
                tvSelectPlateColor!!.text = if (value == null) "" else value
            }

        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(Color.GRAY)
                .setSelectOptions(0, 1)
                .isCenterLabel(false)
                .build<Any>()
        pickerView.setPicker(optionsItemArrList)
        pickerView.show()


    }


    companion object {

        /**
         * Puts the id under the "vehicleId" key that onCreate reads.
         */
        @JvmStatic
        fun start(activity: Activity, vehicleId: String?) {
            val intent = Intent(activity, CarrierVehicleVertifyNopassActivity::class.java)
            intent.putExtra("vehicleId", vehicleId)
            activity.startActivity(intent)
        }
    }


}
