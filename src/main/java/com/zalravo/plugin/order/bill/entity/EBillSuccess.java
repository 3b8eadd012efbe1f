/*
 * Serializable data holder on top of ResultData for one order's money, transfer, coupon and
 * receipt values, all stored as strings. Every field has a getter, and all except
 * orderReceiptMoney and mailingAddress also have a setter. The class does no parsing or
 * arithmetic, so any code that needs amounts or ratios as numbers must convert these strings
 * itself.
 */
package com.zalravo.plugin.order.bill.entity;

import com.zalravo.comm.http.entity.ResultData;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object be written out as one unit; the fields declared
 * here are all Strings.
 */
public class EBillSuccess extends ResultData  implements Serializable {

    String quickPayFlag;//1-可以转让,0-不可以转让
    /**
     * Money values such as this are kept as text. Double.parseDouble throws on null or empty text,
     * so check for empty before parsing.
     */
    String pbCarrierMoney;//自运运费
    /**
     * The existing comments do not say whether this is a fraction or a percent. Both this ratio
     * and quickPayMoney stay text until a caller parses them.
     */
    String quickPayRatio;//转让比例
    String quickPayMoney;//可转让金额


    String serviceMoney;//服务费


    String orderId;

    String coderType;

    String isOnRoad;

    String isFirstReceive;

    String consignorUserId;

    String orderMoney;

    String isLoadPay;

    String consignorMobile;


     /**
      * Going by the discountType comment, this amount applies to type "1" coupons, and
      * discountRatio holds the percentage for type "2" instead.
      */
     String couponUnitMoney;

    String  discountRatio;//优惠券面额%

    String userCouponId;

    /**
     * Compared as text, so "1" and "01" count as different values for any caller that uses string
     * equality.
     */
    String  discountType;//优惠类型 0-无/1-抵用券(优惠金额)/2-折扣卷(优惠百分比)

    String orderReceiptFlag;//行程单选择
    /**
     * Unlike orderReceiptFlag, this field and mailingAddress have no setter, so they keep the
     * values they were given when the object was filled.
     */
    String orderReceiptMoney;
    String mailingAddress;

    public String getMailingAddress() {
        return mailingAddress;
    }

    public String getOrderReceiptMoney() {
        return orderReceiptMoney;
    }

    public String getOrderReceiptFlag() {
        return orderReceiptFlag;
    }

    /**
     * This setter lets the receipt choice change after the object is built, while its money and
     * address stay as they are.
     */
    public void setOrderReceiptFlag(String orderReceiptFlag) {
        this.orderReceiptFlag = orderReceiptFlag;
    }

    public String getPbCarrierMoney() {
        return pbCarrierMoney;
    }

    public void setPbCarrierMoney(String pbCarrierMoney) {
        this.pbCarrierMoney = pbCarrierMoney;
    }

    public String getQuickPayFlag() {
        return quickPayFlag;
    }

    public void setQuickPayFlag(String quickPayFlag) {
        this.quickPayFlag = quickPayFlag;
    }

    public String getQuickPayRatio() {
        return quickPayRatio;
    }

    public void setQuickPayRatio(String quickPayRatio) {
        this.quickPayRatio = quickPayRatio;
    }

    public String getQuickPayMoney() {
        return quickPayMoney;
    }

    public void setQuickPayMoney(String quickPayMoney) {
        this.quickPayMoney = quickPayMoney;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getIsOnRoad() {
        return isOnRoad;
    }

    public String getIsFirstReceive() {
        return isFirstReceive;
    }

    public String getConsignorUserId() {
        return consignorUserId;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getIsLoadPay() {
        return isLoadPay;
    }

    public String getConsignorMobile() {
        return consignorMobile;
    }

    public String getCoderType() {
        return coderType;
    }

    public void setIsOnRoad(String isOnRoad) {
        this.isOnRoad = isOnRoad;
    }

    public void setIsFirstReceive(String isFirstReceive) {
        this.isFirstReceive = isFirstReceive;
    }

    public void setConsignorUserId(String consignorUserId) {
        this.consignorUserId = consignorUserId;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setIsLoadPay(String isLoadPay) {
        this.isLoadPay = isLoadPay;
    }

    public void setConsignorMobile(String consignorMobile) {
        this.consignorMobile = consignorMobile;
    }

    public void setCoderType(String coderType) {
        this.coderType = coderType;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getCouponUnitMoney() {
        return couponUnitMoney;
    }

    public void setCouponUnitMoney(String couponUnitMoney) {
        this.couponUnitMoney = couponUnitMoney;
    }

    public String getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(String discountRatio) {
        this.discountRatio = discountRatio;
    }
}
