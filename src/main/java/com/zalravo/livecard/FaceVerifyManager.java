/*
 * Holds the faceId, order number, userId, nonce and sign, all set through chained setters.
 * startOcrDemo then passes them to WbFaceVerify.startFaceVerify and relays its result, or its
 * error code and message, to the given listener. The setters must be called first; any value left
 * unset goes to the SDK as null.
 */
package com.zalravo.livecard;

import android.app.Activity;

import com.webank.facelight.WbFaceVerify;
import com.webank.facelight.contants.WbFaceVerifyResult;

/**
 * 活体人脸核验：带上服务端下发的 faceId、订单号、userId、nonce 和签名启动人脸核验 SDK，
 * 结果通过 {@link FaceVerifyListener} 回调。
 */
public class FaceVerifyManager {

    public interface FaceVerifyListener {
        void onLoginSuccess(WbFaceVerifyResult result);

        void onLoginFailed(String errorCode, String errorMsg);
    }

    private String faceId;
    private String userId;
    private String nonce;
    private String sign;
    private String orderNo;

    public FaceVerifyManager setFaceId(String faceId) {
        this.faceId = faceId;
        return this;
    }

    public FaceVerifyManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public FaceVerifyManager setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public FaceVerifyManager setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public FaceVerifyManager setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    /**
     * The SDK takes faceId before orderNo, which differs from the order of the fields above.
     * listener must not be null, because each callback calls it without a check.
     */
    public void startOcrDemo(Activity activity, final FaceVerifyListener listener) {
        WbFaceVerify.startFaceVerify(activity, faceId, orderNo, userId, nonce, sign, new WbFaceVerify.FaceVerifyListener() {
            @Override
            public void onSuccess(WbFaceVerifyResult result) {
                listener.onLoginSuccess(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                listener.onLoginFailed(errorCode, errorMsg);
            }
        });
    }
}
