/*
 * Shows a driver's submitted certification photos, marks the ones flagged for re-upload, lets the
 * driver replace them, and sends every image URL back. initData asks the view model for member
 * details, and onMemberDetailSuccess copies the flags and URLs into fields and sets up each photo
 * area. A tap stores a slot code in flagPic, then opens a picker when that slot's URL is empty, or
 * a preview otherwise. onActivityResult shows and uploads a picked file, or clears a slot deleted
 * in preview, and upLoadPicSuccess stores the returned URL. tv_next checks the flagged slots,
 * submits, and opens the success screen when that call succeeds.
 */
package com.zalravo.certificate.driver

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.driver.bean.MemberDetails
import com.zalravo.certificate.driver.model.CertificateModel
import com.zalravo.certificate.driver.req.ReqUpdateMemberInfo
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.comm.widget.inputv2.InputViewImage
import com.zalravo.comm.x5.X5WebActivity
import java.io.File

/**
 * @description  最终判定
 **/
class DriverResubmitFinalJudgmentActivity : BaseActivity<CertificateModel>(),
        View.OnClickListener {
    /**
     * Slot codes are 0 transport permit, 1 main-vehicle driving licence, 4 trailer licence, 7
     * person-car, 8 ID front, 9 ID back and 10 driver licence. The code is written on tap and read
     * later by onActivityResult and upLoadPicSuccess, so a result always goes to the slot tapped
     * most recently.
     */
    private var flagPic = 0//照片上传到标记

    /****************************照片上传标记 */
    //正面身份证图片url
    private var idcardPositiveUrl = ""
    //反面身份证图片url
    private var idcardReseverUrl = ""
    //驾驶证
    private var driverLicUrl = ""
    //道路运输证图片url
    private var transportCertificateUrl = ""
    //人车照片url
    private var personCarUrl = ""
    //主车行驶证图片
    private var triverPermitUrl = ""
    //挂车行驶证图片
    private var carbodyDriverUrl = ""
    /**
     * Passed as the fourth argument to the preview launches for the three plain images and for the
     * driver-licence and transport tiles.
     */
    private val delete = true//显示删除按钮

    /**
     * Each lazy lookup runs findViewById on first access, so none of these may be read before the
     * layout from getLayout is in place.
     */
    val tvReasonTip by lazy {
        findViewById<TextView>(R.id.tv_reason_tip)
    }

    /**
     * Person-car group: the image, the container that setSelfWarning paints red, the warning icon,
     * and the reason row with its text.
     */
    val mIvPersoncar by lazy {
        findViewById<ImageView>(R.id.iv_personcar)
    }
    val rlPersonCar by lazy {
        findViewById<RelativeLayout>(R.id.rl_person_car)
    }
    val ivPersongCarWarning by lazy {
        findViewById<ImageView>(R.id.iv_persong_car_warning)
    }
    val llPersonCarDetailReason by lazy {
        findViewById<LinearLayout>(R.id.llPersonCarDetailReason)
    }
    val tvPersonCarDetailReason by lazy {
        findViewById<TextView>(R.id.tvPersonCarDetailReason)
    }
    /**
     * ID-front group, built the same way as the person-car group: image, warning icon, container
     * and reason row.
     */
    val ivIdcardPositive by lazy {
        findViewById<ImageView>(R.id.iv_idcard_positive)
    }
    val ivIdcardPositiveWarning by lazy {
        findViewById<ImageView>(R.id.iv_idcard_positive_warning)
    }
    val rlIdcardPositive by lazy {
        findViewById<RelativeLayout>(R.id.rl_idcard_positive)
    }
    val llIdcardPositiveDetailReason by lazy {
        findViewById<LinearLayout>(R.id.llIdcardPositiveDetailReason)
    }
    val tvIdcardPositiveDetailReason by lazy {
        findViewById<TextView>(R.id.tvIdcardPositiveDetailReason)
    }
    /**
     * ID-back group, built the same way as the ID-front group.
     */
    val rlIdcardReversesite by lazy {
        findViewById<RelativeLayout>(R.id.rl_idcard_reverse)
    }
    val ivIdcardReversesite by lazy {
        findViewById<ImageView>(R.id.iv_idcard_reverse)
    }
    val ivIdcardReversesiteWarning by lazy {
        findViewById<ImageView>(R.id.iv_idcard_reverse_warning)
    }
    val llIdCardReverseDetailReason by lazy {
        findViewById<LinearLayout>(R.id.llIdCardReverseDetailReason)
    }
    val tvIdCardReverseDetailReason by lazy {
        findViewById<TextView>(R.id.tvIdCardReverseDetailReason)
    }
    /**
     * Tiles for the four supplementary documents, each paired with a reason row that stays hidden
     * unless its flag is "1" and a reason text exists.
     */
    val driversLicensePic by lazy {
        findViewById<InputViewImage>(R.id.drivers_license_pic)
    }
    val llDriversLicenseDetailReason by lazy {
        findViewById<LinearLayout>(R.id.llDriversLicenseDetailReason)
    }
    val tvDriversLicenseDetailReason by lazy {
        findViewById<TextView>(R.id.tvDriversLicenseDetailReason)
    }
    val tranportCertificatePic by lazy {
        findViewById<InputViewImage>(R.id.transport_certificate_pic)
    }
    val llTransportDetailReason by lazy {
        findViewById<LinearLayout>(R.id.llTransportDetailReason)
    }
    val tvTransportDetailReason by lazy {
        findViewById<TextView>(R.id.tvTransportDetailReason)
    }
    val mCarbodyDriverLicensePic by lazy {
        findViewById<InputViewImage>(R.id.carbody_driver_license_pic)
    }
    val llCarBodyDriverDetailReason by lazy {
        findViewById<LinearLayout>(R.id.llCarBodyDriverDetailReason)
    }
    val tvCarBodyDriverDetailReason by lazy {
        findViewById<TextView>(R.id.tvCarBodyDriverDetailReason)
    }
    val mDriveringLicensePic by lazy {
        findViewById<InputViewImage>(R.id.drivering_license_pic)
    }
    val llDriveringDetailReason by lazy {
        findViewById<LinearLayout>(R.id.llDriveringDetailReason)
    }
    val tvDriveringDetailReason by lazy {
        findViewById<TextView>(R.id.tvDriveringDetailReason)
    }
    /**
     * Holds the overall rejection reason and is shown together with tvReasonTip only when that
     * reason is non-empty.
     */
    val llContent by lazy {
        findViewById<TextView>(R.id.ll_content)
    }
    val tvNext by lazy {
        findViewById<TextView>(R.id.tv_next)
    }

    /**
     * Copied from MemberDetails. A value of "1" means the matching image must be supplied: the
     * slot is marked in onMemberDetailSuccess, and an empty URL then blocks submission in onClick.
     */
    var driverLicUrlSupplementFlag= ""
    var roadTransportPermitSupplementFlag= ""
    var drivingLicenseSupplementFlag= ""
    var carBodyDrivingLicenseSupplementFlag= ""
    var frontIdCardRiskAudit= ""
    var negativeIdCardRiskAudit= ""
    var personCarRiskAudit= ""
    /**
     * "1" hides the trailer tile, and any other value retitles the tractor tiles. The trailer
     * check at submit applies only when the value is "2".
     */
    var vehicleFlag= ""//车辆选择类型

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DriverResubmitFinalJudgmentActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The four tiles share imageViewListener, which dispatches by view id. The three plain images
     * and the next button go through onClick.
     */
    override fun bindView(bundle: Bundle?) {
        tranportCertificatePic.setListener(imageViewListener)
        driversLicensePic.setListener(imageViewListener)
        mCarbodyDriverLicensePic.setListener(imageViewListener)
        mDriveringLicensePic.setListener(imageViewListener)
        mIvPersoncar.setOnClickListener(this)
        ivIdcardPositive.setOnClickListener(this)
        ivIdcardReversesite.setOnClickListener(this)
        tvNext.setOnClickListener(this)
        findViewById<View>(R.id.tv_phone).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View) {
                // Dials a fixed support number through PhoneUtil.
                PhoneUtil.callPhone(this@DriverResubmitFinalJudgmentActivity, "000-00000000")
            }
        })
        findViewById<View>(R.id.tv_wt).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View) {
                // The timestamp query parameter makes the help URL different on every tap. The
                // page opens in X5WebActivity with a help title.
                X5WebActivity.start(this@DriverResubmitFinalJudgmentActivity, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/identificationHelp"), "使用帮助")
            }
        })
    }


    override fun initData() {
        // The result comes back through onMemberDetailSuccess.
        getViewModel()?.getMemberDetail()
    }

    override fun getLayout(): Int {
        return R.layout.driver_resubmit_finaljudgment_activity
    }

    /**
     * Fills all state from the fetched details. The flags must be stored first, because the submit
     * checks in onClick read them later.
     */
    @LiveDataMatch
    fun onMemberDetailSuccess(data: MemberDetails) {
        vehicleFlag = data.vehicleFlag
        // Example: vehicleFlag "1" hides the trailer tile. A value of "2" keeps it and renames the
        // transport and driving-licence tiles for a tractor.
        if (TextUtils.equals(vehicleFlag, "1")) {
            mCarbodyDriverLicensePic.visibility = View.GONE
        } else {//车挂车
            tranportCertificatePic.title = "牵引车道路运输证"
            mDriveringLicensePic.title = "牵引车行驶证主副页"
        }
        frontIdCardRiskAudit = data.frontIdCardRiskAudit
        negativeIdCardRiskAudit = data.negativeIdCardRiskAudit
        personCarRiskAudit = data.personCarRiskAudit
        driverLicUrlSupplementFlag = data.driverLicUrlSupplementFlag
        roadTransportPermitSupplementFlag = data.roadTransportPermitSupplementFlag
        drivingLicenseSupplementFlag = data.drivingLicenseSupplementFlag
        carBodyDrivingLicenseSupplementFlag = data.carBodyDrivingLicenseSupplementFlag


        //身份证正面
        idcardPositiveUrl = data.getFrontIdCardUrl()
        // When the ID front is flagged "1", the container turns red, the warning icon appears and
        // the old URL is dropped. The image is then not loaded, a tap opens the picker, and submit
        // is blocked until a new upload arrives. The reason row appears only when the reason text
        // is non-empty.
        if (TextUtils.equals(frontIdCardRiskAudit, "1")) {//需重新上传
            setSelfWarning(rlIdcardPositive, ivIdcardPositiveWarning)
            idcardPositiveUrl = ""
            if (!TextUtils.isEmpty(data.getFrontIdCardRiskAuditText())) {
                llIdcardPositiveDetailReason.visibility = View.VISIBLE
                tvIdcardPositiveDetailReason.text =
                        Utils.formatString(data.getFrontIdCardRiskAuditText())
            }
        } else {
            llIdcardPositiveDetailReason.visibility = View.GONE
        }
        // Loads the image only when the URL is still set, that is when the slot was not flagged
        // for re-upload.
        if (!TextUtils.isEmpty(idcardPositiveUrl)) {
            ImgUtil.loadUrl(ivIdcardPositive, HttpURLConfig.getUrlImage(idcardPositiveUrl))
        }
        //身份证反面
        idcardReseverUrl = data.getNegativeIdCardUrl()
        // ID back follows the same drop-and-warn rule as the ID front.
        if (TextUtils.equals(negativeIdCardRiskAudit, "1")) {
            setSelfWarning(rlIdcardReversesite, ivIdcardReversesiteWarning)
            idcardReseverUrl = ""
            if (!TextUtils.isEmpty(data.getNegativeIdCardRiskAuditText())) {
                llIdCardReverseDetailReason.visibility = View.VISIBLE
                tvIdCardReverseDetailReason.text =
                        Utils.formatString(data.getNegativeIdCardRiskAuditText())
            }
        } else {
            llIdCardReverseDetailReason.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(idcardReseverUrl)) {
            ImgUtil.loadUrl(ivIdcardReversesite, HttpURLConfig.getUrlImage(idcardReseverUrl))
        }
        //正面头车照
        personCarUrl = data.getPersonCarUrl()
        // Person-car photo follows the same drop-and-warn rule. Example: flag "1" with a stored
        // URL leaves personCarUrl as "", so the tap opens the picker.
        if (TextUtils.equals(personCarRiskAudit, "1")) {//需重新上传
            setSelfWarning(rlPersonCar, ivPersongCarWarning)
            personCarUrl = ""
            if (!TextUtils.isEmpty(data.getPersonCarRiskAuditText())) {
                llPersonCarDetailReason.visibility =  View.VISIBLE
                tvPersonCarDetailReason.text =
                        Utils.formatString(data.getPersonCarRiskAuditText())
            }
        } else {
            llPersonCarDetailReason.visibility =  View.GONE
        }
        if (!TextUtils.isEmpty(personCarUrl)) {
            ImgUtil.loadUrl(mIvPersoncar, HttpURLConfig.getUrlImage(personCarUrl))
        }
        //道路运输证补传
        transportCertificateUrl = data.getRoadTransportPermitSupplement()
        // Supplementary documents work differently: flag "1" sets the tile warning and makes the
        // tile visible but keeps the existing URL. An earlier upload therefore already passes the
        // submit check.
        if (TextUtils.equals(roadTransportPermitSupplementFlag, "1")) {
            tranportCertificatePic.setWarning(true)
            tranportCertificatePic.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                tranportCertificatePic.setImgUrl(
                    HttpURLConfig.getUrlImage(
                        transportCertificateUrl
                    )
                )
            }
            if (!TextUtils.isEmpty(data.getRoadTransportPermitSupplementFlagText())) {
                llTransportDetailReason.visibility = View.VISIBLE
                tvTransportDetailReason.text =
                    Utils.formatString(data.getRoadTransportPermitSupplementFlagText())
            }
        } else {
            llTransportDetailReason.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(transportCertificateUrl)) {
            tranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl))
        }

        //主车行驶证主副页补传
        triverPermitUrl = data.drivingLicenseSupplement
        // Main-vehicle driving licence follows the same keep-and-warn rule as the transport
        // permit.
        if (TextUtils.equals(drivingLicenseSupplementFlag, "1")) {
            mDriveringLicensePic.setWarning(true)
            mDriveringLicensePic.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(triverPermitUrl)) {
                mDriveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(triverPermitUrl))
            }
            if (!TextUtils.isEmpty(data.getDrivingLicenseSupplementFlagText())) {
                llDriveringDetailReason.visibility = View.VISIBLE
                tvDriveringDetailReason.text =
                    Utils.formatString(data.getDrivingLicenseSupplementFlagText())
            }
        } else {
            llDriveringDetailReason.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(triverPermitUrl)) {
            mDriveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(triverPermitUrl))
        }
        //驾驶证补传
        driverLicUrl = data.driverLicUrlSupplement
        // Driver licence follows the same keep-and-warn rule.
        if (TextUtils.equals(driverLicUrlSupplementFlag, "1")) {
            driversLicensePic.setWarning(true)
            driversLicensePic.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(driverLicUrl)) {
                driversLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driverLicUrl))
            }
            if (!TextUtils.isEmpty(data.getDriverLicUrlSupplementFlagText())) {
                llDriversLicenseDetailReason.visibility = View.VISIBLE
                tvDriversLicenseDetailReason.text =
                    Utils.formatString(data.getDriverLicUrlSupplementFlagText())
            }
        } else {
            llDriversLicenseDetailReason.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(driverLicUrl)) {
            driversLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driverLicUrl))
        }
        //挂车行驶证补传
        carbodyDriverUrl = data.carBodyDrivingLicenseSupplement
        // This runs after the vehicleFlag check, so flag "1" makes the trailer tile visible again
        // even when vehicleFlag "1" had hidden it.
        if (TextUtils.equals(carBodyDrivingLicenseSupplementFlag, "1")) {
            mCarbodyDriverLicensePic.setWarning(true)
            mCarbodyDriverLicensePic.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(carbodyDriverUrl)) {
                mCarbodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverUrl))
            }
            if (!TextUtils.isEmpty(data.getCarBodyDrivingLicenseSupplementFlagText())) {
                llCarBodyDriverDetailReason.visibility = View.VISIBLE
                tvCarBodyDriverDetailReason.text = Utils.formatString(
                    data.getCarBodyDrivingLicenseSupplementFlagText()
                )
            }
        } else {
            llCarBodyDriverDetailReason.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(carbodyDriverUrl)) {
            mCarbodyDriverLicensePic.setImgUrl(
                HttpURLConfig.getUrlImage(
                    carbodyDriverUrl
                )
            )
        }

        /***********************状态 */
        val notPassReason = Utils.formatString(data.notPassReason)
        // The reason is checked after formatting. If it is empty, both views keep the visibility
        // they had.
        if (!TextUtils.isEmpty(notPassReason)) {
            llContent.text = notPassReason
            llContent.visibility = View.VISIBLE
            tvReasonTip.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the warning icon and fills the container with red_warning. Nothing on this screen
     * resets either one, so a flagged slot stays red after a replacement is uploaded.
     */
    private fun setSelfWarning(relativeLayout: RelativeLayout, imageView: ImageView) {
        imageView.visibility = View.VISIBLE
        relativeLayout.setBackgroundColor(ResUtil.getResColor(R.color.red_warning))

    }

    /**
     * Shows a just-picked local file in a plain ImageView, with small placeholder and error
     * drawables. The tiles use their own setImgFile instead.
     */
    fun setImgFile(mImg: ImageView, filePath: String?) {
        ImgUtil.loadFile(
            mImg, filePath, Options.creator().setError(R.drawable.base_img_error_small)
                .setPlaceholder(R.drawable.base_img_placeholder_small)
        )
    }

    /**
     * For each plain image, the slot code is set first. An empty URL opens Utils.showDialog with
     * that code, and onActivityResult handles a pick as request code 1. Otherwise the preview
     * starts with request code 2, which onActivityResult treats as a deletion.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_personcar -> {
                flagPic = 7
                if (TextUtils.isEmpty(personCarUrl)) {
                    Utils.showDialog(flagPic, this, null)
                } else {
                    val images =
                        Utils.getImageList(
                            personCarUrl
                        )
                    ImagePreviewActivity.start(this, images, 0, delete, 2)
                }
            }
            R.id.iv_idcard_positive -> {
                flagPic = 8
                if (TextUtils.isEmpty(idcardPositiveUrl)) {
                    Utils.showDialog(flagPic, this, null)
                } else {
                    val images =
                        Utils.getImageList(
                            idcardPositiveUrl
                        )
                    ImagePreviewActivity.start(this, images, 0, delete, 2)
                }
            }
            R.id.iv_idcard_reverse -> {
                flagPic = 9
                if (TextUtils.isEmpty(idcardReseverUrl)) {
                    Utils.showDialog(flagPic, this, null)
                } else {
                    val images =
                        Utils.getImageList(
                            idcardReseverUrl
                        )
                    ImagePreviewActivity.start(this, images, 0, delete, 2)
                }
            }
            // The checks run in a fixed order, and the first failure shows a toast and returns.
            // Only slots whose flag is "1" need a URL. Example: driverLicUrlSupplementFlag "0"
            // with driverLicUrl "" passes and sends an empty value.
            R.id.tv_next -> {
                val req = ReqUpdateMemberInfo()
                if (TextUtils.isEmpty(idcardPositiveUrl) && TextUtils.equals(frontIdCardRiskAudit,"1")) {
                    showToast("身份证正面照片不能为空！")
                    return
                }
                if (TextUtils.isEmpty(idcardReseverUrl) && TextUtils.equals(negativeIdCardRiskAudit,"1")) {
                    showToast("身份证反面照片不能为空！")
                    return
                }
                if (TextUtils.isEmpty(personCarUrl) && TextUtils.equals(personCarRiskAudit,"1")) {
                    showToast("人车照片不能为空！")
                    return
                }
                if (TextUtils.isEmpty(driverLicUrl) && TextUtils.equals(driverLicUrlSupplementFlag,"1")) {
                    showToast("驾驶证照片不能为空！")
                    return
                }
                if (TextUtils.isEmpty(transportCertificateUrl) && TextUtils.equals(roadTransportPermitSupplementFlag,"1")) {
                    showToast("道路运输证不能为空！")
                    return
                }
                if (TextUtils.isEmpty(triverPermitUrl) && TextUtils.equals(drivingLicenseSupplementFlag,"1")) {
                    showToast("行驶证主副页不能为空！")
                    return
                }

                // Because of the vehicleFlag "2" condition, a missing trailer licence never blocks
                // a single-vehicle member.
                if (TextUtils.equals(vehicleFlag, "2") &&  TextUtils.isEmpty(carbodyDriverUrl) && TextUtils.equals(carBodyDrivingLicenseSupplementFlag,"1")) {
                    showToast("挂车行驶证主副页不能为空！")
                    return
                }
                // All seven URLs are sent, including unflagged ones kept from the server response.
                req.frontIdCardUrl = idcardPositiveUrl
                req.negativeIdCardUrl = idcardReseverUrl
                req.personCarUrl = personCarUrl
                req.driverLicUrlSupplement = driverLicUrl
                req.roadTransportPermitSupplement = transportCertificateUrl
                req.drivingLicenseSupplement = triverPermitUrl
                req.carBodyDrivingLicenseSupplement = carbodyDriverUrl
                // Success arrives in updateSeniorMemberInfoSuccess.
                getViewModel()?.updateSeniorMemberInfo(req)
            }
        }
    }

    @LiveDataMatch
    fun updateSeniorMemberInfoSuccess() {
        // Finishing removes this screen, so going back from the success screen does not return
        // here.
        DriverCertificationSubmitSuccessActivity.start(this)
        finish()
    }


    /**
     * Called once an upload finishes. The returned URL is stored in the field chosen by flagPic,
     * and the File argument is not read. An unlisted code is ignored. Until this call arrives, the
     * slot keeps its previous URL, or "" for a flagged slot, so submit sees no new image yet.
     */
    @LiveDataMatch
    fun upLoadPicSuccess(tag: File, picUrl: String) {
        when (flagPic) {
            0 -> transportCertificateUrl = picUrl
            8 -> idcardPositiveUrl = picUrl
            9 -> idcardReseverUrl = picUrl
            10 -> driverLicUrl = picUrl
            7 -> personCarUrl = picUrl
            4 -> carbodyDriverUrl = picUrl
            1 -> triverPermitUrl = picUrl
        }
    }

    /**
     * The four document tiles use the same empty-picks and otherwise-previews rule, keyed by view
     * id rather than by onClick.
     */
    private val imageViewListener = object : InputViewImage.Listener() {
        override fun onClickImg(viewId: Int, view: InputViewImage) {
            if (viewId == R.id.drivers_license_pic) { //驾驶证
                flagPic = 10
                if (TextUtils.isEmpty(driverLicUrl)) {
                    Utils.showDialog(flagPic, this@DriverResubmitFinalJudgmentActivity, null)
                } else {
                    val images =
                        Utils.getImageList(
                            driverLicUrl
                        )
                    ImagePreviewActivity.start(
                        this@DriverResubmitFinalJudgmentActivity,
                        images,
                        0,
                        delete,
                        2
                    )
                }
            } else if (viewId == R.id.transport_certificate_pic) { //道路运输证
                flagPic = 0
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, this@DriverResubmitFinalJudgmentActivity, null)
                } else {
                    val images =
                        Utils.getImageList(
                            transportCertificateUrl
                        )
                    ImagePreviewActivity.start(
                        this@DriverResubmitFinalJudgmentActivity,
                        images,
                        0,
                        delete,
                        2
                    )
                }
            } else if (viewId == R.id.drivering_license_pic) { //主车行驶证主副页
                flagPic = 1
                if (TextUtils.isEmpty(triverPermitUrl)) {
                    Utils.showDialog(flagPic, this@DriverResubmitFinalJudgmentActivity, null)
                } else {
                    val images =
                        Utils.getImageList(
                            triverPermitUrl
                        )
                    ImagePreviewActivity.start(this@DriverResubmitFinalJudgmentActivity, images, 0, true, 2)
                }
            } else if (viewId == R.id.carbody_driver_license_pic) { //挂车行驶证主副页
                flagPic = 4
                if (TextUtils.isEmpty(carbodyDriverUrl)) {
                    Utils.showDialog(flagPic, this@DriverResubmitFinalJudgmentActivity, null)
                } else {
                    val images =
                        Utils.getImageList(
                            carbodyDriverUrl
                        )
                    ImagePreviewActivity.start(
                        this@DriverResubmitFinalJudgmentActivity,
                        images,
                        0,
                        true,
                        2
                    )
                }
            }

        }
    }

    /**
     * A cancelled or failed result returns early, so the slot keeps its view and URL.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Only the first returned path is used. The local file is shown at once and then uploaded,
        // and the URL field changes only later, in upLoadPicSuccess.
        if (requestCode == 1) { //选择图片
            val paths = ImageSelector.obtainPathResult(data)
            if (paths != null && paths.size > 0) {
                val filePath = paths[0]
                when (flagPic) {
                    0 -> {
                        tranportCertificatePic.setImgFile(filePath)
                    }
                    1 -> {
                        mDriveringLicensePic.setImgFile(filePath)
                    }
                    4 -> {
                        mCarbodyDriverLicensePic.setImgFile(filePath)
                    }
                    7 -> {
                        setImgFile(mIvPersoncar, filePath)
                    }
                    8 -> {
                        setImgFile(ivIdcardPositive, filePath)
                    }
                    9 -> {
                        setImgFile(ivIdcardReversesite, filePath)
                    }
                    10 -> {
                        driversLicensePic.setImgFile(filePath)

                    }
                }
                getViewModel()?.upLoadPic(filePath)
            }
        } else if (requestCode == 2) { //图片预览选择操作
            // Any OK result from the preview is handled as deleting the current slot. The view is
            // cleared, or reset to the selector drawable for the plain images, and the URL is
            // emptied, so the next tap opens the picker.
            when (flagPic) {
                0 -> {
                    tranportCertificatePic.clearImg()
                    transportCertificateUrl = ""
                }
                1 -> {
                    mDriveringLicensePic.clearImg()
                    triverPermitUrl = ""
                }

                4 -> {
                    mCarbodyDriverLicensePic.clearImg()
                    carbodyDriverUrl = ""
                }
                7 -> {
                    ImgUtil.loadRes(mIvPersoncar, R.drawable.base_selector_view_photo)
                    personCarUrl = ""
                }
                8 -> {
                    ImgUtil.loadRes(ivIdcardPositive, R.drawable.base_selector_view_photo)
                    idcardPositiveUrl = ""
                }
                9 -> {
                    ImgUtil.loadRes(ivIdcardReversesite, R.drawable.base_selector_view_photo)
                    idcardReseverUrl = ""
                }
                10 -> { //驾驶证
                    driversLicensePic.clearImg()
                    driverLicUrl = ""
                }
            }
        }
    }
}
