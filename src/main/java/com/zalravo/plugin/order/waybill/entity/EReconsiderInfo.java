/*
 * Carries the amounts and identifiers of a reconsideration record as read-only values on top of
 * ResultData, exposing them through getters. The raw type code has no getter, so callers read it
 * only through isHZ.
 */
package com.zalravo.plugin.order.waybill.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

public class EReconsiderInfo extends ResultData{

    String detailId;
    String orderId;

    /**
     * 发货人id
     */
    String consignorUserId;
    /**
     * 发货量
     */
    String despatch;
    /**
     * 卸货量
     */
    String deliver;

    String orgBackMoney;
    /**
     * 等于货主调整金额
     */
    String consignorCheckMoney;
    //调整意见
    String adjustReason;

    String type;

    public String getConsignorUserId() {
        return consignorUserId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getDespatch() {
        return despatch;
    }

    public String getDeliver() {
        return deliver;
    }

    public String getOrgBackMoney() {
        return orgBackMoney;
    }

    public String getConsignorCheckMoney() {
        return consignorCheckMoney;
    }

    public String getAdjustReason() {
        return adjustReason;
    }

    /**
     * True only when type is exactly "1"; null or any other code gives false.
     */
    public boolean isHZ(){
        return TextUtils.equals("1",type);
    }
}
