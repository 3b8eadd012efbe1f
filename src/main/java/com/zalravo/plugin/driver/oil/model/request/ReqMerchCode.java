/*
 * Looks up merchant information for a scanned QR code string, which is sent as the qrcode field.
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EMerchInfo;

/**
 * 根据二维码获取商家信息
 */
public class ReqMerchCode extends BaseDriverRequest<BaseRsp<EMerchInfo>> {

    String qrcode;

    public ReqMerchCode(String qrcode) {
        super("oilcard-app/oilcard/queryMerchantByQrcode");
        this.qrcode=qrcode;
    }

    @Override
    public String getUrl(String host) {
        return super.getUrl("oil");
    }
}
