/*
 * Stand-in for the WeBank face verification SDK's entry point (com.webank.facelight). The face
 * verification service is not rebuilt: each check answers failure, on the main thread, and never
 * produces a result of its own.
 */
package com.webank.facelight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceVerifyResult;

public final class WbFaceVerify {

    public static final String ERROR_NO_SERVICE = "NO_SERVICE";

    public interface FaceVerifyListener {
        void onSuccess(WbFaceVerifyResult result);

        void onFailed(String errorCode, String errorMsg);
    }

    private WbFaceVerify() {
    }

    /** Would open the camera check for the given order and credentials. */
    public static void startFaceVerify(Context context, String faceId, String orderNo, String userId,
                                       String nonce, String sign, FaceVerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFailed(ERROR_NO_SERVICE, "face verification service not available"));
    }
}
