/*
 * Read-only line of income or expense for a card. The money, the subsidy and the discount are
 * separate strings, and nothing here adds them up or reads financeType.
 */
package com.zalravo.plugin.driver.oil.entity;

/**
 * 油卡收支记录
 */
public class EOilOrdRecord {
    //时间
    String createTime;
    //收支类型 2 支出，其他 收入
    String financeType;
    //金额
    String money;
    //运单号
    String orderId;
    //平台补贴
    String oilRebateMoney;
    //优惠抵扣
    String discountMoney;

    public String getCreateTime() {
        return createTime;
    }

    public String getFinanceType() {
        return financeType;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOilRebateMoney() {
        return oilRebateMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }
}
