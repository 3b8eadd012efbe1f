/*
 * Runs a real-name face check: a fixed dialog starts the flow, the view model supplies face
 * credentials, and the camera check runs once permissions are granted. onAuthSuccess copies the
 * credentials into the five private fields that liveImage reads, so they must be set before
 * liveImage runs. Either outcome of the camera check sends the order number back for a server
 * verdict, which faceRecognitionSuccess handles. On success it notifies the static listenter and
 * finishes. On failure it shows a limit dialog or opens a failure screen whose result can start
 * another attempt.
 */
package com.example.liblease

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout

import com.example.liblease.modle.FaceRecognitionModel
import com.example.liblease.req.ReqFaceRecognition
import com.example.liblease.rsp.RspFaceRecognition
import com.webank.facelight.contants.WbFaceVerifyResult
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.calvidor.lib.ui.dialog.DialogBuilder.DialogInterface
import com.calvidor.lib.ui.dialog.DialogBuilder.DialogInterface.OnClickListener
import com.zalravo.certificate.R
import com.zalravo.certificate.pickverification.PickRecognitionFailureActivity
import com.zalravo.certificate.pickverification.event.PickEvent
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.livecard.FaceInfo
import com.zalravo.livecard.FaceVerifyManager

class FaceRecognitionActivity : AbstractLifecycleActivity<FaceRecognitionModel>() {

    /**
     * Content container; onCreate sets it fully transparent, so only the dialog is seen.
     */
    var frameLayout: FrameLayout? = null

    companion object{
        /**
         * Static, so it outlives any single instance; onDestroy clears it, so it has to be
         * assigned again before another start if success should be reported.
         */
        @JvmStatic
        var listenter: AMainServer.ILiveAutoListenter? = null
        @JvmStatic
        fun start(context: Context){
            val intent = Intent(context, FaceRecognitionActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pick_verification_frame_layout)
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg))
        frameLayout = findViewById(R.id.layout_content)
        frameLayout?.alpha = 0f
        DialogBuilder().apply {
            title = "提示"
            setGravity(Gravity.CENTER)
            message = "请先完成实名认证后再操作！"
            setOKText("马上去人脸识别")
            setCancelText("取消")
            isCancelable = false
            // Confirming asks the view model for face info; its answer comes back through the
            // @LiveDataMatch handlers below.
            setOkListener(object : OnClickListener{
                override fun onClick(dialogInterface: DialogInterface, i: Int) {

                    viewModel?.getFaceInfo()
                    dialogInterface.dismiss()
                }
            })
            // Declining ends the whole flow.
            setCancelListener(object : OnClickListener{
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                    finish()
                }
            })

        }.run {
            this@FaceRecognitionActivity.showDialog(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the one passed to PickRecognitionFailureActivity.start. A
        // faceRegion of true retries with the stored credentials, and false or missing data
        // finishes. Non-OK results are ignored and leave the screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val isFaceRegion = data?.getBooleanExtra("faceRegion", false) ?: false
            if (isFaceRegion) {
                liveImage()
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listenter = null
    }

    /**
     * Finishes only when the event's isFaceRegion flag is set.
     */
    @RxBusEvent(from = "放弃人脸识别")
    fun giveUpFaceRegion(pickEvent: PickEvent){
        if(pickEvent.isFaceRegion){
            finish()
        }
    }

    /**
     * 认证失败
     */
    @LiveDataMatch
    fun onAuthFailed(msg: String) {
        showCommDialog(msg)
    }

    @LiveDataMatch
    fun faceRecognitionFailed(msg: String) {
        showCommDialog(msg)
    }

    @LiveDataMatch
    fun faceRecognitionSuccess(data: BaseRsp<RspFaceRecognition>) {
        if (data.success()) {
            listenter?.onAutoSuccess()
            showToast(data.msg)
            finish()
        } else {
            // TextUtils.equals returns false for a null resultCode, so a missing body goes to the
            // failure screen.
            if (TextUtils.equals(data.getData()?.resultCode, "MC300183")) {
                showCommDialog("已超过今日检测次数限制，请明天再来！")
            } else {
                val faceRegionBean = data.getData()
                // Fields may be null and are passed on as they are; the trailing 1 ties the result
                // to onActivityResult.
                PickRecognitionFailureActivity.start(this, faceRegionBean?.idCardName, faceRegionBean?.idCardNo, faceRegionBean?.bestImageUrl, 1)
            }
        }
    }

    /**
     * Empty until onAuthSuccess fills them. liveImage reads them both on the first attempt and on
     * each retry.
     */
    private var faceId: String = ""
    private var orderNo: String = ""
    private var sign: String = ""
    private var nonce: String = ""
    private var userId: String = ""

    /**
     * 认证成功
     */
    @LiveDataMatch
    fun onAuthSuccess(faceInfo: FaceInfo) {
        // Only faceId gets a fallback to an empty string; the other values are assigned directly.
        faceId =faceInfo.faceId ?: ""
        orderNo = faceInfo.orderNo
        sign = faceInfo.sign
        nonce = faceInfo.nonceStr
        userId = faceInfo.userId

        liveImage()
    }
    /**
     * Every error dialog has no cancel button and finishes the activity on OK.
     */
    fun showCommDialog(message: String) {
        DialogBuilder().apply {
            isCancelable = false
            isHideCancel = true
            setMessageGravity(message, Gravity.CENTER)
            setOkListener(object : OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                    finish()
                }
            })
        }.let {
            showDialog(it)
        }
    }

    @LiveDataMatch
    fun netWorkWarrantyError(error: String) {
        showCommDialog(error)
    }
    private fun liveImage(){
        // The verification starts only in onHasPermission; no other permission outcome is handled
        // here.
        PermissionUtil.checkPermissions(this,
                "请允许访问您的摄像头和存储空间",
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                object : PermissionCallBack() {
                    override fun onHasPermission() {
                        FaceVerifyManager()
                                .setFaceId(faceId)
                                .setUserId(userId)
                                .setNonce(nonce)
                                .setSign(sign)
                                .setOrderNo(orderNo)
                                .startOcrDemo(this@FaceRecognitionActivity, object : FaceVerifyManager.FaceVerifyListener{
                                    override fun onLoginSuccess(wbFaceVerifyResult: WbFaceVerifyResult) {
                                        val reqFData = ReqFaceRecognition(orderNo)
                                        viewModel?.faceRecognitionV2(reqFData)
                                    }

                                    // Failure shows "code:message" as a toast but still sends the
                                    // same request as success, so the server response decides the
                                    // result.
                                    override fun onLoginFailed(errorCode: String, errorMsg: String) {
                                        showToast(String.format("%s:%s", errorCode, errorMsg))
                                        val reqFData = ReqFaceRecognition(orderNo)
                                        viewModel?.faceRecognitionV2(reqFData)
                                    }
                                })
                    }
                })
    }

}
