package com.zalravo.plugin.order.waybill.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * What cancelling a quote releases: the carrier's risk bond, and whether the order can be quoted
 * again afterwards (sendFlag "0": it cannot).
 */
public class ECancelBondMoney extends ResultData {

    String sendFlag;

    String carrierBondMoney;

    public String getSendFlag() {
        return sendFlag;
    }

    public String getCarrierBondMoney() {
        return carrierBondMoney;
    }
}
