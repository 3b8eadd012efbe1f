/*
 * Plain mutable holder for the values the pick and offer screens collect before submitting: order
 * id and action, consignor, oil and coupon choices, pricing and urgency flags, batch and freight
 * details, and the driver and vehicle picked for a large truck. All fields are public, and nothing
 * here checks or converts them.
 */
package com.zalravo.plugin.order.source.pick;

import com.zalravo.plugin.order.source.pick.entity.EDriverUser;
import com.zalravo.plugin.order.source.pick.entity.EOilInfo;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;

/**
 * Many numeric and yes/no values are kept as strings, in the form the field comments describe.
 */
public final class UIPickData {

    /**
     * Identifies the order being picked or offered on.
     */
    public String orderId;
    public String action;


    /**
     * Id of the goods owner behind the order.
     */
    public String consignorUserId;
    public EOilInfo oilInfo;

    public String userCouponIds; //代金券id

    public String expectValidityHours; //抢单截止时间
    /**
     * 承运商报价工资
     */
    public String carrierBidingMoney;
    /**
     * 是否是加急
     */
    public String isAdvance;
    /**
     * 加急按钮开关打开状况
     */
    public String isAdvanceButtonOn;

    /** 承运人保证金  */
    public String bondMoneyCouponId;
    /** 是否批量货源  */
    public boolean batchType;

    /**
     * 报价方式 （0：正常报价，1：领取）
     */
    public String carrierPolicyFlag;
    /**
     * 拼货方式 （1 同路线拼货，2 异路线拼货）
     */
    public String gistType;
    /**
     * 拼货总量 （单位 吨）
     */
    public  String bacthWeight;
    /**
     * 货物类型：货物整车重货、货物整车轻货、货物零担重货、货物零担轻货
     */
    public String freightType;

    /** 大车选择的司机  */
    public EDriverUser driverUser;
    /** 大车司机选择的车辆  */
    public EVehicle vehicle;

    /**
     * 装货时间
     */
    public String arriveTime;
    /**
     * 来源于哪   1.货源  2.订单
     */
    public int sceneSource;
    /** 是否有单兆卡  */
    public boolean haveSupportSdOilCard;
    /**
     * Price kept as a string, like the other money fields here.
     */
    public String price;
}
