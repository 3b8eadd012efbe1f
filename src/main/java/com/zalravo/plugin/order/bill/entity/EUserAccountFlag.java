package com.zalravo.plugin.order.bill.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * carryUserAccountFlag: "0" the account may receive on a bank card, "1" it is in arrears.
 */
public class EUserAccountFlag extends ResultData {

    String carryUserAccountFlag;

    public String getCarryUserAccountFlag() {
        return carryUserAccountFlag;
    }
}
