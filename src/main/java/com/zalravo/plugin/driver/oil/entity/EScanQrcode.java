/*
 * Read-only holder of one string, with no setter and no decoding here.
 */
package com.zalravo.plugin.driver.oil.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 二维码被扫描后的信息：qrcode 为扫描到的（加密）二维码内容
 */
public class EScanQrcode extends ResultData {

    String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
