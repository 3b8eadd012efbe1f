/*
 * Scan-to-transfer request that looks up the pending transfer for a QR code. The three setters
 * fill in the QR code, the server time and the city. The constructor fixes the endpoint, and the
 * reply is parsed as RspCashData.
 */
package com.zalravo.plugin.wisdom.scancash.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;

/**
 * 扫码转出：按二维码查询待确认的转出信息
 */
public class ReqCashData extends BaseWisdomRequest<BaseRsp<RspCashData>> {

    private String cashQrcode;
    private String systemTime;
    private String city;

    public ReqCashData() {
        super("als-pps-cal-platform/pps-app/account/deposit/queryDepositByQrcode");
    }

    public void setCashQrcode(String cashQrcode) {
        this.cashQrcode = cashQrcode;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
