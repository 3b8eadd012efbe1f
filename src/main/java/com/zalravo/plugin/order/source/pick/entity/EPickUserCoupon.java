/*
 * Coupon the user holds when picking an order, with its type, discount settings and applicability
 * kept as strings. Identity rests on userCouponId alone: equals, hashCode and getKey all use it,
 * so coupons with the same id collapse in sets and maps. The two compute methods turn a coupon
 * into a money amount, either a ratio-based share of a given sum or the fixed unit money.
 */
package com.zalravo.plugin.order.source.pick.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.utils.NumUtil;

public class EPickUserCoupon extends ResultData {

  private String couponTypeId;
  private String couponTypeName;
  private String couponUnitMoney;
  private String couponCode;
  private String validityTime;
  private String discountRatio;
  private String discountRatioStr;
  private String discountType;
  private String userCouponId;
  private String queryType;
  private String minMoney;
  private String haveAllowRepeat;
  private String couponCodeComto;
  private String unusedCoupon;
  private String usedCoupon;
  private String expiredCoupon;
  private String applicable;
  private String notApplicable;
  private String couponType;
  private int maxCount;
  private String discountAmount;

  public EPickUserCoupon() {
  }

  public EPickUserCoupon(String userCouponId) {
    this.userCouponId = userCouponId;
  }

  /**
   * True only when applicable is exactly "1".
   */
  public boolean isUser(){
    return TextUtils.equals("1", applicable);
  }



  /**
   * Same value as hashCode; userCouponId must be non-null or this throws.
   */
  public int getKey(){
    return userCouponId.hashCode();
  }

  /**
   * For coupon type "2" with discount type "0", the result is (1 - ratio / 10) times the sum,
   * passed through NumUtil.halfup; for example, ratio "8.5" on 200 gives about 30. Every other
   * case returns couponUnitMoney, so that string must then hold a number.
   */
  public double computeMoney(double moneyDou) {
    if(TextUtils.equals("2", couponTypeId )){
      if(TextUtils.equals("0", discountType)) {
        // A ratio of exactly "10.0" is replaced by "0" before the division.
        double plusmoney = (1 - Double.parseDouble(TextUtils.equals("10.0", discountRatio) ?"0" : discountRatio) / 10) * moneyDou;
        return NumUtil.halfup(plusmoney);
      }
    }
    return Double.parseDouble(couponUnitMoney);
  }


  /**
   * Same rule as computeMoney, except that the ratio branch applies to coupon type "7".
   */
  public double computeMoneyBill(double moneyDou) {
    if(TextUtils.equals("7", couponTypeId )){
      if(TextUtils.equals("0", discountType)) {
        double plusmoney = (1 - Double.parseDouble(TextUtils.equals("10.0", discountRatio) ?"0" : discountRatio) / 10) * moneyDou;
        return NumUtil.halfup(plusmoney);
      }
    }
    return Double.parseDouble(couponUnitMoney);
  }

  @Override
  public int hashCode() {
    return userCouponId.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    // Two coupons with null ids are equal, because TextUtils.equals treats two nulls as equal;
    // anything that is not a coupon goes to the superclass equals.
    if(obj instanceof EPickUserCoupon){
      return TextUtils.equals(userCouponId, ((EPickUserCoupon) obj).getUserCouponId());
    }
    return super.equals(obj);
  }

  public String getCouponTypeId() {
    return couponTypeId;
  }

  /**
   * Returns the type name, not the id, just as getCouponTypeName does.
   */
  public String getCouponTypeIdUI() {
    return couponTypeName;
  }

  public String getDiscountRatio() {
    return discountRatio;
  }

  public String getDiscountRatioStr() {
    return discountRatioStr;
  }

  public String getDiscountType() {
    return discountType;
  }

  public String getUserCouponId() {
    return userCouponId;
  }

  public String getQueryType() {
    return queryType;
  }

  public String getValidityTime() {
    return validityTime;
  }

  public String getCouponTypeName() {
    return couponTypeName;
  }

  public String getMinMoney() {
    return minMoney;
  }

  public String getCouponUnitMoney() {
    return couponUnitMoney;
  }

  public String getCouponCode() {
    return couponCode;
  }

  public String getHaveAllowRepeat() {
    return haveAllowRepeat;
  }

  public String getCouponCodeComto() {
    return couponCodeComto;
  }

  public String getUnusedCoupon() {
    return unusedCoupon;
  }

  public String getUsedCoupon() {
    return usedCoupon;
  }

  public String getExpiredCoupon() {
    return expiredCoupon;
  }

  public String getApplicable() {
    return applicable;
  }

  public String getNotApplicable() {
    return notApplicable;
  }

  public String getCouponType() {
    return couponType;
  }

  public int getMaxCount() {
    return maxCount;
  }

  public String getDiscountAmount() {
    return discountAmount;
  }
}
