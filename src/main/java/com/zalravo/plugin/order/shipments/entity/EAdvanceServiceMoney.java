package com.zalravo.plugin.order.shipments.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * The advance service money of a delivery and an optional notice (shown when showFlag is "1").
 */
public class EAdvanceServiceMoney extends ResultData {

    String realAdvanceServiceMoney;

    String showFlag;

    String showMsg;

    public String getRealAdvanceServiceMoney() {
        return realAdvanceServiceMoney;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public String getShowMsg() {
        return showMsg;
    }
}
