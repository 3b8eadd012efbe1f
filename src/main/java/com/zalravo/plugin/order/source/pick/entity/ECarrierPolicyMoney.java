/*
 * Response entity extending ResultData with four money-related string fields; it has no setters,
 * and its fields are package-private.
 */
package com.zalravo.plugin.order.source.pick.entity;

import com.zalravo.comm.http.entity.ResultData;

public class ECarrierPolicyMoney extends ResultData {
    String guaranteeFee;
    String cargoMoney;
    String finalPriceSpecial;
    String deductibleDesc;

    public String getGuaranteeFee() {
        return guaranteeFee;
    }

    public String getCargoMoney() {
        return cargoMoney;
    }

    public String getFinalPriceSpecial() {
        return finalPriceSpecial;
    }

    public String getDeductibleDesc() {
        return deductibleDesc;
    }

}
