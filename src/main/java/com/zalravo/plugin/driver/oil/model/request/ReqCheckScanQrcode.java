/*
 * Holds only the txId set in the constructor. As a BaseDriverRequest, it goes through
 * NewHttpClientService and picks its server by the host key.
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EScanQrcode;

/**
 * 查询本次申请（txId）的二维码是否已被扫描
 */
public class ReqCheckScanQrcode extends BaseDriverRequest<BaseRsp<EScanQrcode>> {

    String txId;

    public ReqCheckScanQrcode(String txId) {
        super("oilcard-app/oilcard/qrcode/checkScanQrcode");
        this.txId = txId;
    }
}
