/*
 * Read-only record of one movement on a physical card, with no setters. Every value is a String,
 * money and codes alike, so financeType, type and payState are compared as text and no amount is
 * parsed here.
 */
package com.zalravo.plugin.driver.oil.entity;

/**
 * 实体油卡收支记录
 */
public class EOilNoOrdRecord {
    //结算时间
    String settleTime;
    //收支类型 2 支出，其他 收入
    String financeType;
    //金额
    String oilCardMoney;
    //卡类型 1 记名卡，其他 不记名卡
    String type;
    //充值状态 2 已充值
    String payState;
    //卡号
    String cardNo;
    //平台补贴
    String oilRebateMoney;
    //运单号
    String orderId;

    public String getSettleTime() {
        return settleTime;
    }

    public String getFinanceType() {
        return financeType;
    }

    public String getOilCardMoney() {
        return oilCardMoney;
    }

    public String getType() {
        return type;
    }

    public String getPayState() {
        return payState;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getOilRebateMoney() {
        return oilRebateMoney;
    }

    public String getOrderId() {
        return orderId;
    }
}
