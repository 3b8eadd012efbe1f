/*
 * Shows a screen of document photo slots and resubmits the photos the user supplies for the
 * document types a query returns. initData asks the view model for those types, and
 * onQueryExpireDateLicenseSuccess reveals, flags and clears each matching slot. Tapping a slot
 * stores its code in flagPic, then opens a chooser when the slot has no URL or a preview when it
 * has one. onActivityResult passes the chosen image to setImageViewData, which shows it and starts
 * an upload; upLoadPicSuccess stores the returned URL. The next button sends every non-empty URL
 * with its type code and, on success, moves to the submit-success screen.
 */
package com.zalravo.certificate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.rx.IResultSuccess
import com.calvidor.lib.rx.ui.UtilRxView
import com.zalravo.certificate.carowner.CarOwnerCertificationSubmitSuccessActivity
import com.zalravo.certificate.driver.model.CertificateModel
import com.zalravo.certificate.request.DataList
import com.zalravo.certificate.request.ExpireDate
import com.zalravo.certificate.request.PicUrlBean
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.inputv2.InputViewImage
import java.io.File
import java.util.ArrayList

/**
 * viewModel comes from BaseActivity and is always called with safe calls, so each query or upload
 * is skipped without error while it is null.
 */
class ExpireInfoActivity : BaseActivity<CertificateModel>() {

    /**
     * Records which slot the last tap targeted. The image-selection result reads it, and its value
     * is kept in uploadFlag when an upload starts so the upload callback fills that slot. Each
     * code here must match the branches in setImageViewData and upLoadPicSuccess.
     */
    private var flagPic: Int = 0
    /**
     * Set only in setImageViewData, right before upLoadPic, and read only by upLoadPicSuccess; it
     * starts at 0, the transport-certificate code.
     */
    private var uploadFlag: Int = 0
    /**
     * Each URL field is empty until an upload succeeds for its slot. The tap handler and the next
     * button test emptiness, so an empty field means "ask for a photo" and "leave out of the
     * submission".
     */
    private var idCardFrontUrl = ""//身份证正面
    private var idCardReverseUrl = ""//身份证反面
    private var driversLicenseUrl = ""//驾驶证
    private var transportCertificateUrl = ""//道路运输证
    private var driveringLicenseUrl = ""//行驶证正本
    private var carbodyDriverLicenseUrl = ""//车身拍照照片
    private var proofMaterialOneUrl = ""//车辆附加证明材料照片
    private var businessLicenseUrl = ""//营业执照
    private var roadOperationPermitUrl = ""//道路经营许可证

    /**
     * Container hidden by iv_close; nothing here shows it again.
     */
    val ll_expire: LinearLayout by lazy { findViewById(R.id.ll_expire) }

    val iv_close: ImageView by lazy { findViewById(R.id.iv_close) }

    /**
     * These lazy lookups resolve on first use, so they need the layout from getLayout to be in
     * place by then; the non-null types would fail if the view were missing.
     */
    val idCard_front: InputViewImage by lazy { findViewById(R.id.idCard_front) }
    val idCard_reverse: InputViewImage by lazy { findViewById(R.id.idCard_reverse) }
    val drivers_license: InputViewImage by lazy { findViewById(R.id.drivers_license) }
    val transport_certificate: InputViewImage by lazy { findViewById(R.id.transport_certificate) }
    val drivering_license: InputViewImage by lazy { findViewById(R.id.drivering_license) }
    val carbody_driver_license: InputViewImage by lazy { findViewById(R.id.carbody_driver_license) }
    val proof_material_one: InputViewImage by lazy { findViewById(R.id.proof_material_one) }
    val business_license: InputViewImage by lazy { findViewById(R.id.business_license) }
    val road_operation_permit: InputViewImage by lazy { findViewById(R.id.road_operation_permit) }

    val tv_next: TextView by lazy { findViewById(R.id.tv_next) }
    override fun getLayout() = R.layout.activity_expire_info

    /**
     * For each entry, the type code picks the slot or slots to reset: the stored URL is cleared, a
     * warning is set and the slot is made visible. Clearing the URL makes a later tap open the
     * chooser rather than the preview, and leaves that slot out of the submission until a new
     * upload succeeds. Codes not listed below are ignored. For example, one entry of type "100001"
     * resets both identity-card sides.
     */
    @LiveDataMatch
    fun onQueryExpireDateLicenseSuccess(data: DataList<ExpireDate>) {

        // A null data list skips the loop, so no slot changes.
        data.data?.forEach {
            when (it.type) {
                "100001" -> {
                    idCardFrontUrl = ""
                    idCardReverseUrl = ""
                    idCard_front.setWarning(true)
                    idCard_reverse.setWarning(true)
                    idCard_front.visibility = View.VISIBLE
                    idCard_reverse.visibility = View.VISIBLE
                }
                "200001" -> {
                    transportCertificateUrl = ""
                    transport_certificate.setWarning(true)
                    transport_certificate.visibility = View.VISIBLE
                }
                "200002" -> {
                    driveringLicenseUrl = ""
                    drivering_license.setWarning(true)
                    drivering_license.visibility = View.VISIBLE
                }
                "200003" -> {
                    proofMaterialOneUrl = ""
                    proof_material_one.setWarning(true)
                    proof_material_one.visibility = View.VISIBLE
                }
                "200004" -> {
                    driversLicenseUrl = ""
                    drivers_license.setWarning(true)
                    drivers_license.visibility = View.VISIBLE
                }
                "200005" -> {
                    carbodyDriverLicenseUrl = ""
                    carbody_driver_license.setWarning(true)
                    carbody_driver_license.visibility = View.VISIBLE
                }
                "400001" -> {
                    businessLicenseUrl = ""
                    business_license.setWarning(true)
                    business_license.visibility = View.VISIBLE
                }
                "400002" -> {
                    roadOperationPermitUrl = ""
                    road_operation_permit.setWarning(true)
                    road_operation_permit.visibility = View.VISIBLE
                }


            }
        }


    }

    /**
     * The answer arrives through onQueryExpireDateLicenseSuccess, which is matched by its
     * parameter type.
     */
    override fun initData() {
        viewModel?.queryExpireDateLicense()
    }


    /**
     * One listener is shared by all nine slots and dispatches on the tapped view's id, so adding a
     * slot needs a branch here plus matching branches in setImageViewData and upLoadPicSuccess.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        /** 选择图片
         *
         */
        val imageViewListener = object : InputViewImage.Listener() {
            // Each branch sets flagPic before opening anything, because onActivityResult and
            // setImageViewData read it later to know which slot the returned image belongs to.
            override fun onClickImg(id: Int, view: InputViewImage) {
                when (id) {
                    R.id.idCard_front -> {//身份证正面
                        flagPic = 8
                        if (TextUtils.isEmpty(idCardFrontUrl)) {

                            Utils.showDialog(flagPic, this@ExpireInfoActivity, null)
                        } else ImagePreviewActivity.start(
                            this@ExpireInfoActivity,
                            Utils.getImageList(idCardFrontUrl), 0, true, 2
                        )
                    }
                    R.id.idCard_reverse -> {//身份证反面
                        flagPic = 9
                        if (TextUtils.isEmpty(idCardReverseUrl)) {

                            Utils.showDialog(flagPic, this@ExpireInfoActivity, null)
                        } else
                            ImagePreviewActivity.start(
                                this@ExpireInfoActivity,
                                Utils.getImageList(idCardReverseUrl), 0, true, 2
                            )
                    }
                    R.id.drivers_license -> {//驾驶证
                        flagPic = 10
                        if (TextUtils.isEmpty(driversLicenseUrl)) {

                            Utils.showDialog(flagPic, this@ExpireInfoActivity, null)
                        } else
                            ImagePreviewActivity.start(
                                this@ExpireInfoActivity,
                                Utils.getImageList(driversLicenseUrl), 0, true, 2
                            )
                    }
                    R.id.transport_certificate -> {//道路运输证
                        // Code 0 is also the starting value of flagPic and uploadFlag.
                        flagPic = 0
                        if (TextUtils.isEmpty(transportCertificateUrl)) {

                            Utils.showDialog(flagPic, this@ExpireInfoActivity, null)
                        } else
                            ImagePreviewActivity.start(
                                this@ExpireInfoActivity,
                                Utils.getImageList(transportCertificateUrl), 0, true, 2
                            )
                    }
                    R.id.drivering_license -> {//行驶证正本
                        flagPic = 1
                        if (TextUtils.isEmpty(driveringLicenseUrl)) {

                            Utils.showDialog(flagPic, this@ExpireInfoActivity, null)
                        } else
                            ImagePreviewActivity.start(
                                this@ExpireInfoActivity,
                                Utils.getImageList(driveringLicenseUrl), 0, true, 2
                            )
                    }
                    R.id.carbody_driver_license -> {//车身拍照
                        flagPic = 4
                        if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {

                            Utils.showDialog(flagPic, this@ExpireInfoActivity, null)
                        } else
                            ImagePreviewActivity.start(
                                this@ExpireInfoActivity,
                                Utils.getImageList(carbodyDriverLicenseUrl), 0, true, 2
                            )
                    }
                    R.id.proof_material_one -> {//车辆附加证明材料
                        flagPic = 5
                        if (TextUtils.isEmpty(proofMaterialOneUrl)) {
                            // This slot alone skips Utils.showDialog and opens ImageSelector
                            // directly.
                            ImageSelector.open(this@ExpireInfoActivity, 1, true, 1)
                        } else ImagePreviewActivity.start(
                            this@ExpireInfoActivity,
                            Utils.getImageList(proofMaterialOneUrl), 0, true, 2
                        )
                    }
                    R.id.business_license -> {//营业执照
                        flagPic = 11
                        if (TextUtils.isEmpty(businessLicenseUrl)) {

                            Utils.showDialog(flagPic, this@ExpireInfoActivity, null)
                        } else
                            ImagePreviewActivity.start(
                                this@ExpireInfoActivity,
                                Utils.getImageList(businessLicenseUrl), 0, true, 2
                            )
                    }
                    R.id.road_operation_permit -> {//道路经营许可证
                        flagPic = 12
                        if (TextUtils.isEmpty(roadOperationPermitUrl)) {

                            Utils.showDialog(flagPic, this@ExpireInfoActivity, null)
                        } else
                            ImagePreviewActivity.start(
                                this@ExpireInfoActivity,
                                Utils.getImageList(roadOperationPermitUrl), 0, true, 2
                            )
                    }

                }
            }
        }


        idCard_front.setListener(imageViewListener)//身份证正面
        idCard_reverse.setListener(imageViewListener)//身份证反面
        drivers_license.setListener(imageViewListener)//驾驶证
        transport_certificate.setListener(imageViewListener)//道路运输证
        drivering_license.setListener(imageViewListener)//行驶证正本
        carbody_driver_license.setListener(imageViewListener)//车身拍照
        proof_material_one.setListener(imageViewListener)//车辆附加证明材料
        business_license.setListener(imageViewListener)//营业执照
        road_operation_permit.setListener(imageViewListener)//道路经营许可证
        // Only hides the container; the slots, stored URLs and next button are untouched.
        iv_close.setOnClickListener {
            ll_expire.visibility = View.GONE
        }
        // Builds the submission from the stored URLs in a fixed order. Slots with an empty URL are
        // left out, so an empty list is still sent when nothing was uploaded.
        UtilRxView.clicks(tv_next, 1000L, IResultSuccess<Any> {
            val picList = ArrayList<PicUrlBean>()
            // Both sides go in one entry joined by a comma, even when only one side is set. For
            // example, front "u1" with an empty reverse gives "u1,", and an empty front with
            // reverse "u2" gives ",u2".
            if (!TextUtils.isEmpty(idCardFrontUrl) || !TextUtils.isEmpty(idCardReverseUrl)) {
                picList.add(PicUrlBean("100001", "$idCardFrontUrl,$idCardReverseUrl"))
            }
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                picList.add(PicUrlBean("200001", transportCertificateUrl))
            }
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                picList.add(PicUrlBean("200002", driveringLicenseUrl))
            }
            if (!TextUtils.isEmpty(proofMaterialOneUrl)) {
                picList.add(PicUrlBean("200003", proofMaterialOneUrl))
            }
            if (!TextUtils.isEmpty(driversLicenseUrl)) {
                picList.add(PicUrlBean("200004", driversLicenseUrl))
            }
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                picList.add(PicUrlBean("200005", carbodyDriverLicenseUrl))
            }
            if (!TextUtils.isEmpty(businessLicenseUrl)) {
                picList.add(PicUrlBean("400001", businessLicenseUrl))
            }
            if (!TextUtils.isEmpty(roadOperationPermitUrl)) {
                picList.add(PicUrlBean("400002", roadOperationPermitUrl))
            }
            // On success the result comes back through onUploadExpireDateSuccess.
            viewModel?.uploadExpireDateLicense(picList)


        })
    }

    /**
     * finish() removes this screen after the success screen starts, so going back does not return
     * to the submitted form.
     */
    @LiveDataMatch(tag = "上传图片成功")
    fun onUploadExpireDateSuccess() {
        CarOwnerCertificationSubmitSuccessActivity.start(this)
        finish()
    }

    /**
     * 上传图片成功
     */

    @LiveDataMatch
    fun upLoadPicSuccess(tag: File, picUrl: String) {
        // The uploaded URL goes into the slot that was targeted when the upload started. This is
        // the only place a slot gets a non-empty URL.
        when (uploadFlag) {
            // Codes 2, 3, 6 and 7 have no branch, and uploadFlag never holds them because flagPic
            // is only ever set to the nine codes listed here.
            0 -> transportCertificateUrl = picUrl//道路运输证
            1 -> driveringLicenseUrl = picUrl//行驶证正本
            4 -> carbodyDriverLicenseUrl = picUrl//车身拍照
            5 -> proofMaterialOneUrl = picUrl//车辆附加证明材料照片
            8 -> idCardFrontUrl = picUrl//身份证正面
            9 -> idCardReverseUrl = picUrl//身份证反面
            10 -> driversLicenseUrl = picUrl//驾驶证
            11 -> businessLicenseUrl = picUrl//营业执照
            12 -> roadOperationPermitUrl = picUrl//道路经营许可证
        }
    }


    /**
     * Any result other than RESULT_OK, such as a cancelled pick, returns early and leaves every
     * slot unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Picker results carry local file paths, which setImageViewData shows and then
            // uploads.
            1 -> {
                setImageViewData(ImageSelector.obtainPathResult(data))
            }
            // Preview results are reduced to their netUrl values; an empty list gives an empty
            // url, which clears the slot in setImageViewData.
            2 -> //查看大图之后刷新图片
                setImageViewData(ImagePreviewActivity.onActivityResult(data).map { it.netUrl })
        }
    }

    /**
     * Only the first entry is used. The slot picked by flagPic shows the image, and an empty url
     * also clears that slot's stored URL. A non-empty url is not stored here: it is uploaded, and
     * the field is filled only when upLoadPicSuccess receives the returned URL. This holds for
     * both picker paths and preview URLs, so a kept preview image is uploaded again.
     */
    private fun setImageViewData(list: List<String>?) {
        var url = ""
        // For example, ["/a.jpg", "/b.jpg"] gives "/a.jpg", while null or an empty list keeps "".
        if (list != null && list.size > 0) url = list[0]
        when (flagPic) {
            0 -> {
                Utils.setImageViewUrl(transport_certificate, url)
                if (TextUtils.isEmpty(url)) {
                    transportCertificateUrl = ""
                }
            }//道路运输证
            1 -> {
                Utils.setImageViewUrl(drivering_license, url)
                if (TextUtils.isEmpty(url)) {
                    driveringLicenseUrl = ""
                }
            }//行驶证正本
            4 -> {
                Utils.setImageViewUrl(carbody_driver_license, url)
                if (TextUtils.isEmpty(url)) {
                    carbodyDriverLicenseUrl = ""
                }
            }//车身拍照
            5 -> {
                Utils.setImageViewUrl(proof_material_one, url)
                if (TextUtils.isEmpty(url)) {
                    proofMaterialOneUrl = ""
                }
            }//车辆附加证明材料照片
            8 -> {
                Utils.setImageViewUrl(idCard_front, url)
                if (TextUtils.isEmpty(url)) {
                    idCardFrontUrl = ""
                }
            }//身份证正面
            9 -> {
                Utils.setImageViewUrl(idCard_reverse, url)
                if (TextUtils.isEmpty(url)) {
                    idCardReverseUrl = ""
                }
            }//身份证反面
            10 -> {
                Utils.setImageViewUrl(drivers_license, url)
                if (TextUtils.isEmpty(url)) {
                    driversLicenseUrl = ""
                }
            }//驾驶证
            11 -> {
                Utils.setImageViewUrl(business_license, url)
                if (TextUtils.isEmpty(url)) {
                    businessLicenseUrl = ""
                }
            }//营业执照
            12 -> {
                Utils.setImageViewUrl(road_operation_permit, url)
                if (TextUtils.isEmpty(url)) {
                    roadOperationPermitUrl = ""
                }
            }//道路经营许可证
        }
        // Saving flagPic into uploadFlag here keeps the target slot for the upload callback, even
        // if a later tap changes flagPic before the upload finishes.
        if (!TextUtils.isEmpty(url)) {
            uploadFlag = flagPic
            viewModel?.upLoadPic(url)
        }
    }

    /**
     * start needs only a Context and passes no extras; the activity loads its own data in
     * initData.
     */
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ExpireInfoActivity::class.java))
        }
    }
}
