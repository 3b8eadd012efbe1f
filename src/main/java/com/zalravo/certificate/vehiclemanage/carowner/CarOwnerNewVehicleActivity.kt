/*
 * Lets a vehicle owner register a new vehicle by entering a plate number and colour, choosing
 * ownership and vehicle type, and attaching photos of permits, licences and proof documents. Each
 * photo slot uses the numeric slot in flagPic. A tap either opens a picker or previews the stored
 * URL. onActivityResult passes the picked path to setImageViewData, which shows it and asks the
 * view model to upload it. upLoadPicSuccess then stores the returned server URL under
 * uploadFlagPic. Plate colour comes from a dictionary query shown in a picker, and submit copies
 * every field into the shared reqNewVehicle before calling addCteVehicle.
 */
package com.zalravo.certificate.vehiclemanage.carowner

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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.rx.IResultSuccess
import com.calvidor.lib.rx.ui.UtilRxView
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.R
import com.zalravo.certificate.Utils
import com.zalravo.certificate.vehiclemanage.carowner.model.CarOwnerVehicleModel
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqCarOwnerNewVehicle
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV3
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV4
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.dialog.PlateNumberDialog
import com.zalravo.comm.widget.inputv2.InputViewCheckV2
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.inputv2.InputViewImage

class CarOwnerNewVehicleActivity : AbstractLifecycleActivity<CarOwnerVehicleModel>(), View.OnClickListener {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // No extras are passed, so every launch starts with empty fields and unset photo URLs.
            val intent = Intent(context, CarOwnerNewVehicleActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var appToolber: AppToolber? = null
    private var vehicleOwner: InputViewEdit? = null//车辆所有权人
    private var tranportCertificatePic: InputViewImage? = null//道路运输证
    private var driveringLicensePic: InputViewImage? = null//行驶证
    private var carheadDriverLicensePic: InputViewImage? = null//牵引车车头驾驶证
    private var carbodyDriverLicensePic: InputViewImage? = null//牵引车车身驾驶证
    private var ivPersonCar: InputViewImage? = null
    private var tvLookModel: TextView? = null//证明材料
    private var tvSubmit: TextView? = null//提交
    private var proofMaterialOne: InputViewImage? = null//车辆是本人的必备相关证明_1
    private var proofMaterialTwo: InputViewImage? = null//车辆是本人的必备相关证明_2
    /**
     * A single request object is reused for every submit, so each tap of submit overwrites the
     * fields it assigns. Fields assigned only in one branch keep whatever an earlier submit put
     * there.
     */
    private val reqNewVehicle = ReqCarOwnerNewVehicle()
    private var imgHelp: ImageView? = null
    /**
     * Starts as "2", so until the vehicle-type control reports a choice, submit takes the second
     * branch and sends the head and body licence URLs.
     */
    private var vehicleFlag = "2"
    private var ic_vehicle_type: InputViewCheckV2? = null
    private var ic_belong: InputViewCheckV2? = null
    private var tvSelectPlate: TextView? = null
    private val carNumStr: String = ""
    private var tvSelectPlateColor: TextView? = null

    /**
     * These URL fields are null until an upload succeeds, and are set to "" when a picker returns
     * no path. onClickImg treats null and "" alike through TextUtils.isEmpty and opens a picker
     * for either.
     */
    private var personCarUrl: String? = null
    private var transportCertificateUrl: String? = null//道路运输证
    private var driveringLicenseUrl: String? = null//行驶证
    private var carheadDriverLicenseUrl: String? = null//牵引车车头驾驶证
    private var carbodyDriverLicenseUrl: String? = null//牵引车车身驾驶证
    private var proofMaterialOneUrl: String? = null//车辆是本人的必备相关证明_1
    private var proofMaterialTwoUrl: String? = null//车辆是本人的必备相关证明_2

    private var proofMaterialThreeUrl: String? = null


    /**
     * Exactly one of these two is made visible by the ownership choice: the proof area for check
     * 1, the alert text for check 2.
     */
    private var llProveBottom: LinearLayout? = null
    private var tvAlertBottom: TextView? = null

    /**
     * Identifies which image slot the next picked file and uploaded URL belong to: 0 transport
     * permit, 1 driving licence, 3 tractor head, 4 trailer body, 5 and 6 proof materials, 7
     * person-with-car photo. onClickImg sets it before opening a picker, and setImageViewData
     * reads it when the picked file arrives, so it has to stay the same between those steps.
     */
    private var flagPic: Int = 0

    // Slot of the upload last started by setImageViewData, read by upLoadPicSuccess.
    private var uploadFlagPic: Int = 0

    /**
     * One listener serves all seven image views and tells them apart by viewId. Each branch first
     * records its slot in flagPic. It then opens a chooser if that slot has no stored URL, or a
     * preview of the stored URL otherwise.
     */
    private val imageViewListener = object : InputViewImage.Listener() {


        override fun onClickImg(viewId: Int, view: InputViewImage) {
            // flagPic is set before both branches, so any result coming back from the preview
            // screen is also routed to this slot by setImageViewData.
            when (viewId) {
                R.id.transport_certificate_pic -> {
                    flagPic = 0
                    // Example: transportCertificateUrl is null on first tap, so the chooser opens.
                    // Once an upload has stored a URL, the same tap opens the preview with that
                    // single image at index 0.
                    if (TextUtils.isEmpty(transportCertificateUrl)) {
                        Utils.showDialog(flagPic, this@CarOwnerNewVehicleActivity, null)
                    } else {
                        val imageList: MutableList<EImage> = Utils.getImageList(transportCertificateUrl)
                        ImagePreviewActivity.start(this@CarOwnerNewVehicleActivity, imageList, 0, true, 2)
                    }
                }
                R.id.drivering_license_pic -> {
                    flagPic = 1
                    if (TextUtils.isEmpty(driveringLicenseUrl)) {
                        Utils.showDialog(flagPic, this@CarOwnerNewVehicleActivity, null)

                    } else {
                        val imageList: MutableList<EImage> = Utils.getImageList(driveringLicenseUrl)
                        ImagePreviewActivity.start(this@CarOwnerNewVehicleActivity, imageList, 0, true, 2)

                    }
                }
                R.id.carhead_driver_license_pic -> {
                    flagPic = 3
                    if (TextUtils.isEmpty(carheadDriverLicenseUrl)) {
                        Utils.showDialog(flagPic, this@CarOwnerNewVehicleActivity, null)

                    } else {
                        val imageList: MutableList<EImage> = Utils.getImageList(carheadDriverLicenseUrl)
                        ImagePreviewActivity.start(this@CarOwnerNewVehicleActivity, imageList, 0, true, 2)

                    }
                }
                R.id.body_driver_license_pic -> {
                    flagPic = 4
                    if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                        Utils.showDialog(flagPic, this@CarOwnerNewVehicleActivity, null)

                    } else {
                        val imageList: MutableList<EImage> = Utils.getImageList(carbodyDriverLicenseUrl)
                        ImagePreviewActivity.start(this@CarOwnerNewVehicleActivity, imageList, 0, true, 2)

                    }
                }
                R.id.proof_material_one -> {
                    flagPic = 5
                    if (TextUtils.isEmpty(proofMaterialOneUrl)) {
                        // The two proof slots open ImageSelector directly instead of going through
                        // Utils.showDialog like the other slots.
                        ImageSelector.open(this@CarOwnerNewVehicleActivity, 1, true, 1)
                    } else {
                        val imageList: MutableList<EImage> = Utils.getImageList(proofMaterialOneUrl)
                        ImagePreviewActivity.start(this@CarOwnerNewVehicleActivity, imageList, 0, true, 2)
                    }
                }
                R.id.proof_material_two -> {
                    flagPic = 6
                    if (TextUtils.isEmpty(proofMaterialTwoUrl)) {
                        ImageSelector.open(this@CarOwnerNewVehicleActivity, 1, true, 1)
                    } else {
                        val imageList: MutableList<EImage> = Utils.getImageList(proofMaterialTwoUrl)
                        ImagePreviewActivity.start(this@CarOwnerNewVehicleActivity, imageList, 0, true, 2)
                    }
                }
                R.id.iv_person_car -> {
                    flagPic = 7
                    if (TextUtils.isEmpty(personCarUrl)) {
                        Utils.showDialog(flagPic, this@CarOwnerNewVehicleActivity, null)

                    } else {
                        val imageList: MutableList<EImage> = Utils.getImageList(personCarUrl)
                        ImagePreviewActivity.start(this@CarOwnerNewVehicleActivity, imageList, 0, true, 2)

                    }
                }
            }


        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because findViewById needs it. initView must run
        // before initListener, which dereferences the found views with !!.
        setContentView(R.layout.carowner_newvehicle_activity)
        UtilStatus.initStatus(this, -1)
        initView()
        initListener()
    }

    private fun initView() {
        appToolber = findViewById(R.id.appToolber)
        vehicleOwner = findViewById(R.id.vehicle_owner)//车辆所有权人
        tranportCertificatePic = findViewById(R.id.transport_certificate_pic)//道路运输证

        driveringLicensePic = findViewById(R.id.drivering_license_pic)//行驶证

        carheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic)//牵引车车头驾驶证
        carbodyDriverLicensePic = findViewById(R.id.body_driver_license_pic)//牵引车车身驾驶证

        proofMaterialOne = findViewById(R.id.proof_material_one)//车辆是本人的必备相关证明_1

        proofMaterialTwo = findViewById(R.id.proof_material_two)//车辆是本人的必备相关证明_2

        ivPersonCar = findViewById(R.id.iv_person_car)

        tvLookModel = findViewById(R.id.tv_look_model)//证明材料

        tvSubmit = findViewById(R.id.tv_submit)//提交

        imgHelp = findViewById(R.id.img_help)
        ic_belong = findViewById(R.id.ic_belong)
        ic_vehicle_type = findViewById(R.id.ic_vehicle_type)
        // setCheck runs before initListener registers the ownership listener, so that listener
        // cannot react to this call. The proof area and alert start with whatever visibility the
        // layout gives them.
        ic_belong!!.setCheck(1)


        llProveBottom = findViewById(R.id.ll_prove_bottom)
        tvAlertBottom = findViewById(R.id.tv_alert_bottom)

        tvSelectPlate = findViewById(R.id.tvSelectPlate)
        tvSelectPlateColor = findViewById(R.id.tvSelectPlateColor)

    }

    private fun initListener() {

        //车辆归属
        ic_belong!!.setListener(object : InputViewCheckV2.Listener {
            // Any check value other than 1 or 2 leaves both views as they were.
            override fun onClickCheck(viewId: Int, view: InputViewCheckV2, check: Int, radioStr: String): Boolean {
                if (check == 1) {
                    llProveBottom!!.visibility = View.VISIBLE
                    tvAlertBottom!!.visibility = View.GONE
                }
                if (check == 2) {
                    llProveBottom!!.visibility = View.GONE
                    tvAlertBottom!!.visibility = View.VISIBLE
                }
                return true
            }

        })

        //运输车辆信息
        ic_vehicle_type!!.setListener(object : InputViewCheckV2.Listener {
            // Check 1 shows only the driving-licence slot and sets vehicleFlag "1". Check 2 shows
            // the head and body slots instead and sets vehicleFlag "2". URLs already uploaded for
            // hidden slots stay in their fields, but submit only reads the ones matching
            // vehicleFlag.
            override fun onClickCheck(viewId: Int, view: InputViewCheckV2, check: Int, radioStr: String): Boolean {
                if (check == 1) {
                    tranportCertificatePic!!.setTitle("道路运输证", true)
                    driveringLicensePic!!.visibility = View.VISIBLE
                    carheadDriverLicensePic!!.visibility = View.GONE
                    carbodyDriverLicensePic!!.visibility = View.GONE
                    vehicleFlag = "1"
                }

                if (check == 2) {
                    tranportCertificatePic!!.setTitle("牵引车道路运输证", true)
                    driveringLicensePic!!.visibility = View.GONE
                    carheadDriverLicensePic!!.visibility = View.VISIBLE
                    carbodyDriverLicensePic!!.visibility = View.VISIBLE
                    vehicleFlag = "2"

                }
                return true
            }

        })

        imgHelp!!.setOnClickListener {
            // The message contains HTML font and break tags, so it is passed through Html.fromHtml
            // before it reaches the dialog.
            var mSystemMessage =
                    "所有车辆需由车队老板本人添加注册认证，除标准认证信息外，车队老板还需要提供相关材料，证明其与车辆之间的从属关系，材料如下:" +
                            "<br><br><font color =\"#ff602e\">1.购车证明、贷款买车证明、租车证明、挂靠证明;</font><br><br>" +
                            "2.以上四种里面任意一种可以证明车辆权属的材料，<font color =\"#ff602e\">该证明中必须包括车辆的车架号或车牌号，以及车队老板姓名</font>"
            // The dialog has no cancel button; its only button just dismisses it.
            val dialogBuilder1 = DialogBuilder()
                    .setTitle("温馨提示").setOKText("我知道了").setGravity(Gravity.START).setMessage(Html.fromHtml(mSystemMessage)).setHideCancel(true).setOkListener(DialogBuilder.DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
            showDialog(dialogBuilder1)
        }
        tranportCertificatePic!!.setListener(imageViewListener)
        driveringLicensePic!!.setListener(imageViewListener)
        carheadDriverLicensePic!!.setListener(imageViewListener)
        carbodyDriverLicensePic!!.setListener(imageViewListener)
        proofMaterialOne!!.setListener(imageViewListener)
        proofMaterialTwo!!.setListener(imageViewListener)
        ivPersonCar!!.setListener(imageViewListener)

        appToolber!!.setRightOnClickListener(View.OnClickListener {
            var pluginServer = AMainServer.getPluginServer()
            // With ?. nothing happens when no plugin server is returned.
            pluginServer?.showLineServerPhone(this@CarOwnerNewVehicleActivity)
        });
        tvSubmit!!.setOnClickListener(this)
        tvLookModel!!.setOnClickListener(this)
        // Tapping the colour field only starts the dictionary query. The picker itself opens
        // later, in onQueryDictSuccess, when the result arrives.
        tvSelectPlateColor?.setOnClickListener { getViewModel(CarOwnerVehicleModel::class.java).queryDict() }
        tvSelectPlate?.let {
            // The plate field goes through UtilRxView.clicks with a 500 argument instead of
            // setOnClickListener.
            UtilRxView.clicks(it, 500, object : IResultSuccess<Any> {
                override fun onSuccess(result: Any?) {
                    selectPlateNumber()
                }
            })
        }
    }

    /**
     * Opens the plate keyboard dialog. A colour is required first, because it decides the plate
     * length and the dialog's layout.
     */
    fun selectPlateNumber() {
        val carColor: String = tvSelectPlateColor?.text.toString()
        if (TextUtils.isEmpty(carColor)) {
            showToast("请选择车牌颜色！")
            return
        }

        // carNumber is local and starts empty each time the dialog opens, so reopening builds a
        // new plate. tvSelectPlate still shows the old text until the first key is picked.
        var carNumber = ""
        // 绿牌（新能源）车牌为 8 位，其余为 7 位
        val check = if (carColor.contains("绿牌")) {
            8
        } else {
            7
        }

        val list: java.util.ArrayList<PlateNumberDialog.Build<String>> = ArrayList()

        val palteProvinceData = PlateNumberDialog.Build.getPalteProvinceData()
        val palteLetterData = PlateNumberDialog.Build.getPalteLetterData()
        list.add(palteProvinceData)
        list.add(palteLetterData)
        // The boolean picks the eight-character layout, whose title is split into a two-character
        // part and the rest.
        val mPlateNumberDialog = PlateNumberDialog(this, check == 8)

        mPlateNumberDialog.setData(list)
                .setISelect(object : PlateNumberDialog.ISelect<String> {
                    override fun onItemSelect(dialog: PlateNumberDialog?, build: PlateNumberDialog.Build<String>, v: View, t: String, position: Int) {
                        if (TextUtils.isEmpty(t)) {
                            return
                        }
                        // Seven-character path: a pick from the first list restarts the plate with
                        // that character and switches to the second list, and later picks are
                        // appended. Example: one pick from the first list plus six from the second
                        // gives length 7, which equals check and dismisses the dialog.
                        if (check != 8) {
                            if (build === list.get(0)) {
                                carNumber = t
                                dialog?.changeData(list.get(1))
                            } else {
                                carNumber += t
                            }
                            val size = carNumber.length
                            tvSelectPlate?.text = carNumber
                            dialog?.setShowTitleText(carNumber)
                            if (size == check) {
                                dialog?.dismiss()
                            }
                        } else {
                            // Eight-character path: the first two characters go to title 1 and
                            // everything from index 2 on goes to title 2. Example: after the
                            // first-list pick and one more, length is 2 and only title 1 is set.
                            // The third pick makes length 3, so substring(2) shows one character
                            // in title 2, and length 8 dismisses the dialog.
                            if (build === list.get(0)) {
                                carNumber = t
                                dialog?.changeData(list.get(1))
                                dialog?.setShowTitleText1(carNumber)
                            } else {
                                if (carNumber.length == 1) {
                                    carNumber += t
                                    dialog?.setShowTitleText1(carNumber)
                                } else {
                                    carNumber += t
                                    val s = carNumber.substring(2)
                                    dialog?.setShowTitleText2(s)
                                    tvSelectPlate?.text = carNumber
                                    if (carNumber.length == check) {
                                        dialog?.dismiss()
                                    }
                                }
                            }
                        }

                    }

                    // Deleting with an empty plate switches the keyboard back to the first list.
                    override fun onDelte(dialog: PlateNumberDialog, build: PlateNumberDialog.Build<String>?) {
                        if (TextUtils.isEmpty(carNumber)) {
                            dialog.changeData(list.get(0))
                            dialog.showToast("")
                            return
                        }
                        val size = carNumber.length
                        // On the seven-character path, deleting the last character leaves
                        // carNumber empty but the second list still showing. The switch back to
                        // the first list happens on the next delete, through the empty check
                        // above.
                        if (check != 8) {
                            carNumber = carNumber.substring(0, carNumber.length - 1)
                            tvSelectPlate?.text = carNumber
                            dialog.setShowTitleText(carNumber)
                        } else {
                            // Example with a five-character plate "AB123": title 1 shows "AB",
                            // title 2 shows "12", and carNumber becomes "AB12". With two or fewer
                            // characters, only title 1 is updated.
                            if (size > 2) {
                                val substring = carNumber.substring(0, 2)
                                dialog.setShowTitleText1(substring)
                                val s = carNumber.substring(2, carNumber.length - 1)
                                dialog.setShowTitleText2(s)
                                carNumber = carNumber.substring(0, carNumber.length - 1)

                            } else {
                                carNumber = carNumber.substring(0, carNumber.length - 1)
                                dialog.setShowTitleText1(carNumber)
                            }
                            tvSelectPlate?.text = carNumber
                            // Unlike the seven-character path, this path switches back to the
                            // first list as soon as the plate becomes empty.
                            if (TextUtils.isEmpty(carNumber)) {
                                dialog.changeData(list.get(0))
                                dialog.showToast("")
                            }
                        }
                    }
                }).show()

    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_submit) {
            // Plate and colour are written into the request before they are validated, so a
            // rejected submit still leaves them in reqNewVehicle.
            val plateNumberContent:CharSequence ?= tvSelectPlate?.text
            val plateNumberColor: CharSequence ?= tvSelectPlateColor?.text


            reqNewVehicle.plateNumber = plateNumberContent as String?
            reqNewVehicle.plateNumberColor = plateNumberColor.toString()


            if (TextUtils.isEmpty(plateNumberContent)) {
                showDialogToast("车牌号码不能为空！")
                return
            }
            if (TextUtils.isEmpty(plateNumberColor)) {
                showDialogToast("请选择车牌颜色")
                return
            }
            // Compares the whole colour text for equality, whereas selectPlateNumber chooses the
            // plate length with contains.
            if (TextUtils.equals("绿牌", plateNumberColor)) {
                reqNewVehicle.newEnergyType = "1"

            } else {
                reqNewVehicle.newEnergyType = "0"
            }
            reqNewVehicle.vehicleOwner = vehicleOwner!!.content//车辆所有权人姓名
            reqNewVehicle.roadTransportPermitUrl = transportCertificateUrl//道路运输证url
            reqNewVehicle.vehicleFlag = vehicleFlag//运输车信息


            // For vehicleFlag "1", the driving licence goes in triverPermitUrl. For "2", the head
            // licence goes in that field and the body licence in trailerNewUrl.
            if (TextUtils.equals(vehicleFlag, "1")) {
                reqNewVehicle.triverPermitUrl = driveringLicenseUrl
            } else if (TextUtils.equals(vehicleFlag, "2")) {
                reqNewVehicle.triverPermitUrl = carheadDriverLicenseUrl
                reqNewVehicle.trailerNewUrl = carbodyDriverLicenseUrl
            }

            reqNewVehicle.carriageType = "4"
            reqNewVehicle.proofPictureUrl1 = proofMaterialOneUrl
            // A removed photo is sent empty, not carried over from an earlier submit.
            reqNewVehicle.proofPictureUrl2 = proofMaterialTwoUrl ?: ""
            reqNewVehicle.personCarPictureUrl = personCarUrl ?: ""

            reqNewVehicle.proofPictureUrl3 = proofMaterialThreeUrl
            // Ownership check 1 sends ownFlag "0" and check 2 sends "1". Any other value leaves
            // ownFlag as an earlier submit set it. The proof URLs are assigned above whichever
            // ownership is chosen.
            val mCheckone = ic_belong!!.check
            if (mCheckone == 1) {
                reqNewVehicle.ownFlag = "0"
                if (!TextUtils.isEmpty(proofMaterialOneUrl)) {
                    reqNewVehicle.proofPictureUrl1 = proofMaterialOneUrl
                }
                if (!TextUtils.isEmpty(proofMaterialTwoUrl)) {
                    reqNewVehicle.proofPictureUrl2 = proofMaterialTwoUrl
                }
            } else if (mCheckone == 2) {
                reqNewVehicle.ownFlag = "1"

            }
            // Only plate number and colour are validated before sending; missing photo URLs go out
            // as null or "".
            viewModel!!.addCteVehicle(reqNewVehicle)

        } else if (v.id == R.id.tv_look_model) {
            CarOwnerCertificationMaterialTemplateActivity.startContentUI(this)
        }
    }

    @LiveDataMatch
    fun onAddCteVehicleSuccess(rspBase: BaseRsp<ResultData>) {
        // The form is finished after the success screen opens, so going back does not return to
        // the submitted form.
        CarOwnerAddcarSubmitSuccessActivity.start(this)
        finish()
    }

    /**
     * The server URL is stored under the slot recorded when the upload started.
     */
    @LiveDataMatch
    fun upLoadPicSuccess(picUrl: String) {
        // Example: an upload started from the tractor-head slot has uploadFlagPic 3 and fills
        // carheadDriverLicenseUrl. A slot value with no branch, such as 2, stores nothing.
        when (uploadFlagPic) {
            0 -> transportCertificateUrl = picUrl
            1 -> driveringLicenseUrl = picUrl
            3 -> carheadDriverLicenseUrl = picUrl
            4 -> carbodyDriverLicenseUrl = picUrl
            5 -> proofMaterialOneUrl = picUrl
            6 -> proofMaterialTwoUrl = picUrl
            7 -> personCarUrl = picUrl
            13 -> proofMaterialThreeUrl = picUrl

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns a result other than RESULT_OK, so the slot and its stored URL
        // are left unchanged. Request codes 1 and 2 are handled identically.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                1 -> {
                    val stringList: List<String>? = ImageSelector.obtainPathResult(data)
                    setImageViewData(stringList)
                }
                2 -> {
                    val stringList: List<String>? = ImageSelector.obtainPathResult(data)
                    setImageViewData(stringList)
                }
            }
        }
    }

    /**
     * Uses only the first path; a null or empty list is treated as the empty path "".
     */
    private fun setImageViewData(stringList: List<String>?) {
        var picUrl = ""
        if (stringList != null && stringList.size > 0) {
            picUrl = stringList.get(0)
        }
        // The picked local path is shown in the slot's view at once, before any upload. An empty
        // path also clears the stored URL, so the next tap on that slot opens a picker instead of
        // a preview.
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
            7 -> {
                Utils.setImageViewUrl(ivPersonCar, picUrl)
                if (TextUtils.isEmpty(picUrl)) {
                    personCarUrl = ""
                }
            }
        }
        // Copying flagPic into uploadFlagPic here means a later tap on another slot, which changes
        // flagPic, does not redirect this upload's result. Example: a path picked in slot 5 sets
        // uploadFlagPic 5, and upLoadPicSuccess later fills proofMaterialOneUrl.
        if (!TextUtils.isEmpty(picUrl)) {
            uploadFlagPic = flagPic
            viewModel!!.upLoadPic(picUrl)
        }

    }

    @LiveDataMatch(tag = "查询准驾车型")
    fun onQueryDictSuccess(data: RspQueryDictConfigV3) {
        // Null records give an empty picker list.
        val mList: MutableList<RspQueryDictConfigV4>? = data.records

        val list: java.util.ArrayList<String> = java.util.ArrayList<String>()

        if (mList != null) {
            for (rspQueryDictConfigV4 in mList) {
                // A null value is added as "" rather than skipped, so picker positions stay
                // aligned with mList and options1 can index mList directly.
                var value = rspQueryDictConfigV4.value ?: ""
                list.add(value)
            }
        }

        val pickerView1 = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            val drivingReadyModel: RspQueryDictConfigV4? = mList?.get(options1)
            // Only the first-column index is used. The chosen value becomes the colour text that
            // selectPlateNumber and submit later read.
            tvSelectPlateColor?.text = drivingReadyModel?.value ?: ""

        }).setTitleText("请选择").setContentTextSize(20).setDividerColor(Color.GRAY).setSelectOptions(0, 1).isCenterLabel(false).build<String>()
        pickerView1.setPicker(list)
        pickerView1.show()
    }
}
