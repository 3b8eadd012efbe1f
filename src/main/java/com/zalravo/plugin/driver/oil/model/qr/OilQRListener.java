/*
 * Base for QR code sources: open starts one with a transaction id, code minutes and card,
 * changeCardTyle switches cards, and onCleared does nothing by default.
 */
package com.zalravo.plugin.driver.oil.model.qr;

import com.zalravo.plugin.driver.oil.entity.EOilCrad;

/************************************
 *  用于条码和二维码的监听
 ***********************************/
public abstract class OilQRListener {

    public OilQRListener next;

    public void onCleared() {

    }

    public abstract void open(String fTxId, int fCodeTime, EOilCrad fCard);
    public abstract void changeCardTyle(EOilCrad fCard);

}
