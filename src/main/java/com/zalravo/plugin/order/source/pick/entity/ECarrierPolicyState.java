/*
 * Response entity holding a carrier's insurance policy settings as string flags and values,
 * exposed only through getters with no setters.
 */
package com.zalravo.plugin.order.source.pick.entity;

import com.zalravo.comm.http.entity.ResultData;

public class ECarrierPolicyState extends ResultData {
    String isCarrierPolicy;
    String compulsoryCarrierPolicy;
    String specialPolicyFlag;
    String isStandardRate;
    String autoBuyFlag;
    String pricingStrategy;
    String priceStrategyValue;
    String consignorChoosesCarrierPolicy;
    /**
     * Unlike the other fields, this one is public, so code outside the package can read or assign
     * it directly as well as through its getter.
     */
    public String policyCargoRiskAlert;
    String openMonthlyServiceFlag;
    /**
     * The discount is kept as a string, so any numeric use must parse it first.
     */
    String discount;
    String defaultPolicyFlag; //默认勾选该类型保险 1勾选 0不勾选

    public String getIsCarrierPolicy() {
        return isCarrierPolicy;
    }

    public String getCompulsoryCarrierPolicy() {
        return compulsoryCarrierPolicy;
    }

    public String getSpecialPolicyFlag() {
        return specialPolicyFlag;
    }

    public String getIsStandardRate() {
        return isStandardRate;
    }

    public String getAutoBuyFlag() {
        return autoBuyFlag;
    }

    public String getPricingStrategy() {
        return pricingStrategy;
    }

    public String getPriceStrategyValue() {
        return priceStrategyValue;
    }

    public String getConsignorChoosesCarrierPolicy() {
        return consignorChoosesCarrierPolicy;
    }

    public String getPolicyCargoRiskAlert() {
        return policyCargoRiskAlert;
    }

    public String getOpenMonthlyServiceFlag() {
        return openMonthlyServiceFlag;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDefaultPolicyFlag() {
        return defaultPolicyFlag;
    }
}
