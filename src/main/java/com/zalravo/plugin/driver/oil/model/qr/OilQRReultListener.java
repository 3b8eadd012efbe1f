package com.zalravo.plugin.driver.oil.model.qr;

import android.graphics.Bitmap;

import com.zalravo.plugin.driver.oil.entity.EOilCrad;
import com.zalravo.plugin.driver.oil.entity.ROilEncodeResult;

/************************************
 *  二维码通道（Socket/Http）回传结果的监听
 ***********************************/
public interface OilQRReultListener {

    /**
     * The channel gave up; the next channel takes over with the same id, time and card.
     */
    void onNext(String messageID, int codeTime, EOilCrad card, String erMsg);

    /**
     * A new code image, or null when none could be made.
     */
    void onEncodeImage(Bitmap qrCodeBitmap);

    /**
     * The result of a payment made with the shown code.
     */
    void onPayEncodeState(ROilEncodeResult model);
}
