/*
 * Request that applies for freight prepayment on an order detail that has shipped but not yet been
 * received; it goes to the doAdvanceApplyByDeliverAndNotReceive path and is answered with an
 * EShipmentsSuccess. It carries the same coupon, picture, advance choice, credit and location
 * fields as the confirm-delivery request. It extends BaseNewRequest instead of BaseOrderRequest
 * and has no weight fields. Only the ids come from the constructor; everything else is set
 * piecemeal through setters.
 */
package com.zalravo.plugin.order.shipments.model.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.shipments.entity.EShipmentsSuccess;

/**
 * 已发货未收货状态下申请运费预付
 */
public class ReqDoAdvanceApplyByDeliverAndNotReceive extends BaseNewRequest<BaseRsp<EShipmentsSuccess>> {

    //订单id
    String orderId;

    String detailId;

    // 订单现金券ID
    String userCouponId;

    // 预发服务费
    String couponMoney;

    // 图片地址
    String picUrls;
    // 图片地址2
    String picUrls2;

    // 运费预付选择
    String advanceWay;

    public ReqDoAdvanceApplyByDeliverAndNotReceive(String orderId, String detailId) {
        super("oms-app/order/deliver/doAdvanceApplyByDeliverAndNotReceive");
        this.orderId = orderId;
        this.detailId = detailId;
    }

    public void setAdvanceWay(String advanceWay) {
        this.advanceWay = advanceWay;
    }

    /**
     * couponMoney can be set here on its own or together with its type through setCouponMoneyType;
     * whichever call runs last decides the value.
     */
    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }


    // 现金券类型 2: 折扣
    String couponAmountType;

    public void setCouponAmountType(String couponAmountType) {
        this.couponAmountType = couponAmountType;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public void setPicUrls2(String picUrls2) {
        this.picUrls2 = picUrls2;
    }



    // 零币
    String creditPoint;


    public void setCreditPoint(String creditPoint) {
        this.creditPoint = creditPoint;
    }

    // 经度
    String longitude;
    // 纬度
    String latitude;

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    String signalType;

    /**
     * Longitude comes first and latitude second, the same order as on the confirm-delivery
     * request.
     */
    public void setLongLatitude(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void setCouponMoneyType(String couponMoney, String couponAmountType) {
        this.couponMoney = couponMoney;
        this.couponAmountType = couponAmountType;
    }

}
