/*
 * Read-only pair of codes, one for the merchant and one for the station, with no setters.
 */
package com.zalravo.plugin.driver.oil.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 二维码对应的加油站商家信息
 */
public class EMerchInfo extends ResultData {
    //商户编码
    String merchantId;
    //油站编码
    String stationId;

    public String getMerchantId() {
        return merchantId;
    }

    public String getStationId() {
        return stationId;
    }
}
