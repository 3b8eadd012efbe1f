/*
 * Request that confirms delivery of one order detail, sent to the doConfirmDeliver path and
 * answered with an EShipmentsSuccess. The order and detail ids are fixed by the constructor. Every
 * other field is optional and filled through setters, and several setters assign paired values in
 * one call: gross and tare weights, longitude and latitude, coupon money and its type. Only
 * orderId, detailId and signalType have getters.
 */
package com.zalravo.plugin.order.shipments.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.shipments.entity.EShipmentsSuccess;

/**
 * 确认发货接口
 */
public class ReqConfrimOrderDeliver extends BaseOrderRequest<BaseRsp<EShipmentsSuccess>> {

    //订单id
    String orderId;

    /**
     * Id of the order detail being delivered; it is set once in the constructor together with
     * orderId and has no setter.
     */
    String detailId;

    // 订单现金券ID
    String userCouponId;

    // 预发服务费
    String couponMoney;

    // 发货重量
    String weightDetails;


    // 是否申请提货款
    String applyAdvance;
    /**
     * 毛重、皮重明细
     */
    String grossWeightDetails;
    String tareWeightDetails;
    // 图片地址
    String picUrls;
    // 图片地址
    String picUrls2;

    /**
     * Assigns both weight breakdowns in one call, so gross and tare details always come from the
     * same caller step.
     */
    public void setGrossAndTareWeightDetails(String grossWeightDetails,String tareWeightDetails) {
        this.grossWeightDetails = grossWeightDetails;
        this.tareWeightDetails = tareWeightDetails;
    }

    /**
     * Takes longitude first and then latitude. ReqQueryAdvanceInfo.setLatLongitude takes them the
     * other way round, so check the argument order when copying a position between these requests.
     */
    public void setLongLatitude(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }


    // 经度
    String longitude;
    // 纬度
    String latitude;

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    String signalType;

    // 运费预付选择
    String advanceWay;

    // 现金券类型 2: 折扣
    String couponAmountType;


    public ReqConfrimOrderDeliver(String orderId, String detailId) {
        super("oms-app/order/deliver/doConfirmDeliver");
        this.orderId = orderId;
        this.detailId = detailId;
    }

    public void setAdvanceWay(String advanceWay) {
        this.advanceWay = advanceWay;
    }

    public void setApplyAdvance(String applyAdvance) {
        this.applyAdvance = applyAdvance;
    }

    /**
     * Sets the coupon amount and its type together; per the field comment, a type of "2" marks a
     * discount coupon rather than a fixed amount.
     */
    public void setCouponMoneyType(String couponMoney, String couponAmountType) {
        this.couponMoney = couponMoney;
        this.couponAmountType = couponAmountType;
    }

    public void setPicUrls2(String picUrls2) {
        this.picUrls2 = picUrls2;
    }

    /**
     * 是否提货款按钮开启
     */
    String isAdvanceButtonOn;
    public void setIsAdvanceButtonOn(String isAdvanceButtonOn) {
        this.isAdvanceButtonOn = isAdvanceButtonOn;
    }

    public void setWeightDetails(String weightDetails) {
        this.weightDetails = weightDetails;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDetailId() {
        return detailId;
    }


    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }


    // 零币
    String creditPoint;

    public void setCreditPoint(String creditPoint) {
        this.creditPoint = creditPoint;
    }
}
