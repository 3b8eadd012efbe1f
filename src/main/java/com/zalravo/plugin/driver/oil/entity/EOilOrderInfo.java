/*
 * Read-only order detail with no setters. The amounts, price and time all stay as strings. money,
 * totalMoney and discountMoney are separate values: nothing here works one out from the others or
 * reads tradeState.
 */
package com.zalravo.plugin.driver.oil.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 加油订单详情
 */
public class EOilOrderInfo extends ResultData {
    //油站名称
    String gasStation;
    //交易状态
    String tradeState;
    //交易金额
    String money;
    //单价
    String oilPrice;
    //票面总额
    String totalMoney;
    //优惠金额
    String discountMoney;
    //订单号
    String tradeNo;
    //交易时间
    String createTime;

    public String getGasStation() {
        return gasStation;
    }

    public String getTradeState() {
        return tradeState;
    }

    public String getMoney() {
        return money;
    }

    public String getOilPrice() {
        return oilPrice;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    /**
     * Returns tradeNo exactly as stored, with no formatting.
     */
    public String getTradeNo() {
        return tradeNo;
    }

    public String getCreateTime() {
        return createTime;
    }
}
