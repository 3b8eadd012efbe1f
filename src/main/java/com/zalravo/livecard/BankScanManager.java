/*
 * Collects the order number, userId, nonce and sign through chained setters. startOcrDemo then
 * passes them to the bank card scan of the WbCloudOcrSDK singleton and relays its result, or its
 * error code and message, to the given listener. The setters must be called before startOcrDemo;
 * any field left unset goes to the SDK as null.
 */
package com.zalravo.livecard;

import android.app.Activity;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXBankCardResult;

/**
 * 银行卡识别：带上服务端下发的 OCR 订单号、userId、nonce 和签名扫描银行卡，
 * 结果通过 {@link BankOcrListener} 回调。
 */
public class BankScanManager {

    /**
     * Receives the SDK's bank card result on success, or its error code and message on failure.
     */
    public interface BankOcrListener {
        void onLoginSuccess(EXBankCardResult result);

        void onLoginFailed(String errorCode, String errorMsg);
    }

    private String userId;
    private String nonce;
    private String sign;
    private String orderNo;

    public BankScanManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public BankScanManager setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public BankScanManager setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public BankScanManager setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    /**
     * listener must not be null; each SDK callback calls it without a check.
     */
    public void startOcrDemo(Activity activity, final BankOcrListener listener) {
        WbCloudOcrSDK.getInstance().startBankCardOcr(activity, orderNo, userId, nonce, sign,
                new WbCloudOcrSDK.OcrListener<EXBankCardResult>() {
                    @Override
                    public void onSuccess(EXBankCardResult result) {
                        listener.onLoginSuccess(result);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        listener.onLoginFailed(errorCode, errorMsg);
                    }
                });
    }
}
