/*
 * Holds the advance-payment response: coupon details, the list of advance ways and the eligibility
 * flags, all kept as strings. Flag strings become booleans by comparison with "1", or with
 * "1"/"2"/"3" for the coupon amount type, so null or any other value reads as false. Only the
 * coupon fields have setters, so they are the only values callers can replace after the object is
 * built.
 */
package com.zalravo.plugin.order.shipments.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

import java.util.List;

/**
 * 预付相关的内容
 */
public class EAdvanceInfo extends ResultData {

    /**
     * Any of "1", "2" or "3" makes isCouponShow() true.
     */
    String couponAmountType;
    String couponContext;//满多少元可用
    String couponMoney;//优惠多少金额
    String userCouponId;//优惠券id
    String discountType;
    String couponUnitMoney;
    String discountRatio;//优惠券折数：折扣券专用
    List<EAdvanceType> advanceWay;

    /**
     * Raw flag string; isAdvance() treats only "1" as true.
     */
    String isAdvance;
    String peopleCarImg;
    String noAdvanceReason;
    String creditPoint;
    String advanceType;
    String newAdvanceServiceMoney;

    public List<EAdvanceType> getAdvanceWay() {
        return advanceWay;
    }

    public String getIsAdvance() {
        return isAdvance;
    }

    public String getPeopleCarImg() {
        return peopleCarImg;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getCouponUnitMoney() {
        return couponUnitMoney;
    }

    public String getDiscountRatio() {
        return discountRatio;
    }

    /**
     * Setters cover the seven coupon fields only; the eligibility fields stay as received.
     */
    public void setCouponAmountType(String couponAmountType) {
        this.couponAmountType = couponAmountType;
    }

    public void setCouponContext(String couponContext) {
        this.couponContext = couponContext;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setCouponUnitMoney(String couponUnitMoney) {
        this.couponUnitMoney = couponUnitMoney;
    }

    public void setDiscountRatio(String discountRatio) {
        this.discountRatio = discountRatio;
    }

    /**
     * Null or any other value, such as "0", hides the coupon.
     */
    public boolean isCouponShow() {
        return TextUtils.equals("1", couponAmountType) || TextUtils.equals("2", couponAmountType) || TextUtils.equals("3", couponAmountType);
    }

    public String getCouponContext() {
        return couponContext;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getCouponAmountType() {
        return couponAmountType;
    }

    public String getNewAdvanceServiceMoney() {
        return newAdvanceServiceMoney;
    }

    public boolean isAdvance() {
        return TextUtils.equals("1", isAdvance);
    }

    /**
     * True only when isAdvance() holds and peopleCarImg is exactly "1"; if either check fails, the
     * result is false.
     */
    public boolean checkNoPeopleCarImg() {
        return isAdvance() && TextUtils.equals("1", peopleCarImg);
    }
    public String getNoAdvanceReason() {
        return noAdvanceReason;
    }

    public String getAdvanceType() {
        return advanceType;
    }

    public String getCreditPoint() {
        return creditPoint;
    }



}
