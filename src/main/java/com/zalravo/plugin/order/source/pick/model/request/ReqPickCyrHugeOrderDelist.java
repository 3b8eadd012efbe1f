/*
 * Carries the inputs of a carrier order request for the "carrierHugeOrderDelist" path, which it
 * passes to BaseOrderRequest, with a reply typed as BaseRsp<ResultData>. Callers build it with the
 * no-argument constructor and fill it through setters; nothing is checked or derived here, so each
 * field stays null until set. It matches ReqPickCyrOrderDelist field for field, except for the
 * added heavy value and the path.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

public class ReqPickCyrHugeOrderDelist extends BaseOrderRequest<BaseRsp<ResultData>> {

    /**
     * These fields are package-private, and only oilFixedCredit and oilCalculateType have getters,
     * so the rest can be read only from this class, its subclasses or the same package.
     */
    String orderId;
    String vehicleId;

    /**
     * Exists only in this class, not in ReqPickCyrOrderDelist; setHeavy stores it as a String with
     * no parsing.
     */
    String heavy;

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
     * Kept as one String; nothing here splits it or checks its format.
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


    public ReqPickCyrHugeOrderDelist() {
        super("oms-app/order/carrier/carrierHugeOrderDelist");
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

    public void setHeavy(String heavy) {
        this.heavy = heavy;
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
     * Sets all three other-person oil card fields in one call, so each call overwrites all three;
     * passing null for one of them clears it rather than keeping the earlier value.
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
