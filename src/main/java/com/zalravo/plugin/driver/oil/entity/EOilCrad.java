/*
 * Holds the card's server values, which are read-only, plus two coupon fields that can be written.
 * The balance stays a String and oilcardType stays a code string, so callers compare them as text.
 */
package com.zalravo.plugin.driver.oil.entity;

/**
 * 加油卡
 */
public class EOilCrad {
    //加油卡类型 1-交银(联运) 2-浙石化 3-中石化
    String oilcardType;
    //卡名称
    String oilcardName;
    //余额
    String oilcardMoney;
    //申请二维码的业务编码
    String businessCode;
    //是否最近使用 1 是
    String isLastestPayment;
    //所选优惠券类型与编码（本地设置，随二维码申请发出）
    String couponType;
    String couponNo;

    public String getOilcardType() {
        return oilcardType;
    }

    public String getOilcardName() {
        return oilcardName;
    }

    public String getOilcardMoney() {
        return oilcardMoney;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getIsLastestPayment() {
        return isLastestPayment;
    }

    public String getCouponType() {
        return couponType;
    }

    /**
     * Only couponType and couponNo have setters, so every other field stays as it was when the
     * object was built.
     */
    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }
}
