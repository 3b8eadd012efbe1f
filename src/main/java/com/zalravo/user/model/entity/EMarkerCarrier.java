/*
 * Holds counts and an oil card total, all as strings, for a carrier's marker display. Only
 * oilCardMoney has a setter here; the other four fields are read through getters alone and come
 * back null when unset.
 */
package com.zalravo.user.model.entity;

import com.zalravo.comm.http.entity.ResultData;

public class EMarkerCarrier extends ResultData {

    String oilCardCount;        // 省油卡数量
    String oilCardMoney;        // 省油卡总金额
    String couponCount;         //优惠券数量
    String integralCount;         //我的积分数量
    String walletCount;             //钱包数量

    public String getOilCardMoney() {
        return oilCardMoney;
    }

    public void setOilCardMoney(String oilCardMoney) {
        this.oilCardMoney = oilCardMoney;
    }

    public String getOilCardCount() {
        return oilCardCount;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getIntegralCount() {
        return integralCount;
    }

    public String getWalletCount() {
        return walletCount;
    }
}
