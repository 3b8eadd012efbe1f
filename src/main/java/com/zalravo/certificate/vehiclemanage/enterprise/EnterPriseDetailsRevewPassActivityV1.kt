/*
 * Shows the stored details of one enterprise vehicle and lets the user preview its permit images
 * or delete the vehicle. start() puts the vehicleId and expireFlag extras on the intent. onCreate
 * reads them, may show the expiry banner, and asks the view model for the vehicle's details. The
 * @LiveDataMatch handlers below receive the responses. onVehicleDetail fills the views and stores
 * the image URLs that imageViewListener later reads on tap. Deletion goes from the toolbar's right
 * text through a confirm dialog to deleteVehicleInfo, and onDeleteVehicleInfo then posts an event
 * and closes the screen.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean
import com.zalravo.certificate.vehiclemanage.carrier.model.VehicleDeatailsModel
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverUpdateAttributeVehicleEvent
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.inputv2.InputViewImage

/**
 * The generic argument is the view model type; viewModel, showDialog and postEvent are inherited
 * from AbstractLifecycleActivity.
 */
class EnterPriseDetailsRevewPassActivityV1 : AbstractLifecycleActivity<VehicleDeatailsModel>() {

    /**
     * Readable from outside but set only in onCreate from the intent; both the detail query and
     * the delete request use it.
     */
    var vehicleId: String = ""
        private set

    /**
     * Views are looked up lazily, so the first access to any of them must come after
     * setContentView in onCreate.
     */
    private val licensePlateNumber by lazy { findViewById<InputViewClick>(R.id.license_plate_number) }

    private val noteTv by lazy { findViewById<TextView>(R.id.noteTv) }
    private val carCarryingCapacity by lazy { findViewById<InputViewClick>(R.id.car_carrying_capacity) }
    private val carHeight by lazy { findViewById<InputViewClick>(R.id.car_height) }
    private val carWidth by lazy { findViewById<InputViewClick>(R.id.car_width) }
    private val carLengthModel by lazy { findViewById<InputViewClick>(R.id.car_length_model) }

    private val bodyDriverLicensePic by lazy { findViewById<InputViewImage>(R.id.body_driver_license_pic) }  //车身行驶证
    private val carheadDriverLicensePic by lazy { findViewById<InputViewImage>(R.id.carhead_driver_license_pic) } //牵引车行驶证
    private val driveringLicensePic by lazy { findViewById<InputViewImage>(R.id.drivering_license_pic) }//行驶证
    private val tranportCertificatePic by lazy { findViewById<InputViewImage>(R.id.transport_certificate_pic) } //道路运输证

    private val businessLicense by lazy { findViewById<InputViewEdit>(R.id.business_license) } //营业执照编号
    private val transportValidity by lazy { findViewById<InputViewClick>(R.id.transport_validity) } //道路运输证有效期
    private val transportNumber by lazy { findViewById<InputViewClick>(R.id.transport_number) } //道路运输证编号


    /**
     * Raw URL values from the detail response, null until onVehicleDetail runs; previews pass the
     * stored value, while the image views get the HttpURLConfig.getUrlImage form.
     */
    private var transportCertificateUrl: String? = null//道路运输证实体url


    private var driveringLicenseUrl: String? = null//行驶证正面实体url
    private var carheadDriverLicenseUrl: String? = null//牵引车行驶证实体url
    private var carbodyDriverLicenseUrl: String? = null//车身行驶证实体url
    /**
     * Copied from the response and used in onVehicleDetail: "1" hides the tractor and body permit
     * images, "2" hides the single driving-permit image.
     */
    private var vehicleFlag: String? = null


    /**
     * One listener serves the four permit images; it picks the stored URL by view id and opens the
     * preview at index 0 of the list Utils.getImageList builds. A tap before the details arrive
     * passes null.
     */
    private val imageViewListener = object : InputViewImage.Listener() {
        override fun onClickImg(id: Int, view: InputViewImage) {
            when (id) {
                R.id.transport_certificate_pic -> ImagePreviewActivity.start(
                    this@EnterPriseDetailsRevewPassActivityV1,
                    Utils.getImageList(transportCertificateUrl), 0
                )
                R.id.drivering_license_pic -> ImagePreviewActivity.start(
                    this@EnterPriseDetailsRevewPassActivityV1,
                    Utils.getImageList(driveringLicenseUrl), 0
                )
                R.id.carhead_driver_license_pic -> ImagePreviewActivity.start(
                    this@EnterPriseDetailsRevewPassActivityV1,
                    Utils.getImageList(carheadDriverLicenseUrl), 0
                )
                R.id.body_driver_license_pic -> ImagePreviewActivity.start(
                    this@EnterPriseDetailsRevewPassActivityV1,
                    Utils.getImageList(carbodyDriverLicenseUrl), 0
                )
            }
        }
    }
    private val appToolber by lazy { findViewById<AppToolber>(R.id.appToolber) }
    /**
     * Expiry banner, shown only when expireFlag is "1"; ivClose hides it again.
     */
    private val llExpire  by lazy { findViewById<LinearLayout>(R.id.ll_expire) }
    private val ivClose  by lazy { findViewById<ImageView>(R.id.iv_close) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_prise_vehicle_details_reviewpass_activity)
        UtilStatus.initStatus(this, -1)
        // The business-licence field is display-only on this screen.
        businessLicense.setEnabled(false)
        // Listeners read the URL fields at click time, so wiring them before the data arrives is
        // fine.
        initListener()
        // The caller must supply this extra; if it is missing, the !! throws and the screen fails
        // to open.
        vehicleId = intent.getStringExtra("vehicleId")!!
        val expireFlag = intent.getStringExtra("expireFlag")
        // Only "1" shows the banner; any other or missing value keeps the layout's own visibility.
        when (expireFlag) {
            "1" -> {
                llExpire.visibility = View.VISIBLE
            }
        }
        // If viewModel is null, nothing loads and the fields stay empty.
        viewModel?.queryVehicleDetail(vehicleId);
    }

    private val icBelong by lazy { findViewById<InputViewClick>(R.id.ic_belong) }  //车辆归属信息
    private val llProveBottom by lazy { findViewById<LinearLayout>(R.id.ll_prove_bottom) }   //证明材料集合
    private val proofMaterialOne by lazy { findViewById<InputViewImage>(R.id.proof_material_one) }   //证明材料1
    private val proofMaterialTwo by lazy { findViewById<InputViewImage>(R.id.proof_material_two) }   //证明材料2
    /**
     * Proof URLs are set only when ownFlag is "0".
     */
    private var proofPictureUrl1: String? = null
    private var proofPictureUrl2: String? = null

    private fun initListener() {
        tranportCertificatePic.setListener(imageViewListener)
        driveringLicensePic.setListener(imageViewListener)
        carheadDriverLicensePic.setListener(imageViewListener)
        bodyDriverLicensePic.setListener(imageViewListener)

        //删除
        appToolber.tvRight.setOnClickListener {
            // Nothing is deleted until OK is pressed; the delete response then arrives in
            // onDeleteVehicleInfo.
            val dialogBuilder = DialogBuilder()
                .setTitle("温馨提示")
                .setMessageGravity("确定要删除该车辆吗?", Gravity.CENTER)
                .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        viewModel?.deleteVehicleInfo(vehicleId)
                        dialog.dismiss()
                    }
                })
            showDialog(dialogBuilder)
        }

        ivClose.setOnClickListener {
            llExpire.visibility = View.GONE
        }
    }

    /**
     * A null response or null data leaves every view unchanged.
     */
    @LiveDataMatch
    fun onVehicleDetail(baseRsp: BaseRsp<VehicleDetailsBean>?) {
        baseRsp?.let {
            baseRsp.data?.let {
                vehicleFlag = baseRsp.data.vehicleFlag
                licensePlateNumber.setContent(baseRsp.data.plateNumber)//车牌号
                val roadCertificateNum = baseRsp.data.roadCertificateNum
                transportNumber.setContent(roadCertificateNum)//道路运输证编号
                val roadTransportDate = baseRsp.data.roadTransportDate
                transportValidity.setContent(roadTransportDate)//道路运输证有效期
                val businessLicenseNumber = baseRsp.data.businessPermit
                businessLicense.setContent(businessLicenseNumber)//营业执照编号
                val vehicleLength = baseRsp.data.vehicleLength
                // A null or empty type becomes "", so the length line never shows "null". For
                // example, type "Van" and length "9.6" give "Van9.6米". An empty length shows the
                // type alone.
                val vehicleType = if (TextUtils.isEmpty(baseRsp.data.vehicleType))"" else baseRsp.data.vehicleType
                if (!TextUtils.isEmpty(vehicleLength)) {
                    carLengthModel.setContent("${vehicleType}${vehicleLength}米")//车长
                } else {
                    carLengthModel.setContent(vehicleType)//车长
                }
                val vehicleWidth = baseRsp.data.vehicleWidth
                carWidth.setContent(vehicleWidth)//车宽
                val vehicleHeight = baseRsp.data.vehicleHeight
                carHeight.setContent(vehicleHeight)//车高
                val vehicleLoad = baseRsp.data.vehicleLoad
                carCarryingCapacity.setContent(vehicleLoad)//载重

                transportCertificateUrl = baseRsp.data.roadTransportPermitUrl
                val roadTransportPermitRiskAudit = baseRsp.data.roadTransportPermitRiskAudit
                // A permit image gets the warning mark only when its audit field equals "10";
                // otherwise setWarning is not called.
                if (TextUtils.equals(roadTransportPermitRiskAudit, "10")) {
                    tranportCertificatePic.setWarning(true)
                }
                // A null or empty URL leaves the image view unset, but the raw value is still
                // stored for preview.
                if (!TextUtils.isEmpty(transportCertificateUrl)) {
                    tranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
                }

                driveringLicenseUrl = baseRsp.data.triverPermitUrl
                val triverPermitRiskAudit = baseRsp.data.triverPermitRiskAudit
                if (TextUtils.equals(triverPermitRiskAudit, "10")) {
                    driveringLicensePic.setWarning(true)
                }
                if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                    driveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl))
                }

                carheadDriverLicenseUrl = baseRsp.data.triverPermitUrl
                if (TextUtils.equals(triverPermitRiskAudit, "10")) {
                    carheadDriverLicensePic.setWarning(true)
                }
                if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                    carheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl))
                }

                carbodyDriverLicenseUrl = baseRsp.data.trailerNewUrl
                val trailerNewRiskAudit = baseRsp.data.trailerNewRiskAudit
                if (TextUtils.equals(trailerNewRiskAudit, "10")) {
                    bodyDriverLicensePic.setWarning(true)
                }
                if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                    bodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl))
                }

                // A null remark sets the text to null, which shows as empty text.
                noteTv.text = baseRsp.data.remark

                // Any other vehicleFlag value hides none of the permit images and keeps the
                // default transport-certificate title.
                when (vehicleFlag) {
                    "1" -> {
                        carheadDriverLicensePic.visibility = View.GONE
                        bodyDriverLicensePic.visibility = View.GONE
                        tranportCertificatePic.setTitle("道路运输证", true)
                    }
                    "2" -> {
                        driveringLicensePic.visibility = View.GONE
                        tranportCertificatePic.setTitle("牵引车道路运输证", true)
                    }
                }

                // "0" shows the proof section and loads both proof images without an emptiness
                // check. "1" hides the section. Any other value leaves icBelong and the section as
                // the layout set them.
                when (baseRsp.data.ownFlag) {
                    "0" -> {
                        icBelong.setContent("非自有车辆")
                        llProveBottom.visibility = View.VISIBLE
                        proofPictureUrl1 = baseRsp.data.proofPictureUrl1
                        proofMaterialOne.setImgUrl(HttpURLConfig.getUrlImage(proofPictureUrl1))
                        proofPictureUrl2 = baseRsp.data.proofPictureUrl2
                        proofMaterialTwo.setImgUrl(HttpURLConfig.getUrlImage(proofPictureUrl2))
                    }
                    "1" -> {
                        icBelong.setContent("自有车辆")
                        llProveBottom.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**删除车辆**/
    @LiveDataMatch
    fun onDeleteVehicleInfo(rspBase: BaseRsp<ResultData>?) {

        // Tells listeners that the vehicle was removed, then closes this screen.
        postEvent(DriverDeleteVehicleEvent(true))
        finish()
    }

    @LiveDataMatch
    fun updateVehicleAttributeSuccess(baseRsp: BaseRsp<ResultData>?) {

        // Posts through RxBusEventManager directly rather than the inherited postEvent, then
        // closes the screen.
        RxBusEventManager.postEvent(DriverUpdateAttributeVehicleEvent(true))
        finish()
    }


    companion object {

        /**
         * The extra keys must match the ones onCreate reads. A null vehicleId makes onCreate
         * throw. An expireFlag of "1" shows the expiry banner. A null activity means nothing is
         * started.
         */
        @JvmStatic
        fun start(activity: Activity?, vehicleId: String?, expireFlag: String?) {
            val intent = Intent(activity, EnterPriseDetailsRevewPassActivityV1::class.java)
            intent.putExtra("vehicleId", vehicleId)
            intent.putExtra("expireFlag", expireFlag)
            activity?.startActivity(intent)
        }
    }
}
