/*
 * Runs a face verification flow and reports its result to the server. onCreate hides the content
 * frame and asks the view model for face credentials. onAuthSuccess stores them and calls
 * liveImage, which checks camera and storage permissions and starts FaceVerifyManager. Whether the
 * SDK succeeds or fails, faceRecognitionV2 is sent with the stored order number, and
 * faceRecognitionSuccess handles the reply. A successful reply opens the success screen. Other
 * replies open PickRecognitionFailureActivity for a result, whose faceRegion flag decides between
 * a retry and closing. A daily-limit code and the failure handlers show a dialog that closes the
 * activity.
 */
package com.zalravo.plugin.wisdom.home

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
import com.zalravo.certificate.pickverification.PickRecognitionFailureActivity
import com.zalravo.certificate.pickverification.event.PickEvent
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.livecard.FaceInfo
import com.zalravo.livecard.FaceVerifyManager
import com.zalravo.plugin.wisdom.modle.home.WisdomFaceRecognitionModel
import com.zalravo.plugin.wisdom.req.ReqFaceRecognition
import com.zalravo.plugin.wisdom.rsp.home.RspFaceRecognition
import com.webank.facelight.contants.WbFaceVerifyResult

class WisdomFaceRecognitionActivity : AbstractLifecycleActivity<WisdomFaceRecognitionModel>() {
    companion object {
        /**
         * Links the failure screen started in faceRecognitionSuccess to the check in
         * onActivityResult.
         */
        private const val REQUEST_PICKFAILED_CODE = 1
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WisdomFaceRecognitionActivity::class.java)
            context.startActivity(intent)
        }
    }

    var frameLayout: FrameLayout? = null
    /**
     * These credentials stay empty until onAuthSuccess fills them, and liveImage reuses them on
     * each retry.
     */
    private var nonce = ""
    private var userId = ""
    private var sign = ""
    private var faceId: String? = ""
    private var orderNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pick_verification_frame_layout)
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg))
        frameLayout = findViewById(R.id.layout_content)
        // A transparent frame keeps the layout invisible while the verification flow runs.
        frameLayout?.alpha = 0f
        viewModel?.getFaceInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, leaves this activity open and idle.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICKFAILED_CODE) {
            var faceRegion = false
            if (data != null) {
                faceRegion = data.getBooleanExtra("faceRegion", false)
            }
            // A null intent or a missing extra counts as false, so the activity closes.
            if (faceRegion) {
                liveImage()
            } else {
                finish()
            }
        }
    }

    @RxBusEvent(from = "放弃人脸识别")
    fun giveUpFaceRegion(pickEvent: PickEvent) {
        // The event closes this screen only when its isFaceRegion flag is set.
        if (pickEvent.isFaceRegion) {
            finish()
        }
    }

    @LiveDataMatch()
    fun faceRecognitionFailed(msg: String) {
        showCommDialog(msg)
    }

    @LiveDataMatch()
    fun faceRecognitionSuccess(data: BaseRsp<RspFaceRecognition>) {
        if (data.success()) {
            WisdomFaceRecognitionSuccessActivity.start(this)
            finish()
        } else {
            // TextUtils.equals treats a null resultCode as not equal, so missing data also leads
            // to the failure screen. Only "MC300183" leads to the limit dialog.
            if (!TextUtils.equals(data.data?.resultCode, "MC300183")) {
                PickRecognitionFailureActivity.start(this, data.data?.idCardName, data.data?.idCardNo, data.data?.bestImageUrl, REQUEST_PICKFAILED_CODE)
            } else {
                showCommDialog("已超过今日检测次数限制，请明天再来！")
            }
        }
    }

    /**
     * The dialog cannot be cancelled and shows only an OK button, which both dismisses it and
     * finishes the activity. Every path that ends here therefore closes the screen.
     */
    fun showCommDialog(message: String) {
        val dialog = DialogBuilder()
        dialog.setCancelable(false)
        dialog.setHideCancel(true)
        dialog.setMessageGravity(message, Gravity.CENTER)
        dialog.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                dialog.dismiss()
                finish()
            }
        })
        showDialog(dialog)
    }

    @LiveDataMatch()
    fun onAuthSuccess(faceInfo: FaceInfo) {
        faceId = faceInfo.faceId
        orderNo = faceInfo.orderNo
        sign = faceInfo.sign
        nonce = faceInfo.nonceStr
        userId = faceInfo.userId
        // Verification starts only after all five credentials are stored.
        liveImage()
    }

    @LiveDataMatch()
    fun onAuthFailed(msg: String) {
        showCommDialog(msg)
    }

    private fun liveImage() {
        PermissionUtil.checkPermissions(this, "请允许访问您的摄像头和存储空间", arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), object : PermissionCallBack() {
            override fun onHasPermission() {
                // All five credentials are set before startOcrDemo, so a retry from
                // onActivityResult uses the values from the last onAuthSuccess.
                FaceVerifyManager().setFaceId(faceId).setUserId(userId).setNonce(nonce).setSign(sign).setOrderNo(orderNo)
                        .startOcrDemo(this@WisdomFaceRecognitionActivity, object : FaceVerifyManager.FaceVerifyListener {
                            override fun onLoginSuccess(result: WbFaceVerifyResult) {
                                viewModel?.faceRecognitionV2(ReqFaceRecognition(orderNo))
                            }

                            // An SDK failure still goes to the server, and faceRecognitionSuccess
                            // decides the outcome from its reply.
                            override fun onLoginFailed(errorCode: String, errorMsg: String) {
                                // For example, errorCode "E1" and errorMsg "timeout" are shown as
                                // "E1:timeout".
                                showToast(String.format("%s:%s", errorCode, errorMsg))
                                viewModel?.faceRecognitionV2(ReqFaceRecognition(orderNo))
                            }
                        })
            }
        })
    }
}
