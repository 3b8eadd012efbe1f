package com.zalravo.plugin.order.waybill.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Whether the safety notice before loading must still be read (readFlag "1").
 */
public class EReadBeforeLoad extends ResultData {

    String readFlag;

    /**
     * True when the notice has to be read before the shipment.
     */
    public boolean read() {
        return TextUtils.equals("1", readFlag);
    }
}
