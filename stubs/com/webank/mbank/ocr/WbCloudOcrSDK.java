/*
 * Stand-in for the WeBank OCR SDK's WbCloudOcrSDK (com.webank.mbank.ocr). The OCR service is not
 * rebuilt: each scan answers failure, on the main thread. Results (EXIDCardResult, EXBankCardResult)
 * come only from the caller's own input, never from this class.
 */
package com.webank.mbank.ocr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.ocr.net.EXBankCardResult;
import com.webank.mbank.ocr.net.EXIDCardResult;

public final class WbCloudOcrSDK {

    public static final String ERROR_NO_SERVICE = "NO_SERVICE";

    /** The side of the ID card to scan. */
    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeFrontSide,
        WBOCRSDKTypeBackSide
    }

    public interface OcrListener<T> {
        void onSuccess(T result);

        void onFailed(String errorCode, String errorMsg);
    }

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    private WbCloudOcrSDK() {
    }

    /** Would scan one side of an ID card with the camera. */
    public void startIdCardOcr(Context context, WBOCRTYPEMODE mode, String orderNo, String userId,
                               String nonce, String sign, OcrListener<EXIDCardResult> listener) {
        fail(listener);
    }

    /** Would scan a bank card with the camera. */
    public void startBankCardOcr(Context context, String orderNo, String userId, String nonce,
                                 String sign, OcrListener<EXBankCardResult> listener) {
        fail(listener);
    }

    private static void fail(OcrListener<?> listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFailed(ERROR_NO_SERVICE, "OCR service not available"));
    }
}
