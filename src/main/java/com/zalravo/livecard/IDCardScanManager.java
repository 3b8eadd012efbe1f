/*
 * Holds the card side, order number, userId, nonce and sign, all set through chained setters.
 * startOcrDemo then passes them to the ID card scan of the WbCloudOcrSDK singleton and relays its
 * result, or its error code and message, to the given listener. The setters must be called first;
 * strings left unset go to the SDK as null.
 */
package com.zalravo.livecard;

import android.app.Activity;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;

/**
 * 身份证识别：带上服务端下发的 OCR 订单号、userId、nonce 和签名，扫描身份证的一面（正面或反面），
 * 结果通过 {@link OcrListener} 回调。
 */
public class IDCardScanManager {

    public interface OcrListener {
        void onLoginSuccess(EXIDCardResult result);

        void onLoginFailed(String errorCode, String errorMsg);
    }

    /**
     * The front side is scanned unless setCardType picks another; the side is read again at each
     * startOcrDemo call.
     */
    private WbCloudOcrSDK.WBOCRTYPEMODE cardType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
    private String userId;
    private String nonce;
    private String sign;
    private String orderNo;

    public IDCardScanManager setCardType(WbCloudOcrSDK.WBOCRTYPEMODE cardType) {
        this.cardType = cardType;
        return this;
    }

    public IDCardScanManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public IDCardScanManager setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public IDCardScanManager setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public IDCardScanManager setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    /**
     * listener must not be null; the SDK callbacks call it without a check.
     */
    public void startOcrDemo(Activity activity, final OcrListener listener) {
        WbCloudOcrSDK.getInstance().startIdCardOcr(activity, cardType, orderNo, userId, nonce, sign,
                new WbCloudOcrSDK.OcrListener<EXIDCardResult>() {
                    @Override
                    public void onSuccess(EXIDCardResult result) {
                        listener.onLoginSuccess(result);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        listener.onLoginFailed(errorCode, errorMsg);
                    }
                });
    }
}
