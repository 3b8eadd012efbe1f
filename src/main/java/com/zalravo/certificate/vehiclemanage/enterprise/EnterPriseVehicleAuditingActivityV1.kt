/*
 * Shows a vehicle record that is under review, loaded by the id passed in the launching intent,
 * and fills in its plate, vehicle type, ownership choice, document images and remark with the
 * choice widgets locked and the remark field disabled. onCreate sets up the views and listeners,
 * then asks the view model for the details, and onVehicleDetail copies the response into the views
 * and into per-slot URL fields. Clicking an image slot records its number in flagPic and then
 * either previews the stored URL or calls Utils.showDialog when the URL is empty. onActivityResult
 * then either clears that slot (request code 2) or shows the chosen file and uploads it (request
 * code 1), and upLoadPicSuccess stores the returned URL in the slot saved when the upload was
 * sent. The bottom button sends a hasten-review request and is disabled once the response code is
 * "0002".
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean
import com.zalravo.certificate.vehiclemanage.carowner.req.RspHastenAudit
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.inputv2.InputViewCheckV2
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewImage

/**
 * @description 车辆审核中页面
 */
class EnterPriseVehicleAuditingActivityV1 : AbstractLifecycleActivity<VehicleDeatailsModel>() {

    /**
     * Every view is looked up lazily on first access, so none of these may be touched before
     * setContentView runs in onCreate.
     */
    private val licensePlateNumber by lazy { findViewById<InputViewClick>(R.id.license_plate_number) }
    private val icVehicleType by lazy { findViewById<InputViewCheckV2>(R.id.ic_vehicle_type) }
    private val  tranportCertificatePic by lazy { findViewById<InputViewImage>(R.id.transport_certificate_pic) }
    private val  driveringLicensePic by lazy { findViewById<InputViewImage>(R.id.drivering_license_pic) }
    private val carheadDriverLicensePic by lazy { findViewById<InputViewImage>(R.id.carhead_driver_license_pic) }
    private val carbodyDriverLicensePic by lazy { findViewById<InputViewImage>(R.id.body_driver_license_pic) }
    private val icBelong by lazy { findViewById<InputViewCheckV2>(R.id.ic_belong) }
    private val llProveBottom by lazy { findViewById<LinearLayout>(R.id.ll_prove_bottom) }
    private val tvAlertBottom by lazy { findViewById<TextView>(R.id.tv_alert_bottom) }
    private val proofMaterialOne by lazy { findViewById<InputViewImage>(R.id.proof_material_one) }
    private val proofMaterialTwo by lazy { findViewById<InputViewImage>(R.id.proof_material_two) }
    private val noteTv by lazy { findViewById<EditText>(R.id.noteTv) }
    private val sizeTv by lazy { findViewById<TextView>(R.id.sizeTv) }
    private val tvNext by lazy { findViewById<TextView>(R.id.tv_next) }

    /**
     * Read from the "vehicleId" extra in onCreate and reused for both the detail query and the
     * hasten request; it stays null if the extra is absent, and the null is passed on to the view
     * model as is.
     */
    private var vehicleId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_prise_vehicle_details_auditing_activity)
        UtilStatus.initStatus(this@EnterPriseVehicleAuditingActivityV1, Color.WHITE)
        // Caps the remark at 200 characters, matching the "/200" counter built in
        // afterTextChanged; the field is then disabled, so the remark can only be shown, not
        // edited.
        noteTv.filters = arrayOf(InputFilter.LengthFilter(200))
        noteTv.isEnabled=false
        initListener()
        vehicleId =intent.getStringExtra("vehicleId")
        // The query runs after initListener, so the image listeners and the remark counter are
        // already attached when the detail response fills the views.
        getViewModel()?.queryVehicleDetail(vehicleId)

    }
    /**
     * Handles the vehicle detail response; a null response or null data leaves every view and URL
     * field as it was.
     */
    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>?){
        baseRsp?.data?.apply {
            licensePlateNumber.setContent(plateNumber)
            transportCertificateUrl = roadTransportPermitUrl
            // An empty or null URL skips setImgUrl, so the slot keeps its layout default and a
            // later click on it goes to Utils.showDialog instead of the preview.
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                    tranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
            }
            driveringLicenseUrl = triverPermitUrl
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                driveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))
            }

            carheadDriverLicenseUrl = triverPermitUrl
            if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                carheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
            }
            carbodyDriverLicenseUrl = trailerNewUrl
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                carbodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl))
            }
            noteTv.setText(remark)
            // Vehicle type "1" shows the single driving licence slot and hides the tractor-head
            // and trailer slots; "2" does the reverse and retitles the transport certificate. Any
            // other value leaves visibility and titles as the layout defines them.
            when(vehicleFlag){
                "1"->{
                    icVehicleType.setReClickFlag(false)
                    icVehicleType.setCanClick(false)
                    icVehicleType.setCheck(1)
                    driveringLicensePic.setVisibility(View.VISIBLE)
                    carheadDriverLicensePic.setVisibility(View.GONE)
                    carbodyDriverLicensePic.setVisibility(View.GONE)
                    tranportCertificatePic.setTitle("道路运输证", true)
                }
                "2"->{
                    icVehicleType.setReClickFlag(false)
                    icVehicleType.setCanClick(false)
                    icVehicleType.setCheck(2)
                    driveringLicensePic.setVisibility(View.GONE)
                    carheadDriverLicensePic.setVisibility(View.VISIBLE)
                    carbodyDriverLicensePic.setVisibility(View.VISIBLE)
                    tranportCertificatePic.setTitle("牵引车道路运输证", true)
                }
            }
            // Ownership "0" checks the first option and shows the proof-material section with both
            // proof images; "1" checks the second option, hides that section and shows the bottom
            // alert text instead. Other values change neither widget.
            when(ownFlag){
                "0"->{
                    icBelong.setReClickFlag(false)
                    icBelong.setCanClick(false)
                    icBelong.setCheck(1)
                    llProveBottom.setVisibility(View.VISIBLE)
                    // The explicit activity qualifier is needed because inside apply the bare name
                    // would resolve to the bean's own proofPictureUrl1, so the assignment would
                    // not reach the activity field.
                    this@EnterPriseVehicleAuditingActivityV1.proofPictureUrl1 = proofPictureUrl1
                    proofMaterialOne.setImgUrl(HttpURLConfig.getUrlImage(this@EnterPriseVehicleAuditingActivityV1.proofPictureUrl1))
                    this@EnterPriseVehicleAuditingActivityV1.proofPictureUrl2 = proofPictureUrl2
                    proofMaterialTwo.setImgUrl(HttpURLConfig.getUrlImage(this@EnterPriseVehicleAuditingActivityV1.proofPictureUrl2))
                    tvAlertBottom.setVisibility(View.GONE)
                }
                "1"->{
                    icBelong.setReClickFlag(false)
                    icBelong.setCanClick(false)
                    icBelong.setCheck(2)
                    llProveBottom.setVisibility(View.GONE)
                    tvAlertBottom.setVisibility(View.VISIBLE)

                }
            }


        }
    }

    /**
     * These six URLs drive what a click does. A null or empty URL calls Utils.showDialog and a
     * non-empty one opens the preview. They are set by the detail response, set to "" by a
     * request-code-2 result, and replaced by each successful upload.
     */
    private var transportCertificateUrl: String? = null
    private var driveringLicenseUrl: String? = null
    private var carheadDriverLicenseUrl: String? = null
    private var carbodyDriverLicenseUrl: String? = null
    private var proofPictureUrl1: String? = null
    private var proofPictureUrl2: String? = null
    // Which image slot was last clicked; picks the target of the next pick, upload or delete
    private var flagPic = 0
    // The slot whose image was sent by the last upload
    private var uploadFlagPic = 0

    /**
     * One shared listener serves all six image views and tells them apart by view id. The remark
     * watcher keeps the counter current, including the text set programmatically from the detail
     * response.
     */
    private fun initListener() {

        tranportCertificatePic.setListener(imageViewListener)
        driveringLicensePic.setListener(imageViewListener)
        carheadDriverLicensePic.setListener(imageViewListener)
        carbodyDriverLicensePic.setListener(imageViewListener)
        proofMaterialOne.setListener(imageViewListener)
        proofMaterialTwo.setListener(imageViewListener)
        noteTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // With the 200-character filter in place the length should not exceed 200. For a
                // 15-character remark the counter reads "(15/200)".
                if (s.length > 200) {
                    return
                }
                sizeTv.text = "(" + s.length + "/200)"
            }
        })
        tvNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each click sends another hasten request; the button only stops accepting clicks
                // after OnVehicleHastenAuditSuccess sees result code "0002".
                getViewModel()?.queryVehicleHastenAudit(vehicleId)
            }
        })
    }

    /**
     * Maps each image view id to a slot number: transport 0, driving licence 1, tractor head 3,
     * trailer 4, proof one 5, proof two 6. The number 2 is not used. For example, a click on
     * proof_material_two sets flagPic to 6. If proofPictureUrl2 is empty, it calls
     * Utils.showDialog(6, …). Otherwise it opens a one-image preview at index 0, passing 2 as the
     * last argument, which is the value onActivityResult matches as a request code.
     */
    private val imageViewListener: InputViewImage.Listener = object : InputViewImage.Listener() {
        override fun onClickImg(id: Int, view: InputViewImage) {
            if (id == R.id.transport_certificate_pic) {
                flagPic = 0
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseVehicleAuditingActivityV1, null)
                } else {
                    ImagePreviewActivity.start(this@EnterPriseVehicleAuditingActivityV1, Utils.getImageList(transportCertificateUrl),
                            0, false, 2)
                }
            } else if (id == R.id.drivering_license_pic) {
                flagPic = 1
                if (TextUtils.isEmpty(driveringLicenseUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseVehicleAuditingActivityV1, null)
                } else {
                    ImagePreviewActivity.start(this@EnterPriseVehicleAuditingActivityV1, Utils.getImageList(driveringLicenseUrl),
                            0, false, 2)
                }
            }else if (id == R.id.carhead_driver_license_pic) {
                flagPic = 3
                if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseVehicleAuditingActivityV1, null)
                } else {
                    ImagePreviewActivity.start(this@EnterPriseVehicleAuditingActivityV1, Utils.getImageList(carheadDriverLicenseUrl),
                            0, false, 2)
                }
            }else if (id == R.id.body_driver_license_pic) {
                flagPic = 4
                if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    Utils.showDialog(flagPic, this@EnterPriseVehicleAuditingActivityV1, null)
                } else {
                    ImagePreviewActivity.start(this@EnterPriseVehicleAuditingActivityV1, Utils.getImageList(carbodyDriverLicenseUrl),
                            0, false, 2)
                }
            } else if (id == R.id.proof_material_one) {
                flagPic = 5
                if (TextUtils.isEmpty(proofPictureUrl1)) {
                    Utils.showDialog(flagPic, this@EnterPriseVehicleAuditingActivityV1, null)
                } else {
                    ImagePreviewActivity.start(this@EnterPriseVehicleAuditingActivityV1, Utils.getImageList(proofPictureUrl1),
                            0, false, 2)
                }
            } else if (id == R.id.proof_material_two) {
                flagPic = 6
                if (TextUtils.isEmpty(proofPictureUrl2)) {
                    Utils.showDialog(flagPic, this@EnterPriseVehicleAuditingActivityV1, null)
                } else {
                    ImagePreviewActivity.start(this@EnterPriseVehicleAuditingActivityV1, Utils.getImageList(proofPictureUrl2),
                            0, false, 2)
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results return here, so flagPic and every URL field stay unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Request code 2 clears the image of the slot recorded in flagPic and sets its URL to
            // "", so the next click on that slot calls Utils.showDialog instead of previewing.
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
                5 -> {
                    proofMaterialOne.clearImg()
                    proofPictureUrl1 = ""
                }
                6 -> {
                    proofMaterialTwo.clearImg()
                    proofPictureUrl2 = ""
                }
            }
            1 -> {
                /**
                 * 更新图片
                 */
                val photoPathList = ImageSelector.obtainPathResult(data)
                // Only the first selected path is used. A null or empty result list changes
                // nothing and starts no upload.
                if (photoPathList != null && photoPathList.size > 0) {
                    val picUrl = photoPathList[0]
                    // The file is shown in the slot before the path is checked, so an empty path
                    // still reaches setImgFile, then triggers the toast and the return, and the
                    // upload is skipped.
                    when (flagPic) {
                        0 ->
                            tranportCertificatePic.setImgFile(picUrl)
                        1 ->
                            driveringLicensePic.setImgFile(picUrl)
                        3 ->
                            carheadDriverLicensePic.setImgFile(picUrl)
                        4 ->
                            carbodyDriverLicensePic.setImgFile(picUrl)
                        5 ->
                            proofMaterialOne.setImgFile(picUrl)
                        6 ->
                            proofMaterialTwo.setImgFile(picUrl)
                    }
                    if (TextUtils.isEmpty(picUrl)) {
                        showDialogToast("文件损坏，请重新选择文件")
                        return
                    }
                    // The slot is copied before the upload starts because flagPic changes on the
                    // next image click, and the response may arrive after that click.
                    uploadFlagPic = flagPic
                    // The local path is sent; the URL field is not updated until upLoadPicSuccess
                    // receives the server's URL.
                    getViewModel()?.upLoadPic(picUrl)
                }
            }
        }
    }

    /**
     * Stores the uploaded image's URL in the field for slot uploadFlagPic. A null picUrl is stored
     * as null, which later counts as empty, so the next click on that slot calls Utils.showDialog
     * instead of previewing.
     */
    @LiveDataMatch
    fun upLoadPicSuccess(picUrl: String?) {

        // The slot is the one recorded when the upload was sent, not the one clicked last.
        when (uploadFlagPic) {
            0 -> transportCertificateUrl = picUrl
            1 -> driveringLicenseUrl = picUrl
            3 -> carheadDriverLicenseUrl = picUrl
            4 -> carbodyDriverLicenseUrl = picUrl
            5 -> proofPictureUrl1 = picUrl
            6 -> proofPictureUrl2 = picUrl
        }
    }

    /**
     * Handles the hasten-review response; a null response does nothing, and the button remains
     * enabled so it can be tried again.
     */
    @LiveDataMatch
    fun OnVehicleHastenAuditSuccess(data: RspHastenAudit?) {
    data?.let {
        val countDown = it.countDown
        val countTimes = it.countTimes
        val resultCode = it.resultCode
        // Only result code "0002" changes the button: it is recoloured, given a waiting message
        // and disabled for the rest of this activity's life. Any other code shows the response's
        // resultMsg as a toast.
        if (TextUtils.equals(resultCode, "0002")) {
            var countMin = 0
            // countDown is read as seconds and divided down to whole minutes, for example "150"
            // gives 2. A non-numeric value hits the empty catch and leaves 0.
            if (!TextUtils.isEmpty(countDown)) {
                try {
                    countMin = Integer.parseInt(countDown) / 60
                } catch (e: Exception) {
                }
            }
            tvNext.setTextColor(ResUtil.getResColor(R.color.color_aec5f6))
            tvNext.text = "已帮您催促，请耐心等待"
            tvNext.isEnabled = false
        } else {
            showToast(it.resultMsg)
        }

    }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity?, vehicleId:String?) {
            val intent = Intent(activity, EnterPriseVehicleAuditingActivityV1::class.java)
            intent.putExtra("vehicleId", vehicleId)
            activity?.startActivity(intent)
        }
    }
}
