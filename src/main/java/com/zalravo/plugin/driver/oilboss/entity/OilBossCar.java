/*
 * Read-only card record with no setters. The balance and the sub-card count stay strings, so the
 * count is neither parsed nor checked here.
 */
package com.zalravo.plugin.driver.oilboss.entity;

/**
 * 车老板的实体油卡
 */
public class OilBossCar {
    //实体卡id
    String id;
    //卡号
    String cardNo;
    //余额
    String oilCardMoney;
    //名下子卡数量
    String threeCardCount;

    public String getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getOilCardMoney() {
        return oilCardMoney;
    }

    public String getThreeCardCount() {
        return threeCardCount;
    }
}
