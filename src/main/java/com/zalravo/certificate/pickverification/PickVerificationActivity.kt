/*
 * Runs a face-verification flow for the current login. On creation it asks the view model for the
 * verification status, and the returned code decides the next step: close, open an audit or
 * timeout screen, or offer face recognition. Recognition is a chain: getFaceInfo yields a FaceInfo
 * in onAuthSuccess, its fields are stored, then liveImage checks permissions and starts
 * FaceVerifyManager, whose callback asks the server for the recognition result by order number.
 * That answer lands in faceRecognitionSuccess, which confirms the check, handles an over-limit
 * result, or opens the failure screen, whose result can restart recognition through
 * onActivityResult. Most error paths end in showCommDialog, which closes the activity once its
 * message is confirmed.
 */
package com.zalravo.certificate.pickverification

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout

import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.R
import com.zalravo.certificate.pickverification.bean.FaceRegionBean
import com.zalravo.certificate.pickverification.event.PickEvent
import com.zalravo.certificate.pickverification.model.PickVerificationModel
import com.zalravo.certificate.pickverification.req.ReqArtificialExamine
import com.zalravo.certificate.pickverification.req.ReqFaceRecognition
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.data.role.IRelation
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.livecard.FaceInfo
import com.zalravo.livecard.FaceVerifyManager
import com.webank.facelight.contants.WbFaceVerifyResult

/**
 * The view-model type is nullable, so every request goes through a safe call and is skipped when
 * no view model is present.
 */
class PickVerificationActivity : AbstractLifecycleActivity<PickVerificationModel?>() {
    /**
     * Resolved on first use from the shared user server; faceRecognitionSuccess reads its
     * relation, and the over-limit dialog reads its userId.
     */
    val login: ELogin by lazy {
        CommServer.getUserServer().login
    }
    /**
     * Set from onCreate and made fully transparent there, so the layout content stays invisible
     * while the status query and the dialogs run.
     */
    var frameLayout: FrameLayout? = null

    /**
     * nonce
     */
    private var nonce: String = ""

    /**
     * userId
     */
    private var userId: String = ""

    /**
     * sign
     */
    private var sign: String? = ""

    /**
     * 人脸认证faceId
     */
    private var faceId: String? = ""

    /**
     * orderNo
     */
    private var orderNo: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pick_verification_frame_layout)
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg))
        frameLayout = findViewById<FrameLayout>(R.id.layout_content)
        frameLayout?.alpha = 0F
        // The status query must come first; every later step (dialogs, face info, recognition) is
        // driven from its result callbacks.
        viewModel?.queryVerifyStatus()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, and only for the recognition-failure screen; any other result
        // leaves the page as it is.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_PICKFAILED_CODE) {
                // A true faceRegion extra retries liveImage with the FaceInfo values already
                // stored by onAuthSuccess; a false or missing extra closes the activity.
                if (data?.getBooleanExtra("faceRegion", false) == true) {
                    liveImage()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the companion's static listener, so the status-0 branch cannot notify it again
        // unless it is set once more.
        listenter = null
    }

    /**
     * 补充认证是否完成
     */
    @LiveDataMatch
    fun onQueryVerifyStatusFailed(msg: String) {
        // A failed status query ends the flow: the dialog's only button closes the activity.
        showCommDialog(msg)
    }

    /**
     * 补充认证是否完成
     */
    @LiveDataMatch
    fun onQueryVerifyStatusSuccess(data: BaseRsp<PickVerificationBean>?) {
        // Only a successful response is inspected, and its nested data field holds the status code
        // as a string; a null or unlisted code takes no action.
        if (data?.success() == true) {
            when (data.data?.data) {
                null -> {
                }
                //认证已完成
                "0" -> {
                    // Status 0 notifies the static listener, if one is set, before closing.
                    listenter?.onAutoSuccess()
                    finish()
                }
                //认证未完成
                "1", "4" -> {
                    // Statuses 1 and 4 share this dialog; it cannot be cancelled by back or an
                    // outside touch, so the user either starts face recognition or cancels, which
                    // closes the activity.
                    val alertTemplent = DialogBuilder().apply {
                        title = "提示"
                        setGravity(Gravity.CENTER)
                        message = "请先完成实名认证后再操作！"
                        setOKText("马上去人脸识别")
                        setCancelText("取消")
                        isCancelable = false
                        setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                                // Requests the face-session data, which reaches this activity
                                // through onAuthSuccess or onAuthFailed.
                                viewModel?.getFaceInfo()
                                dialog?.dismiss()
                            }
                        })
                        setCancelListener(object : DialogBuilder.DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                                dialog?.dismiss()
                                finish()
                            }
                        })
                    }
                    showDialog(alertTemplent)
                }
                //认证审核通过
                "2" -> {
                    // 人脸审核成功
                    UserFaceAuditingSuccessActivity.start(this)
                    finish()
                }
                //自动人脸识别审核超时
                "3" -> {
                    // 人脸识别超时
                    UserFaceTimeOutActivity.start(this)
                    finish()
                }
                else -> {
                }
            }
        } else {
            // An unsuccessful response shows its result message and closes on OK; when that
            // message is null, no dialog appears and the page stays open.
            data?.data?.resultMsg?.let { showCommDialog(it) }
        }
    }

    /**
     * 提交成功关闭页面
     */
    @RxBusEvent(from = "摘单验证提交人工审核成功")
    fun eventSubmitArtificial(success: Boolean) {
        // Closes only when the bus event reports true; false keeps the page open.
        if (success) {
            finish()
        }
    }

    /**
     * 人脸识别失败
     */
    @LiveDataMatch
    fun faceRecognitionFailed(msg: String) {
        showCommDialog(msg)
    }

    /**
     * 人脸识别成功
     */
    @LiveDataMatch
    fun faceRecognitionSuccess(data: BaseRsp<FaceRegionBean>) {
        // The relation picks the dialog wording on success and the over-limit handling on failure.
        val relation: IRelation = login.relation
        if (data.success()) {
            // Either success message goes through showCommDialog, so confirming it also closes the
            // activity.
            if (relation.isCarrier()) {
                // 承运人人脸识别通过
                showCommDialog("人脸识别通过，请继续！")
            } else {
                // 非承运人人脸识别通过
                showCommDialog("人脸识别通过，请继续摘单！")
            }
        } else {
            // The existing comment marks this code as too many recognition attempts: carriers go
            // to the timeout screen, bosses get the continue-submit dialog, and any other relation
            // gets no reaction.
            if (TextUtils.equals(data.data?.resultCode, "MC300183")) {
                //超过识别次数
                if (relation.isCarrier()) {
                    // 承运人超过识别次数
                    UserFaceTimeOutActivity.start(this)
                    finish()
                } else if (relation.isBoss()) {
                    // 老板超过识别次数
                    val faceRegionBean = data.data
                    val dialogBuilder = DialogBuilder().apply {
                        isCancelable = false
                        setMessageGravity("已经超出人脸识别次数限额，建议您先“继续提交”。", Gravity.CENTER)
                        title = "提示"
                        setOKTextColor("继续提交", R.color.text_blue)
                        setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                                dialog?.dismiss()
                                ReqArtificialExamine().also { manualReq ->
                                    manualReq.bestImageUrl = faceRegionBean?.bestImageUrl.toString()
                                    manualReq.idCardName = faceRegionBean?.idCardName.toString()
                                    manualReq.idCardNumber = faceRegionBean?.idCardNo.toString()
                                    // The user id comes from the login, not from the recognition
                                    // result.
                                    manualReq.userId = login.userId
                                    viewModel?.submitExamingForFaceFailed()
                                }
                            }
                        })
                        setCancelListener(object : DialogBuilder.DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                                dialog?.dismiss()
                                finish()
                            }
                        })
                    }
                    showDialog(dialogBuilder)
                }
            } else {
                val faceRegionBean = data.data
                // Any other failure code opens the failure screen with the card name, card number
                // and best image URL; its answer returns under REQUEST_PICKFAILED_CODE to
                // onActivityResult.
                PickRecognitionFailureActivity.start(
                    this@PickVerificationActivity,
                    faceRegionBean?.idCardName,
                    faceRegionBean?.idCardNo,
                    faceRegionBean?.bestImageUrl,
                    REQUEST_PICKFAILED_CODE
                )
            }
        }
    }

    /**
     * 人工审核失败
     */
    @LiveDataMatch
    fun submitArtificialFailed(msg: String) {
        showCommDialog(msg)
    }

    /**
     * 人工审核成功
     */
    @LiveDataMatch
    fun submitArtificialSuccess(dataBaseRsp: BaseRsp<ResultData?>) {
        // Success opens the submitted screen and closes this one; otherwise the response's result
        // message is shown and the activity closes on OK.
        if (dataBaseRsp.success()) {
             PickCertificationSubmitSuccessActivity.start(this)
             finish()
        } else {
            showCommDialog(dataBaseRsp.data?.resultMsg)
        }
    }

    /**
     * 显示信息弹框
     */
    fun showCommDialog(message: String?) {
        // Builds a one-button dialog that cannot be cancelled, whose OK always dismisses and
        // finishes the activity, so every message shown through here ends the flow.
        val dialog = DialogBuilder()
        dialog.isCancelable = false
        dialog.isHideCancel = true
        dialog.setMessageGravity(message, Gravity.CENTER)
        dialog.setOkListener { dialog, which ->
            dialog?.dismiss()
            finish()
        }
        showDialog(dialog)
    }

    /**
     * 放弃人脸识别
     */
    @RxBusEvent(from = "放弃人脸识别")
    fun giveUpFaceRegion(pickEvent: PickEvent) {
        // Only events flagged as face recognition close the page; other PickEvent kinds are
        // ignored.
        if (pickEvent.isFaceRegion()) {
            finish()
        }
    }

    /**
     * 认证成功，开始人脸识别
     */
    @LiveDataMatch
    fun onAuthSuccess(faceInfo: FaceInfo) {
        // Stores the session values in fields so that liveImage, including a retry from
        // onActivityResult, can reuse them without fetching again.
        faceId = faceInfo.faceId
        orderNo = faceInfo.orderNo
        sign = faceInfo.sign
        nonce = faceInfo.nonceStr
        userId = faceInfo.userId
        liveImage()
    }

    /**
     * 认证失败
     */
    @LiveDataMatch
    fun onAuthFailed(msg: String) {
        showCommDialog(msg)
    }


    /**
     * 人脸验证
     */
    private fun liveImage() {
        // The verifier starts only after camera and both storage permissions are granted; this
        // callback handles only the granted case.
        PermissionUtil.checkPermissions(
            this,
            "请允许访问您的摄像头和存储空间",
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            object : PermissionCallBack() {
                override fun onHasPermission() {
                    // 已获得权限，开始人脸核验
                    FaceVerifyManager().setFaceId(faceId)
                        .setUserId(userId)
                        .setNonce(nonce)
                        .setSign(sign)
                        .setOrderNo(orderNo)
                        .startOcrDemo(this@PickVerificationActivity, object : FaceVerifyManager.FaceVerifyListener {
                            override fun onLoginSuccess(result: WbFaceVerifyResult) {
                                // Both verifier outcomes ask the server for the recognition result
                                // by order number, so the server's answer, not the SDK result,
                                // decides what happens next.
                                viewModel?.faceRecognitionV2(ReqFaceRecognition(orderNo))
                            }

                            override fun onLoginFailed(errorCode: String, errorMsg: String) {
                                // Shows the SDK error as code and message joined by a colon, e.g.
                                // code 100 with message timeout gives 100:timeout, before the same
                                // server query runs.
                                showToast(String.format("%s:%s", errorCode, errorMsg))
                                viewModel?.faceRecognitionV2(ReqFaceRecognition(orderNo))
                            }
                        })
                }
            }
        )
    }

    companion object {
        /**
         * The request code that onActivityResult matches for the recognition-failure screen.
         */
        private const val REQUEST_PICKFAILED_CODE = 1
        @JvmStatic
        var listenter: AMainServer.ILiveAutoListenter? = null
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PickVerificationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
