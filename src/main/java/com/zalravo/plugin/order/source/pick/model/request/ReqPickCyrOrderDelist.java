/*
 * Carries the inputs of a carrier order request for the "carrierOrderDelist" path, with a reply
 * typed as BaseRsp<ResultData>. Callers fill it through setters after the no-argument constructor,
 * and no value is checked or converted. It has the same fields and setters as
 * ReqPickCyrHugeOrderDelist, minus heavy.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

public class ReqPickCyrOrderDelist extends BaseOrderRequest<BaseRsp<ResultData>> {

    /**
     * These fields are package-private, and only oilFixedCredit and oilCalculateType have getters,
     * so the rest can be read only within this class, its subclasses or the package.
     */
    String orderId;
    String vehicleId;

    String oilFixedCredit;
    // 付款方式
    String oilCalculateType;

    // 是否支持他人油
    String haveSupportSdOilCard;
    // 是否使用他人油
    String sdOilCardFlag;
    // 他人油提货比例
    String sdOilCardOfferRatio;
    // 他人油运输比例
    String sdOilCardRatio;
    // 承运人优惠券
    String bondMoneyCouponId;

    /**
     * Kept as a single String; no splitting or format check happens here.
     */
    String userCouponIds;

    public void setCarrierPolicyFlag(String carrierPolicyFlag) {
        this.carrierPolicyFlag = carrierPolicyFlag;
    }

    public void setOilCardOrGas(String oilCardOrGas) {
        this.oilCardOrGas = oilCardOrGas;
    }

    public void setSdGasCardRatio(String sdGasCardRatio) {
        this.sdGasCardRatio = sdGasCardRatio;
    }

    String carrierPolicyFlag;

    String oilCardOrGas;

    String sdGasCardRatio;


    /**
     * The constructor only fixes the path, so every field starts null.
     */
    public ReqPickCyrOrderDelist() {
        super("oms-app/order/carrier/carrierOrderDelist");
    }

    public void setBondMoneyCouponId(String bondMoneyCouponId) {
        this.bondMoneyCouponId = bondMoneyCouponId;
    }

    public String getOilCalculateType() {
        return oilCalculateType;
    }

    public void setOilCalculateType(String oilCalculateType) {
        this.oilCalculateType = oilCalculateType;
    }

    public String getOilFixedCredit() {
        return oilFixedCredit;
    }

    public void setOilFixedCredit(String oilFixedCredit) {
        this.oilFixedCredit = oilFixedCredit;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setHaveSupportSdOilCard(String haveSupportSdOilCard) {
        this.haveSupportSdOilCard = haveSupportSdOilCard;
    }

    /**
     * Writes the flag and both ratios together, so one call replaces all three; a null argument
     * clears that field.
     */
    public void setSdOilCard(String sdOilCardFlag, String sdOilCardOfferRatio, String sdOilCardRatio) {
        this.sdOilCardFlag = sdOilCardFlag;
        this.sdOilCardOfferRatio = sdOilCardOfferRatio;
        this.sdOilCardRatio = sdOilCardRatio;
    }

    public void setUserCouponIds(String userCouponIds) {
        this.userCouponIds = userCouponIds;
    }
}
